/*
 * Backs a RecyclerView with a list of title strings and lets the advanced-recyclerview drag
 * manager reorder it. Rows are inflated from the draggable_item layout and bound by title.
 * onMoveItem reorders the list and notifies the view, and getItemId looks ids up by title, so each
 * row keeps its id while it moves.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.minerel.R;

public class DraggableItemAdapter extends RecyclerView.Adapter<DraggableViewHolder> implements com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter<DraggableViewHolder> {
    private String[] countries = {"Polska", "Niemcy", "Norwegia", "Francja", "W\u0142ochy", "Hiszpania", "W\u0119gry"};
    private List<String> items;
    /**
     * Maps each title to its starting index; a title that appears twice keeps the later index, so
     * both rows report that id.
     */
    private Map<String, Long> itemIds;
    private LayoutInflater inflater;

    public DraggableItemAdapter() {
        items = new ArrayList<>();
        itemIds = new HashMap<>();

        // Default content is 25 titles, "Item 1" to "Item 25", with ids 0 to 24.
        for (int i=0; i<25; i++) {
            items.add("Item "+(i+1));
        }

        for (int i=0; i<items.size(); i++)
            itemIds.put(items.get(i), (long) i);

        // Stable ids let RecyclerView follow a row across moves by its id rather than by its
        // position.
        setHasStableIds(true);
    }

    /**
     * Shows the given titles in their order; getActions returns the same list as it is moved.
     */
    public DraggableItemAdapter(List<String> items) {
        this.items = items;
        itemIds = new HashMap<>();

        for (int i=0; i<items.size(); i++)
            itemIds.put(items.get(i), (long) i);

        setHasStableIds(true);
    }

    public List<String> getActions() {
        return items;
    }

    @Override
    public DraggableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.draggable_item, parent, false);

        return new DraggableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DraggableViewHolder holder, int position) {
        String item = items.get(position);
        holder.setTitle(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the title, not the slot: after "Item 3" is dragged from position 2 to 0,
        // position 0 still returns id 2.
        return itemIds.get(items.get(position));
    }

    @Override
    public boolean onCheckCanStartDrag(DraggableViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DraggableViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // A move onto the same position changes nothing and sends no notification.
        if (fromPosition == toPosition)
            return;

        // Removing and then inserting gives the final order: moving [A, B, C] from 0 to 2 gives
        // [B, C] and then [B, C, A].
        String item = items.remove(fromPosition);

        items.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        return true;
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }
}
