package pl.minerel.ui.screens.actions;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.minerel.ui.listeners.ResultListener;

/**
 * Drawer list of names with one selected row. Rows can be dragged into a new order: after a move
 * the result listener gets (true, new position) and getNames() gives the new order.
 */
public abstract class DrawerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableItemAdapter<RecyclerView.ViewHolder>, DrawerItemHolder.OnPositionSelectedListener {

    protected List<String> items;
    protected int selectedPosition;
    private final ResultListener resultListener;
    private final DrawerItemHolder.OnPositionSelectedListener listener;
    /**
     * Stable ids keyed by name, so a row keeps its id while it is dragged.
     */
    private final Map<String, Long> itemIds = new HashMap<>();

    public DrawerListAdapter(List<String> items, int selectedPosition, ResultListener resultListener,
            DrawerItemHolder.OnPositionSelectedListener listener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.resultListener = resultListener;
        this.listener = listener;
        for (int i = 0; i < items.size(); i++) {
            itemIds.put(items.get(i), (long) i);
        }
        setHasStableIds(true);
    }

    public abstract DrawerItemHolder createItemHolder(ViewGroup root, int viewType);

    public abstract void bindItem(DrawerItemHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return createItemHolder(root, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DrawerItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return itemIds.get(items.get(position));
    }

    @Override
    public void onPositionSelected(int position) {
        setSelectedPosition(position);
        listener.onPositionSelected(position);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public List<String> getNames() {
        return items;
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        return true;
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        items.add(toPosition, items.remove(fromPosition));
        selectedPosition = toPosition;
        notifyItemMoved(fromPosition, toPosition);
        resultListener.onResult(true, toPosition);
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
