/*
 * Binds the six view fields of MapActivity to views looked up by id in the source, and unbind sets
 * the same fields back to null.
 */
package pl.minerel.ui.screens.map;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView finds the view by id and fails with the quoted
   * field description when it is absent, then castView converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.prev_loc_btn, "field 'prevLocBtn'");
    target.prevLocBtn = finder.castView(view, R.id.prev_loc_btn, "field 'prevLocBtn'");
    view = finder.findRequiredView(source, R.id.next_loc_btn, "field 'nextLocBtn'");
    target.nextLocBtn = finder.castView(view, R.id.next_loc_btn, "field 'nextLocBtn'");
    view = finder.findRequiredView(source, R.id.notes_view, "field 'notesView'");
    target.notesView = finder.castView(view, R.id.notes_view, "field 'notesView'");
    view = finder.findRequiredView(source, R.id.logs_seekBar, "field 'logsSeekBar'");
    target.logsSeekBar = finder.castView(view, R.id.logs_seekBar, "field 'logsSeekBar'");
    view = finder.findRequiredView(source, R.id.date_range_view, "field 'dateRangeView'");
    target.dateRangeView = finder.castView(view, R.id.date_range_view, "field 'dateRangeView'");
  }

  /**
   * Sets every field bound above to null, so the activity no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.prevLocBtn = null;
    target.nextLocBtn = null;
    target.notesView = null;
    target.logsSeekBar = null;
    target.dateRangeView = null;
  }
}
