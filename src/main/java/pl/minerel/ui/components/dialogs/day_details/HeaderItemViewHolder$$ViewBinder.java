/*
 * Connects HeaderItemViewHolder's color swatch and title fields to views in the header layout by
 * id. unbind sets both fields to null again.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;

public class HeaderItemViewHolder$$ViewBinder<T extends pl.minerel.ui.components.dialogs.day_details.HeaderItemViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( ButterKnife.Finder finder, final T target, Object source ) 
    {
        // Both ids must be in day_item_header, or findRequiredView reports the quoted field name.
        target.colorView = finder.castView( finder.findRequiredView( source, R.id.day_item_header_color, "field 'colorView'" ), R.id.day_item_header_color, "field 'colorView'" );
        target.titleView = finder.castView( finder.findRequiredView( source, R.id.day_item_header_text, "field 'titleView'" ), R.id.day_item_header_text, "field 'titleView'" );
    }

    @Override
    public void unbind( T target ) 
    {
        target.colorView = null;
        target.titleView = null;
    }
}
