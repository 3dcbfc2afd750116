package pl.minerel.ui.components.expandableListView;

/**
 * State of one expandable row: whether it is expanded, and its collapsed and expanded heights.
 * ExpandingLayout reports the measured height of the expanding part through onSizeChanged.
 */
public class ExpandableListItem implements ExpandingLayout.OnSizeChangedListener {
    private boolean expanded;
    private int collapsedHeight;
    private int expandedHeight = -1;

    public ExpandableListItem(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getCollapsedHeight() {
        return collapsedHeight;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    public int getExpandedHeight() {
        return expandedHeight;
    }

    @Override
    public void onSizeChanged(int newHeight) {
        expandedHeight = newHeight;
    }
}
