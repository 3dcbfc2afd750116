/*
 * Finds the TextView with id draggable_item_textview in the given source, casts it and stores it
 * in the holder's titleTextView; unbind sets that field back to null.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class DraggableViewHolder$$ViewBinder<T extends DraggableViewHolder>
        implements ButterKnife.ViewBinder<T>
{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.draggable_item_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.draggable_item_textview, "field 'titleTextView'");
  }

  @Override public void unbind(T target)
  {
    target.titleTextView = null;
  }
}
