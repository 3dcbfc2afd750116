/*
 * Holds one place-visit row: a DurationView for the visit's times and a separator line. The
 * adapter calls bindPlace on every reuse and passes whether this is the last visit of its group.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.minerel.R;
import pl.minerel.model.objects.PlaceEvent;

public class PlaceItemViewHolder extends RecyclerView.ViewHolder
{
    @Bind( R.id.day_item_duration_view ) DurationView durationView;
    @Bind( R.id.day_item_separator ) View separator;

    public PlaceItemViewHolder( View itemView )
    {
        super( itemView );

        ButterKnife.bind( this, itemView );
    }

    public void bindPlace( PlaceEvent placeEvent, long date, boolean last )
    {
        // An active visit is measured up to the current time instead of leaveTime.
        long endTime = placeEvent.isActive() ? System.currentTimeMillis() : placeEvent.leaveTime;
        durationView.setTimes( placeEvent.entryTime, date, endTime );

        // The separator is hidden under the final visit so groups are not closed by a line; other
        // rows show it again on reuse.
        separator.setVisibility( last ? View.GONE : View.VISIBLE );
    }
}
