/*
 * Drawer list adapter for places that keeps a checked flag for each place name and hands it, with
 * the row's selection state, to PlaceViewHolder. Both holder-creation paths go through
 * createPlaceViewHolder, so every row uses the same layout and holder type, and bindItem can cast
 * its holder.
 */
package pl.minerel.ui.screens.places;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.App;
import pl.minerel.ui.listeners.ResultListener;
import pl.minerel.ui.screens.actions.DrawerItemHolder;
import pl.minerel.ui.screens.actions.DrawerListAdapter;

public class PlacesAdapter extends DrawerListAdapter
{
    private LayoutInflater inflater2;
    /**
     * Keyed by name, so two places with the same name share one entry, and the later one in the
     * constructor's lists wins.
     */
    HashMap<String, Boolean> checkedStates = new HashMap<>();

    @Override
    public DrawerItemHolder createItemHolder(ViewGroup root, int viewType) {
        return createPlaceViewHolder(root, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
        return createPlaceViewHolder(root, viewType);
    }

    public PlacesAdapter(List<String> placesNames, List<Boolean> placesConfig, int selectedPosition, DrawerItemHolder.OnPositionSelectedListener listener, ResultListener resultListener) {
        super(placesNames, selectedPosition, resultListener, listener);

        // placesConfig is read at the same index as placesNames, so it needs at least as many
        // entries as there are names.
        for (int i = 0; i < placesNames.size(); i++)
            checkedStates.put(placesNames.get(i), placesConfig.get(i));
    }

    public PlaceViewHolder createPlaceViewHolder(ViewGroup root, int viewType) {
        // Created on first use from the application context, then reused for every later row.
        if(inflater2 == null) {
            inflater2 = LayoutInflater.from(App.getAppContext());
        }
        View view = inflater2.inflate(R.layout.drawer_list_item, root, false);
        return new PlaceViewHolder(view, this);
    }

    @Override
    public void bindItem(DrawerItemHolder holder, int position) {
        String name = items.get(position);
        Boolean checked = checkedStates.get(items.get(position));
        // A name missing from the map counts as unchecked, and this also keeps null away from the
        // unboxing in bindPlace.
        checked = checked != null ? checked : false;
        boolean selected = position == selectedPosition;
        ((PlaceViewHolder) holder).bindPlace(position, name, checked, selected);
    }
}
