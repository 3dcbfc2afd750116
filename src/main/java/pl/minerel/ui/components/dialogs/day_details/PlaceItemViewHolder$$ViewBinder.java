/*
 * Connects PlaceItemViewHolder's duration view and separator to views in the place row layout.
 * unbind sets both fields to null again.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class PlaceItemViewHolder$$ViewBinder<T extends pl.minerel.ui.components.dialogs.day_details.PlaceItemViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( ButterKnife.Finder finder, final T target, Object source ) 
    {
        target.durationView = finder.castView( finder.findRequiredView( source, R.id.day_item_duration_view, "field 'durationView'" ), R.id.day_item_duration_view, "field 'durationView'" );
        // The separator is kept as a plain View, so no cast is applied.
        target.separator = finder.findRequiredView( source, R.id.day_item_separator, "field 'separator'" );
    }

    @Override
    public void unbind( T target ) 
    {
        target.durationView = null;
        target.separator = null;
    }
}
