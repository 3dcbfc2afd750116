/*
 * Fills PlacesActivity's view fields from the inflated layout once the base drawer binder has
 * bound its own fields, and clears them again on unbind. Each required lookup fails with a message
 * naming its field if the view is missing. The toolbar image is the only optional view.
 */
package pl.minerel.ui.screens.places;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.minerel.R;
import pl.minerel.ui.screens.BaseDrawerActivity$$ViewBinder;

public class PlacesActivity$$ViewBinder<T extends PlacesActivity> extends BaseDrawerActivity$$ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the inherited drawer fields are set before this class's
        // own fields.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.left_drawer, "field 'drawerList'");
        target.drawerList = finder.castView(view, R.id.left_drawer, "field 'drawerList'");
        view = finder.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
        // The no-data view is kept as a plain View, so no cast is needed.
        target.noDataView = view;
        view = finder.findRequiredView(source, R.id.no_data_text_view, "field 'noDataTextView'");
        target.noDataTextView = finder.castView(view, R.id.no_data_text_view, "field 'noDataTextView'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
        // findOptionalView gives null instead of failing when the layout has no toolbar_image, so
        // toolbarImage may end up null.
        view = finder.findOptionalView(source, R.id.toolbar_image, null);
        target.toolbarImage = finder.castView(view, R.id.toolbar_image, "field 'toolbarImage'");
    }

    @Override 
    public void unbind(T target) {
        // Clearing every bound field after the base unbind stops the activity from holding views
        // it no longer shows.
        super.unbind(target);

        target.toolbar = null;
        target.drawerList = null;
        target.noDataView = null;
        target.noDataTextView = null;
        target.mViewPager = null;
        target.toolbarImage = null;
    }
}
