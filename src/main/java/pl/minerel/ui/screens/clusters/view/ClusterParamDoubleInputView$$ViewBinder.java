/*
 * Butter Knife binder for the numeric input row. It looks up the name label and the input field in
 * the inflated row and assigns them to the target's package-private fields, and unbind clears
 * them.
 */
package pl.minerel.ui.screens.clusters.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;

// Generated code from Butter Knife. Do not modify!
public class ClusterParamDoubleInputView$$ViewBinder<T extends ClusterParamDoubleInputView> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the target field, so a missing or wrongly typed view can be
   * traced to it; castView converts the found View to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.param_name_view, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.param_name_view, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.param_input_view, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.param_input_view, "field 'inputView'");
  }

  /**
   * Nulling both fields stops the target from holding on to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.inputView = null;
  }
}
