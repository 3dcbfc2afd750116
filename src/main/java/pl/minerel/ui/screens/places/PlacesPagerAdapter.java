/*
 * Pager adapter that builds one PlaceFragment per place and records, by position, the fragments
 * that are currently instantiated, so callers can reach a live page through getFragment. setPlaces
 * copies the given list into the adapter's own list and notifies the pager, which then asks
 * getItem for fresh fragments.
 */
package pl.minerel.ui.screens.places;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.objects.Place;
import pl.minerel.ui.screens.places.place.PlaceFragment;

public class PlacesPagerAdapter extends FragmentStatePagerAdapter
{
	private SparseArray<Fragment> fragments = new SparseArray<Fragment>();
	private List<Place> places = new ArrayList<Place>();

	public PlacesPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	public void setPlaces(List<Place> places)
	{
		this.places.clear();
		this.places.addAll(places);
		notifyDataSetChanged();
	}

	public List<Place> getPlaces()
	{
		return places;
	}

	@Override
	public Fragment getItem(int pos)
	{
		return PlaceFragment.newInstance(places.get(pos));
	}

	@Override
	public int getCount()
	{
		return places.size();
	}

	@Override
	public Object instantiateItem(ViewGroup vg, int index)
	{
		Fragment fm = (Fragment) super.instantiateItem(vg, index);
		// The map holds a page only between instantiateItem and destroyItem, so getFragment
		// returns null for a position that is not currently attached.
		fragments.put(index, fm);
		return fm;
	}

	@Override
	public void destroyItem(ViewGroup vg, int index, Object objFm)
	{
		fragments.remove(index);
		super.destroyItem(vg, index, objFm);
	}

	public Fragment getFragment(int pos)
	{
		return fragments.get(pos);
	}

	@Override
	public CharSequence getPageTitle(int pos)
	{
		// A place without a name still gets a tab, titled "No name".
		return places.get(pos).name == null ? "No name" : places.get(pos).name;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// position none: pages are always recreated
		return POSITION_NONE;
	}

	public Place getPlace(int pos)
	{
		// Returns null past the end of the list instead of throwing, but a negative position is
		// not checked.
		return places.size() <= pos ? null : places.get(pos);
	}
}
