/*
 * Pages one fragment per Action, built with ActionFragment.newInstance from an internal list that
 * setActivities replaces wholesale. Because getItemPosition answers POSITION_NONE, each
 * setActivities call makes the pager drop and rebuild every page. Live fragments are also tracked
 * by position, so the presenter side can reach the page currently shown.
 */
package pl.minerel.ui.screens.actions;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.objects.Action;
import pl.minerel.ui.screens.actions.action.ActionFragment;

import rx.Observable;

public class ActionsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	/**
	 * Holds only fragments that are currently instantiated. It is filled in instantiateItem and
	 * cleared in destroyItem, so it stays in step with the pager.
	 */
	private SparseArray<Fragment> fragmentCache;
	private List<Action> activities;

	public ActionsPagerAdapter(FragmentManager fragmentManager) {
		super(fragmentManager);
		fragmentCache = new SparseArray<>();
		activities = new ArrayList<>();
	}

	/**
	 * The entries are copied into the adapter's own list, so later changes to the caller's list do
	 * not affect the pages until setActivities is called again.
	 */
	public void setActivities(List<Action> activities) {
		this.activities.clear();
		this.activities.addAll(activities);
		notifyDataSetChanged();
	}

	public ArrayList<String> getActivityNames() {
		// Observable.from over an in-memory list emits synchronously, so toBlocking().single()
		// returns at once on the calling thread. For example, actions named A and B give [A, B];
		// no actions give an empty list.
		return new ArrayList<>((List<String>) Observable.from(activities).map(ActivityTitleMapper.getInstance()).toList().toBlocking().single());
	}

	public Action getActivity(int position) {
		return activities.get(position);
	}

	@Override
	public Fragment getItem(int position) {
		return ActionFragment.newInstance(activities.get(position));
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		fragmentCache.put(position, fragment);
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fragmentCache.remove(position);
		super.destroyItem(container, position, object);
	}

	/**
	 * Returns null for a position whose fragment has not been instantiated or has since been
	 * destroyed.
	 */
	public Fragment getCachedFragment(int position) {
		return fragmentCache.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activities.get(position).getName();
	}

	// POSITION_NONE, so pages are rebuilt whenever the data changes
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
