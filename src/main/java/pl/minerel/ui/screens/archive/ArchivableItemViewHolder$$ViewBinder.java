/*
 * ButterKnife binder for ArchivableItemViewHolder: bind finds the name TextView and the checkbox
 * by id in the source and assigns them to the holder's fields, and findRequiredView fails if
 * either is missing. unbind clears both references.
 */
package pl.minerel.ui.screens.archive;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class ArchivableItemViewHolder$$ViewBinder<T extends ArchivableItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.archive_item_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.archive_item_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.archive_item_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.archive_item_checkbox, "field 'checkBox'");
  }

  @Override
  public void unbind(T target) {
    target.nameView = null;
    target.checkBox = null;
  }
}
