/*
 * Tests whether a point lies inside a view's layout bounds after shifting them by the view's
 * current translation; points on the edges count as inside.
 */
package pl.minerel.common.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewHitTester {
    public static boolean isPointInsideView(View view, int x, int y) {
        // Translation is rounded by adding 0.5 and truncating, so 2.6 becomes 3, but -2.6 becomes
        // -2 because the cast truncates toward zero.
        int scrollX = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        int scrollY = (int) (ViewCompat.getTranslationY(view) + 0.5f);

        int left = view.getLeft() + scrollX;
        int right = view.getRight() + scrollX;
        int top = view.getTop() + scrollY;
        int bottom = view.getBottom() + scrollY;

        if (x < left || x > right) return false;
        if (y < top || y > bottom) return false;

        return true;
    }

}
