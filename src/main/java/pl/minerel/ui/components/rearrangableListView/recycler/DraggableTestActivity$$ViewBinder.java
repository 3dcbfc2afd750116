/*
 * Binds the DraggableTestActivity's two view fields by id from the given source and clears them
 * again on unbind.
 */
package pl.minerel.ui.components.rearrangableListView.recycler;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class DraggableTestActivity$$ViewBinder<T extends DraggableTestActivity>
        implements ButterKnife.ViewBinder<T>
{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails when the id is missing from the source, and castView fails when the
    // view is not of the field's type; the string names the field in that error.
    view = finder.findRequiredView(source, R.id.draggable_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.draggable_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.date_range, "field 'dateRangeView'");
    target.dateRangeView = finder.castView(view, R.id.date_range, "field 'dateRangeView'");
  }

  @Override public void unbind(T target)
  {
    target.mRecyclerView = null;
    target.dateRangeView = null;
  }
}
