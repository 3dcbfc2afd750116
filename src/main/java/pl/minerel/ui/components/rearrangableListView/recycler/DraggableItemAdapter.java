package pl.minerel.ui.components.rearrangableListView.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.c.d;
import com.h6ah4i.android.widget.advrecyclerview.c.i;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.minerel.R;

public class DraggableItemAdapter extends RecyclerView.a<DraggableViewHolder> implements d<DraggableViewHolder> {
    private String[] countries = {"Polska", "Niemcy", "Norwegia", "Francja", "W\u0142ochy", "Hiszpania", "W\u0119gry"};
    private List<String> items;
    /**
     * Ids are keyed by title, so an item keeps its id across moves; titles must be unique or they
     * share an id.
     */
    private Map<String, Long> itemIds;
    private LayoutInflater inflater;

    public DraggableItemAdapter() {
        items = new ArrayList<>();
        itemIds = new HashMap<>();

        for (int i=0; i<25; i++) {
            items.add("Item "+(i+1));
        }

        for (int i=0; i<items.size(); i++)
            itemIds.put(items.get(i), (long) i);

        b(true);
    }

    @Override
    public DraggableViewHolder b(ViewGroup parent, int viewType) {
        // Created once from the first parent's context and reused for every later view.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.draggable_item, parent, false);

        return new DraggableViewHolder(view);
    }

    @Override
    public void a(DraggableViewHolder holder, int position) {
        String item = items.get(position);
        holder.setTitle(item);
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public long a(int position) {
        // Unboxing throws NullPointerException for a title with no entry in itemIds.
        return itemIds.get(items.get(position));
    }

    @Override
    public boolean a(DraggableViewHolder holder, int x, int y, int position) {
        return true;
    }

    @Override
    public i a_(DraggableViewHolder holder, int position) {
        return null;
    }

    @Override
    public void a_(int fromPosition, int toPosition) {
        if (fromPosition == toPosition)
            return;

        // Remove, then insert: moving 0 to 3 turns A,B,C,D,E into B,C,D,A,E.
        String item = items.remove(fromPosition);

        items.add(toPosition, item);
        b(fromPosition, toPosition);
    }

    @Override
    public boolean b_(int i, int i1) {
        return true;
    }
}
