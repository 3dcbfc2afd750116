/*
 * Fills one action-event row of the day list with a color swatch, a title whose form depends on
 * the event type, an optional notes line and, for events spanning time, a DurationView. The
 * adapter creates it with an inflated row and calls bindAction on every reuse. Because of that
 * reuse, each branch sets visibility itself instead of keeping what the previous item left.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Date;

import pl.minerel.R;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Event;

public class ActionItemViewHolder extends RecyclerView.ViewHolder
{
    @Bind( R.id.day_item_action_event_color ) ImageView colorView;
    @Bind( R.id.day_item_title_text ) TextView titleView;
    @Bind( R.id.day_item_notes_text ) TextView notesView;
    @Bind( R.id.day_item_duration_view ) DurationView durationView;

    public ActionItemViewHolder( View itemView )
    {
        super( itemView );
        ButterKnife.bind( this, itemView );
    }

    /**
     * color is the SparseArray key the event was grouped under. date is the day the dialog shows,
     * which DurationView uses to choose between time-only and full date-time labels.
     */
    public void bindAction( Event item, String actionName, long date, int color )
    {
        colorView.setBackgroundColor( color );

        // If the type matches none of the three branches, the title and duration view keep
        // whatever an earlier binding left in them.
        if ( item.getEventType() == Event.EventType.WHOLE_DAY )
        {
            titleView.setText( actionName );
            durationView.setVisibility( View.GONE );
        }
        else if ( item.getEventType() == Event.EventType.INSTANT )
        {
            String timeString = DateFormatter.timeFormat.format( new Date( item.getStartDate() ) );

            titleView.setText( actionName + " - " + timeString );
            durationView.setVisibility( View.GONE );
        }
        else if ( item.getEventType() == Event.EventType.OVER_TIME )
        {
            titleView.setText( actionName );
            durationView.setVisibility( View.VISIBLE );

            // The current time is handed to getEndOrNow, and the end it returns is passed with the
            // start and the viewed day to DurationView.
            long endTime = item.getEndOrNow(System.currentTimeMillis());
            durationView.setTimes( item.getStartDate(), date, endTime );
        }

        // Null and empty notes both hide the line. Without the GONE branch, a reused row would
        // still show the notes of an earlier item.
        if ( item.getNotes() != null && item.getNotes().length() > 0 )
        {
            notesView.setVisibility( View.VISIBLE );
            notesView.setText( item.getNotes() );
        }
        else
        {
            notesView.setVisibility( View.GONE );
        }

    }
}
