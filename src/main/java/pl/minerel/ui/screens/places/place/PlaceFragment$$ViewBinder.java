/*
 * Connects a PlaceFragment's view fields to the views of its inflated layout, and later clears
 * them. bind looks up each id in the source through the finder, casts the view to the field's type
 * and assigns it. Seven lookups are required, so a missing id makes findRequiredView fail; the map
 * preview is optional and stays null when the layout lacks it. unbind sets the same eight fields
 * back to null, so the fragment keeps no references to views that are gone.
 */
package pl.minerel.ui.screens.places.place;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;
import pl.minerel.ui.components.calendar.CalendarPickerView;
import pl.minerel.ui.components.dateRange.DateRangeView;

/**
 * Generic over T so the same binder also serves subclasses of PlaceFragment; the fields it writes
 * are package-private there.
 */
public class PlaceFragment$$ViewBinder<T extends PlaceFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every field is filled here in one pass; the error text names the field so a failed lookup
     * says which binding broke.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.notesTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.notes_view, "field 'notesTextView'"),
                R.id.notes_view, "field 'notesTextView'");
        target.coordsTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.coords_text_view, "field 'coordsTextView'"),
                R.id.coords_text_view, "field 'coordsTextView'");
        target.detailsLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.details_info_block, "field 'detailsLayout'"),
                R.id.details_info_block, "field 'detailsLayout'");
        target.placeContentView = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.place_content, "field 'placeContentView'"),
                R.id.place_content, "field 'placeContentView'");
        target.progressBar = (ProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"),
                R.id.progress_bar, "field 'progressBar'");
        target.calendar = (CalendarPickerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.calendar_view, "field 'calendar'"),
                R.id.calendar_view, "field 'calendar'");
        target.dateRangeView = (DateRangeView) finder.castView(
                (View) finder.findRequiredView(source, R.id.date_range_view, "field 'dateRangeView'"),
                R.id.date_range_view, "field 'dateRangeView'");
        // Uses findOptionalView with no description, so layouts without map_preview (the fragment
        // marks this field @Nullable) bind without error and leave mapPreview null.
        target.mapPreview = (ImageView) finder.castView(
                (View) finder.findOptionalView(source, R.id.map_preview, null),
                R.id.map_preview, "field 'mapPreview'");
    }

    /**
     * Clears exactly the fields bind assigned; PlaceFragment reaches this through
     * ButterKnife.unbind in onDestroyView.
     */
    @Override public void unbind(T target) {
        target.notesTextView = null;
        target.coordsTextView = null;
        target.detailsLayout = null;
        target.placeContentView = null;
        target.progressBar = null;
        target.calendar = null;
        target.dateRangeView = null;
        target.mapPreview = null;
    }
}
