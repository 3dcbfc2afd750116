/*
 * ButterKnife binder for ArchiveActivity: bind looks up the toolbar and the items RecyclerView by
 * id, failing if either is missing, and assigns them to the activity's fields. unbind sets both to
 * null.
 */
package pl.minerel.ui.screens.archive;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class ArchiveActivity$$ViewBinder<T extends ArchiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.archive_items_list, "field 'itemsList'");
    target.itemsList = finder.castView(view, R.id.archive_items_list, "field 'itemsList'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.itemsList = null;
  }
}
