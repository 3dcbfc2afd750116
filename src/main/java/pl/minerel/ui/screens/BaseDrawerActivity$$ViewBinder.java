/*
 * Finds the view with id drawer_layout in the given source, casts it to the field's type and
 * stores it in drawerLayout; unbind sets the field back to null.
 */
package pl.minerel.ui.screens;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class BaseDrawerActivity$$ViewBinder<T extends BaseDrawerActivity>
        implements ButterKnife.ViewBinder<T>
{


  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
  }

  @Override public void unbind(T target)
  {
    target.drawerLayout = null;
  }
}
