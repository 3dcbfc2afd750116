package pl.minerel.ui.screens.actions;

import android.view.View;

import butterknife.ButterKnife;

import pl.minerel.R;
import pl.minerel.ui.screens.BaseDrawerActivity$$ViewBinder;

/**
 * Binds ActionsActivity fields after the base class binds its own. Each view is required.
 */
public class ActionsActivity$$ViewBinder<T extends ActionsActivity> extends BaseDrawerActivity$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.left_drawer, "field 'drawerList'");
        target.drawerList = finder.castView(view, R.id.left_drawer, "field 'drawerList'");
        view = finder.findRequiredView(source, R.id.no_data_view, "field 'noDataView'");
        target.noDataView = view;
        view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.toolbar = null;
        target.drawerList = null;
        target.noDataView = null;
        target.viewPager = null;
    }
}
