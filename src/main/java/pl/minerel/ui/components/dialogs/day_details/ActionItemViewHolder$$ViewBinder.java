/*
 * Connects an ActionItemViewHolder's four view fields to the views in its row layout, then clears
 * them again. bind looks up each view by id and casts it to the field's type. unbind sets every
 * field to null so the holder no longer holds those views.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;

public class ActionItemViewHolder$$ViewBinder<T extends pl.minerel.ui.components.dialogs.day_details.ActionItemViewHolder> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind( ButterKnife.Finder finder, final T target, Object source ) 
    {
        // findRequiredView reports the quoted field name when the id is absent from the row
        // layout, so each of these four ids must exist in day_item_action_event.
        target.colorView = finder.castView( finder.findRequiredView( source, R.id.day_item_action_event_color, "field 'colorView'" ), R.id.day_item_action_event_color, "field 'colorView'" );
        target.titleView = finder.castView( finder.findRequiredView( source, R.id.day_item_title_text, "field 'titleView'" ), R.id.day_item_title_text, "field 'titleView'" );
        target.notesView = finder.castView( finder.findRequiredView( source, R.id.day_item_notes_text, "field 'notesView'" ), R.id.day_item_notes_text, "field 'notesView'" );
        target.durationView = finder.castView( finder.findRequiredView( source, R.id.day_item_duration_view, "field 'durationView'" ), R.id.day_item_duration_view, "field 'durationView'" );
    }

    /**
     * After unbind the holder's fields are null, so bindAction must not run on this target again
     * until bind runs once more.
     */
    @Override
    public void unbind( T target ) 
    {
        target.colorView = null;
        target.titleView = null;
        target.notesView = null;
        target.durationView = null;
    }
}
