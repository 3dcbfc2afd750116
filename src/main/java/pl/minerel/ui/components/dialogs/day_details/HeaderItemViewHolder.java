/*
 * Holds one group header row of the day list: a color swatch and a title. The adapter calls
 * bindHeader with the group's color key and place name.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.minerel.R;

public class HeaderItemViewHolder extends RecyclerView.ViewHolder
{
    @Bind( R.id.day_item_header_color ) ImageView colorView;
    @Bind( R.id.day_item_header_text) TextView titleView;

    public HeaderItemViewHolder( View itemView )
    {
        super( itemView );

        ButterKnife.bind( this, itemView );
    }

    /**
     * Both views are overwritten on every call, so a reused header shows nothing from its previous
     * group.
     */
    public void bindHeader( int color, String title )
    {
        colorView.setBackgroundColor( color );

        titleView.setText( title );
    }
}
