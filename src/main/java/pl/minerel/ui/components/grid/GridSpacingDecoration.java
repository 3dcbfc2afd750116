/*
 * Adds spacing between items in a RecyclerView grid, giving each item left and right offsets from
 * its column so that every gap between items is the same width.
 */
package pl.minerel.ui.components.grid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With includeEdge set, spanCount 3 and spacing 30, the left and right offsets are
            // 30/10, 20/20 and 10/30 for the three columns. Adjacent items therefore meet with
            // 30px between them, and there is 30px at the outer edges. Only the first row gets a
            // top offset.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount)
                outRect.top = spacing;
            outRect.bottom = spacing; // item bottom
        } else {
            // Without the edge, the same values give offsets of 0/20, 10/10 and 20/0, so the outer
            // edges get no space, and the top offset separates rows from the second row on.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount)
                outRect.top = spacing; // item top
        }
    }
}
