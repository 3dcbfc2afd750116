/*
 * Pads each RecyclerView item by the spacing on top, bottom and right, and on the left only for
 * adapter position 0.
 */
package pl.minerel.ui.screens.actions.action;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.right = spacing;

        // Example with spacing 8: the first item gets 8 on both sides and later items get 0 on the
        // left, so each gap between neighbours is a single 8.
        if (position == 0) {
            outRect.left = spacing;
        }
    }
}
