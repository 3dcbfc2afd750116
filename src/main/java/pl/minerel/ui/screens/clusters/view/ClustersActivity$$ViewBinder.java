/*
 * Butter Knife binder for the clusters screen. It finds the toolbar in the activity layout,
 * assigns it to mToolbar, and clears that field on unbind.
 */
package pl.minerel.ui.screens.clusters.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;

// Generated code from Butter Knife. Do not modify!
public class ClustersActivity$$ViewBinder<T extends ClustersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // The toolbar must be bound before onCreate passes it to setSupportActionBar.
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
