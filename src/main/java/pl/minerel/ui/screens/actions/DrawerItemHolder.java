package pl.minerel.ui.screens.actions;

import android.view.View;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/**
 * One row of a drawer list (layout drawer_list_item, a TextView). A tap reports the row's
 * position to the listener; a long press starts dragging it.
 */
public class DrawerItemHolder extends AbstractDraggableItemViewHolder {

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    protected TextView textView;
    private final OnPositionSelectedListener listener;
    private int position;

    public DrawerItemHolder(View view, OnPositionSelectedListener listener) {
        super(view);
        this.listener = listener;
        textView = (TextView) view;
        view.setOnClickListener(v -> this.listener.onPositionSelected(position));
    }

    public void bind(int position, String name, boolean selected) {
        this.position = position;
        textView.setText(name);
        itemView.setActivated(selected);
    }
}
