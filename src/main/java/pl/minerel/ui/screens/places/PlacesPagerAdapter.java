package pl.minerel.ui.screens.places;

import android.support.v4.app.Fragment;
import android.support.v4.app.p;
import android.support.v4.app.s;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.objects.Place;
import pl.minerel.ui.screens.places.place.PlaceFragment;

public class PlacesPagerAdapter extends s
{
	/**
	 * Holds only the pages created so far, keyed by position. An entry is removed when its page is
	 * destroyed, so getFragment gives null for any other position.
	 */
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	private List<Place> places = new ArrayList<Place>();

	public PlacesPagerAdapter(p fm)
	{
		super(fm);
	}

	public void setPlaces(List<Place> places)
	{
		// Copies the given list, so later changes to the caller's list do not reach the pager.
		this.places.clear();
		this.places.addAll(places);
		c();
	}

	public List<Place> getPlaces()
	{
		return places;
	}

	@Override
	public Fragment a(int pos)
	{
		return PlaceFragment.newInstance(places.get(pos));
	}

	@Override
	public int b()
	{
		return places.size();
	}

	@Override
	public Object a(ViewGroup vg, int index)
	{
		Fragment fm = (Fragment) super.a(vg, index);
		fragments.put(index, fm);
		return fm;
	}

	@Override
	public void a(ViewGroup vg, int index, Object objFm)
	{
		fragments.remove(index);
		super.a(vg, index, objFm);
	}

	public Fragment getFragment(int pos)
	{
		return fragments.get(pos);
	}

	@Override
	public CharSequence b(int pos)
	{
		return places.get(pos).name == null ? "No name" : places.get(pos).name;
	}

	@Override
	public int a(Object object)
	{
		// position none: pages are always recreated
		return -2;
	}

	public Place getPlace(int pos)
	{
		// Positions at or past the end give null. A negative position still throws.
		return places.size() <= pos ? null : places.get(pos);
	}
}
