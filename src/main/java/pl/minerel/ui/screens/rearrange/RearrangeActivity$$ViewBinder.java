/*
 * Binds RearrangeActivity's toolbar and RecyclerView fields to their layout views by id, with
 * findRequiredView failing when a view is absent. Unbind nulls both fields so the activity stops
 * referencing the views.
 */
package pl.minerel.ui.screens.rearrange;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

public class RearrangeActivity$$ViewBinder<T extends RearrangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rearrange_screen_recyclerview, "field 'drawerList'");
    target.drawerList = finder.castView(view, R.id.rearrange_screen_recyclerview, "field 'drawerList'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.drawerList = null;
  }
}
