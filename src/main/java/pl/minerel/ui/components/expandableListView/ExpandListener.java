package pl.minerel.ui.components.expandableListView;

/**
 * Interface notifying about expand-collapse ListView events
 */
public interface ExpandListener {

    /**
     * Called with the position of the item that was just expanded.
     */
    void onItemExpanded(int position);
}
