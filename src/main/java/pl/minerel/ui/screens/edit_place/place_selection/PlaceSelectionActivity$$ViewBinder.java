/*
 * Binds the place selection screen's toolbar, radius unit spinner, radius text field, minus and
 * plus buttons and map layer spinner into the activity's fields by view id, and nulls them again
 * on unbind.
 */
package pl.minerel.ui.screens.edit_place.place_selection;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class PlaceSelectionActivity$$ViewBinder<T extends PlaceSelectionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is missing from the source,
   * and castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.radius_spinner, "field 'radiusSpinner'");
    target.radiusSpinner = finder.castView(view, R.id.radius_spinner, "field 'radiusSpinner'");
    view = finder.findRequiredView(source, R.id.radius_edit_text, "field 'radiusField'");
    target.radiusField = finder.castView(view, R.id.radius_edit_text, "field 'radiusField'");
    view = finder.findRequiredView(source, R.id.radius_substract, "field 'substractBtn'");
    target.substractBtn = finder.castView(view, R.id.radius_substract, "field 'substractBtn'");
    view = finder.findRequiredView(source, R.id.radius_add, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.radius_add, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.layers_spinner, "field 'mapLayerSpinner'");
    target.mapLayerSpinner = finder.castView(view, R.id.layers_spinner, "field 'mapLayerSpinner'");
  }

  /**
   * Nulls every bound field so the activity no longer references its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.radiusSpinner = null;
    target.radiusField = null;
    target.substractBtn = null;
    target.addBtn = null;
    target.mapLayerSpinner = null;
  }
}
