/*
 * Holds one draggable row and binds its title TextView with ButterKnife in the constructor, so
 * setTitle can set the text as soon as the holder exists.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.minerel.R;

public class DraggableViewHolder extends com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder
{

    @Bind(R.id.draggable_item_textview)
    TextView titleTextView;

    public DraggableViewHolder(View containerView)
    {
        super(containerView);
        ButterKnife.bind(this, containerView);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }
}
