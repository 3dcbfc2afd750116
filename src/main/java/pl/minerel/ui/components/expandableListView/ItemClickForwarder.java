/*
 * Forwards each item click from an AdapterView to the ExpandingListView given at creation, passing
 * parent, view, position and id unchanged to its handleItemClick; create is the only way to get
 * one, as the constructor is private.
 */
package pl.minerel.ui.components.expandableListView;

import android.view.View;
import android.widget.AdapterView;

/**
 * AdapterView.OnItemClickListener for forwarding expanding list view's click events.
 */
final class ItemClickForwarder implements AdapterView.OnItemClickListener {

    private final ExpandingListView listView;

    private ItemClickForwarder(final ExpandingListView listView) {
        this.listView = listView;
    }

    public static AdapterView.OnItemClickListener create(final ExpandingListView listView) {
        return new ItemClickForwarder(listView);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        listView.handleItemClick(parent, view, position, id);
    }
}
