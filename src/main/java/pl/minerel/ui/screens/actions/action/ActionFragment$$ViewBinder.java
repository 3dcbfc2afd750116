/*
 * Connects an ActionFragment to its inflated layout. bind finds each view by id under the source,
 * casts it to the field's type and assigns it, failing on a missing id with the field named in the
 * message. unbind clears the same five fields to null, and ActionFragment's showDetails checks
 * detailsLayout for that null.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class ActionFragment$$ViewBinder<T extends ActionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView(finder.findRequiredView(source, R.id.main_list_view, "field 'listView'"), R.id.main_list_view, "field 'listView'");
    target.listView = (pl.minerel.ui.components.expandableListView.ExpandingListView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.loading_progress_bar, "field 'progressBar'"), R.id.loading_progress_bar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.castView(finder.findRequiredView(source, R.id.details_info_block, "field 'detailsLayout'"), R.id.details_info_block, "field 'detailsLayout'");
    target.detailsLayout = (android.widget.LinearLayout) view;
    // noDataView is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
    target.noDataView = view;
    view = finder.castView(finder.findRequiredView(source, R.id.date_range_view, "field 'dateRangeView'"), R.id.date_range_view, "field 'dateRangeView'");
    target.dateRangeView = (pl.minerel.ui.components.dateRange.DateRangeView) view;
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.progressBar = null;
    target.detailsLayout = null;
    target.noDataView = null;
    target.dateRangeView = null;
  }
}
