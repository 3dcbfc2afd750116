package pl.minerel.ui.components.expandableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.LinkedHashSet;
import java.util.Set;

import pl.minerel.R;

/**
 * ListView whose adapter items are ExpandableListItems. A click on a row toggles its
 * expanding_layout.
 */
public class ExpandingListView extends ListView {

    public ExpandingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(ItemClickForwarder.create(this));
    }

    /**
     * Positions of the expanded items, in list order.
     */
    public Set<Integer> getExpandedPositions() {
        Set<Integer> positions = new LinkedHashSet<>();
        ListAdapter adapter = getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((ExpandableListItem) adapter.getItem(i)).isExpanded()) {
                    positions.add(i);
                }
            }
        }
        return positions;
    }

    void handleItemClick(AdapterView parent, View view, int position, long id) {
        ExpandableListItem item = (ExpandableListItem) getItemAtPosition(position);
        item.setExpanded(!item.isExpanded());
        View expandingLayout = view.findViewById(R.id.expanding_layout);
        if (expandingLayout != null) {
            expandingLayout.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        }
    }
}
