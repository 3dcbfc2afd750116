/*
 * A FrameLayout that shows when a span started, how long it lasted and when it ended. Every
 * constructor inflates the same child layout and binds its three text fields. setTimes then fills
 * them, showing each endpoint relative to one viewed day. Both row holders of the day list use it.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Date;

import pl.minerel.R;
import pl.minerel.common.util.DateFormatter;

public class DurationView extends FrameLayout
{
    @Bind( R.id.start_date_text ) TextView startDateView;
    @Bind( R.id.end_date_text ) TextView endDateView;
    @Bind( R.id.event_duration_text ) TextView eventDurationView;

    public DurationView( Context context )
    {
        super( context );

        initView( context );
    }

    public DurationView( Context context, AttributeSet attrs )
    {
        super( context, attrs );

        initView( context );
    }

    public DurationView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );

        initView( context );
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public DurationView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
    {
        super( context, attrs, defStyleAttr, defStyleRes );

        initView( context );
    }

    /**
     * Every constructor ends here: the event_duration layout is inflated into this view, then the
     * three text fields are bound from it. They are usable only after construction.
     */
    private void initView( Context context )
    {
        View root = inflate( context, R.layout.event_duration, this );
        ButterKnife.bind( this, root );
    }

    /**
     * date is the day being viewed. Each endpoint shows only the time when it falls on that day,
     * and the long date-time format otherwise. A visit from 22:00 the day before to 08:00 on the
     * viewed day gets a full date-time start and a time-only end.
     */
    public void setTimes( long startTime, long date, long endTime )
    {
        Date startDate = new Date( startTime );
        Date day = new Date( date );
        Date endDate = new Date( endTime );

        if ( DateFormatter.isSameDay( day, startDate ) )
        {
            startDateView.setText( DateFormatter.timeFormat.format( startDate ) );
        }
        else
        {
            startDateView.setText( DateFormatter.longDateTimeFormat.format( startDate ) );
        }

        // The elapsed text comes from the two raw timestamps alone, independent of date.
        String durationString = DateFormatter.formatElapsed( startTime, endTime, false );
        eventDurationView.setText( durationString );

        String endDateString = DateFormatter.isSameDay( day, endDate ) ? DateFormatter.timeFormat.format( endDate ) : DateFormatter.longDateTimeFormat.format( endDate );
        endDateView.setText( endDateString );
    }
}
