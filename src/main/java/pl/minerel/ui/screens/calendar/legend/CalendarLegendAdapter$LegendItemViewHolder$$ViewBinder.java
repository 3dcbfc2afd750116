/*
 * ButterKnife binder for LegendItemViewHolder: bind finds the image and text views by id in the
 * source and assigns them to the holder's fields, and unbind clears both fields.
 */
package pl.minerel.ui.screens.calendar.legend;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class CalendarLegendAdapter$LegendItemViewHolder$$ViewBinder<T extends CalendarLegendAdapter.LegendItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, and the quoted field name is used in that error
    // message.
    view = finder.findRequiredView(source, R.id.legend_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.legend_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.legend_item_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.legend_item_text, "field 'textView'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null releases the holder's view references.
    target.imageView = null;
    target.textView = null;
  }
}
