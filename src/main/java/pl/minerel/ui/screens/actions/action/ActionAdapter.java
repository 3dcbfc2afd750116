/*
 * Backs a ListView of events. setItems wraps each ActionItem in an ExpandableRow, and getView
 * binds each row through an ActionEventItemViewHolder kept in the view's tag. One selected
 * position is tracked for highlighting, and getSelectedItem reads the event at it, so that
 * position must index the current rows.
 */
package pl.minerel.ui.screens.actions.action;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.R;
import pl.minerel.model.objects.Event;
import pl.minerel.ui.components.expandableListView.ExpandableListItem;

public class ActionAdapter extends BaseAdapter {
    /**
     * Index of the highlighted row, or ListView.INVALID_POSITION when there is none;
     * getSelectedItem treats any negative value as no selection.
     */
    private int selectedPosition = ListView.INVALID_POSITION;

    private List<ActionItem> items;
    private List<ExpandableRow> rows;
    private final ActionItemCallback listener;
    private final LayoutInflater inflater;
    private ActionFragment fragment;

    public ActionAdapter(ActionFragment fragment, Context context, ActionItemCallback listener) {
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.listener = listener;
    }

    public void setItems(List<ActionItem> items) {
        this.items = items;

        if (items != null) {
            // If items is empty the loop never runs and rows keeps its earlier list, while
            // getCount reports 0. A null items list skips both the rebuild and the change notice.
            final List<ExpandableRow> rows = new ArrayList<>(this.items.size());
            for (ActionItem item : this.items) {
                final ExpandableRow row = new ExpandableRow(0);
                row.item = item;
                rows.add(row);
                this.rows = rows;
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.events_list_item, null);
        }
        // Recycled views carry their holder in the tag, so a holder is built only the first time a
        // view is used.
        ActionEventItemViewHolder h = (ActionEventItemViewHolder) view.getTag();
        if (h == null) {
            h = new ActionEventItemViewHolder(view, listener);
            view.setTag(h);
        }
        // The selected flag is computed from the position on every bind, so it follows the row and
        // not the recycled view.
        h.bind(rows.get(i), i, i == selectedPosition);
        return view;
    }

    public class ExpandableRow extends ExpandableListItem {
        public ActionItem item;

        public ExpandableRow(int width) {
            super(width);
        }
    }

    public void highlightItem(int position, View view) {
        // Colors the view at once without notifyDataSetChanged; later binds get the flag from the
        // stored position.
        view.setBackgroundColor(fragment.getResources().getColor(R.color.event_item_selected_color));
        selectedPosition = position;
    }

    public void clearHighlight(View view) {
        selectedPosition = ListView.INVALID_POSITION;

        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // Rebinds the visible rows so none still gets the selected flag.
        notifyDataSetChanged();
    }

    public Event getSelectedItem() {
        return selectedPosition >= 0 ? rows.get(selectedPosition).item.item : null;
    }
}
