/*
 * Connects DurationView's three text fields to views in its inflated layout by id and casts each
 * one to TextView. unbind sets the three fields back to null.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;

public class DurationView$$ViewBinder<T extends pl.minerel.ui.components.dialogs.day_details.DurationView> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( ButterKnife.Finder finder, final T target, Object source ) 
    {
        // Each id must be present in the event_duration layout, or findRequiredView reports the
        // quoted field name.
        target.startDateView = finder.castView( finder.findRequiredView( source, R.id.start_date_text, "field 'startDateView'" ), R.id.start_date_text, "field 'startDateView'" );
        target.endDateView = finder.castView( finder.findRequiredView( source, R.id.end_date_text, "field 'endDateView'" ), R.id.end_date_text, "field 'endDateView'" );
        target.eventDurationView = finder.castView( finder.findRequiredView( source, R.id.event_duration_text, "field 'eventDurationView'" ), R.id.event_duration_text, "field 'eventDurationView'" );
    }

    @Override
    public void unbind( T target ) 
    {
        target.startDateView = null;
        target.endDateView = null;
        target.eventDurationView = null;
    }
}
