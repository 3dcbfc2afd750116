/*
 * Connects an ActionEventItemViewHolder to its row layout. bind looks up each view by id under the
 * source, casts it to the field's widget type and stores it on the target. It also wires the
 * finish button's click to the target's onFinishClicked. unbind sets the same seven fields back to
 * null, so it belongs after bind, once the row's views are no longer used.
 */
package pl.minerel.ui.screens.actions.action;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.minerel.R;

public class ActionEventItemViewHolder$$ViewBinder<T extends pl.minerel.ui.screens.actions.action.ActionEventItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if no view with this id exists under the source, and the quoted text
    // names the field in that error.
    view = finder.castView(finder.findRequiredView(source, R.id.item_title, "field 'titleView'"), R.id.item_title, "field 'titleView'");
    target.titleView = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.item_content, "field 'contentView'"), R.id.item_content, "field 'contentView'");
    target.contentView = (android.widget.TextView) view;
    view = finder.castView(finder.findRequiredView(source, R.id.notes_text, "field 'notesText'"), R.id.notes_text, "field 'notesText'");
    target.notesText = (android.widget.TextView) view;
    // Stored as a plain View with no cast, since the field is declared as View.
    view = finder.findRequiredView(source, R.id.event_actions_layout, "field 'eventActionsLayout'");
    target.eventActionsLayout = view;
    view = finder.castView(finder.findRequiredView(source, R.id.chronometer, "field 'chronometer'"), R.id.chronometer, "field 'chronometer'");
    target.chronometer = (android.widget.Chronometer) view;
    view = finder.castView(finder.findRequiredView(source, R.id.finish_event_btn, "field 'finishButton' and method 'onFinishClicked'"), R.id.finish_event_btn, "field 'finishButton'");
    target.finishButton = (android.widget.Button) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFinishClicked();
      }
    });
    view = finder.castView(finder.findRequiredView(source, R.id.action_event_pictures_list, "field 'picturesList'"), R.id.action_event_pictures_list, "field 'picturesList'");
    target.picturesList = (android.support.v7.widget.RecyclerView) view;
  }

  /**
   * Clears every field that bind set, so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.notesText = null;
    target.eventActionsLayout = null;
    target.chronometer = null;
    target.finishButton = null;
    target.picturesList = null;
  }
}
