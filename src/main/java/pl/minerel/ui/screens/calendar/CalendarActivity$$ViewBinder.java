/*
 * Looks up each of the six views the calendar screen uses by resource id in the given source,
 * casts it to the target field's type and assigns it. unbind clears the same six fields. Each
 * lookup and cast is given a description naming the field it fills, for them to use when they
 * report a problem.
 */
package pl.minerel.ui.screens.calendar;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class CalendarActivity$$ViewBinder<T extends CalendarActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found with findRequiredView, so the layout must contain all six ids, and bind
     * has to run after the content view is set.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.calendar_picker_view, "field 'calendar'");
        target.calendar = finder.castView(view, R.id.calendar_picker_view, "field 'calendar'");
        view = finder.findRequiredView(source, R.id.calendar_progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.calendar_progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.content_layout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.date_range_view, "field 'dateRangeView'");
        target.dateRangeView = finder.castView(view, R.id.date_range_view, "field 'dateRangeView'");
        view = finder.findRequiredView(source, R.id.calendar_legend_list, "field 'legendList'");
        target.legendList = finder.castView(view, R.id.calendar_legend_list, "field 'legendList'");
    }

    /**
     * Nulls exactly the fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.calendar = null;
        target.progressBar = null;
        target.rootLayout = null;
        target.toolbar = null;
        target.dateRangeView = null;
        target.legendList = null;
    }
}
