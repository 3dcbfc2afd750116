/*
 * Shows one day's actions and place visits in an alert dialog, with a button that opens a map for
 * that day. newInstance packs the grouped data into the fragment arguments through saveArgs.
 * onCreateDialog unpacks it through restoreArgs, from saved state when there is some and otherwise
 * from the arguments, then builds the list with a DayDetailsAdapter. onSaveInstanceState writes
 * the current fields back using the same key layout. Each SparseArray is stored as a list of its
 * keys plus one wrapped event list per index.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.parceler.Parcels;

import pl.minerel.R;
import pl.minerel.common.util.DateFormatter;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;
import pl.minerel.ui.components.dateRange.DateRange;
import pl.minerel.ui.screens.map.MapActivity;

public class DayDetailsDialog extends DialogFragment
{
    List<Action> actionNames;
    SparseArray<List<Event>> eventsByColor;

    List<Place> placeNames;
    SparseArray<List<PlaceEvent>> placeEventsByColor;

    /**
     * Set by restoreArgs in onCreateDialog; every later use unboxes it to a long.
     */
    Long date;

    public static DayDetailsDialog newInstance( SparseArray<List<Event>> eventsByColor, SparseArray<List<PlaceEvent>> placeEventsByColor, List<Action> actionNames, List<Place> placeNames, long date )
    {
        DayDetailsDialog result = new DayDetailsDialog();

        result.setCancelable( true );

        Bundle args = new Bundle();
        // The arguments use the same keys as saved state, so restoreArgs can read either bundle.
        saveArgs( args, eventsByColor, actionNames, placeEventsByColor, placeNames, date );

        result.setArguments( args );

        return result;
    }

    @Override
    public void onSaveInstanceState( Bundle outState )
    {
        // Writing into outState lets onCreateDialog restore from it instead of the original
        // arguments after the fragment is recreated.
        saveArgs( outState, eventsByColor, actionNames, placeEventsByColor, placeNames, date );

        super.onSaveInstanceState( outState );
    }

    private static void saveArgs( Bundle args, SparseArray<List<Event>> eventsByColor, List<Action> actionNames, SparseArray<List<PlaceEvent>> placeEventsByColor, List<Place> placeNames, long date )
    {
        args.putLong( "arg_date", date );


        // Actions are written only when both the events and the names are non-null. Otherwise no
        // color list is stored, and restoreArgs leaves the action fields unset.
        if ( eventsByColor != null && actionNames != null )
        {
            ArrayList<Integer> colorList = new ArrayList<>( eventsByColor.size() );
            for ( int i = 0; i < eventsByColor.size(); i++ )
            {
                int color = eventsByColor.keyAt( i );

                colorList.add( color );
                // The suffix is the index i, not the color, so "arg_events_list_0" belongs to the
                // first entry of arg_color_list; restoreArgs depends on that pairing.
                args.putParcelable( "arg_events_list_" + i, Parcels.wrap( eventsByColor.get( color ) ) );
            }

            args.putIntegerArrayList( "arg_color_list", colorList );
            args.putParcelable( "arg_action_names", Parcels.wrap( actionNames ) );
        }

        if ( placeEventsByColor != null && placeNames != null )
        {
            ArrayList<Integer> colorList = new ArrayList<>( placeEventsByColor.size() );
            for ( int i = 0; i < placeEventsByColor.size(); i++ )
            {
                int color = placeEventsByColor.keyAt( i );

                colorList.add( color );
                args.putParcelable( "arg_place_events_list_" + i, Parcels.wrap( placeEventsByColor.get( color ) ) );
            }

            args.putIntegerArrayList( "arg_places_color_list", colorList );
            args.putParcelable( "arg_places_names", Parcels.wrap( placeNames ) );
        }
    }

    /**
     * A missing color list skips its whole group and leaves those fields as they were. getLong
     * gives 0 if no date was stored.
     */
    private void restoreArgs( Bundle args )
    {
        date = args.getLong( "arg_date" );

        ArrayList<Integer> colorList = args.getIntegerArrayList( "arg_color_list" );
        if ( colorList != null )
        {
            SparseArray<List<Event>> eventsByColor = new SparseArray<>( colorList.size() );
            for ( int i = 0; i < colorList.size(); i++ )
            {
                List<Event> eventList = Parcels.unwrap( args.getParcelable( "arg_events_list_" + i ) );
                // Keys are put back in their saved order, so each color gets the list stored at
                // its index.
                eventsByColor.put( colorList.get( i ), eventList );
            }

            this.eventsByColor = eventsByColor;
            actionNames = Parcels.unwrap( args.getParcelable( "arg_action_names" ) );
        }

        ArrayList<Integer> placeColorList = args.getIntegerArrayList( "arg_places_color_list" );
        if ( placeColorList != null )
        {

            SparseArray<List<PlaceEvent>> placesByColor = new SparseArray<>( placeColorList.size() );
            for ( int i = 0; i < placeColorList.size(); i++ )
            {
                List<PlaceEvent> placesList = Parcels.unwrap( args.getParcelable( "arg_place_events_list_" + i ) );
                placesByColor.put( placeColorList.get( i ), placesList );
            }

            placeEventsByColor = placesByColor;
            placeNames = Parcels.unwrap( args.getParcelable( "arg_places_names" ) );
        }
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        // Saved state is used before the arguments, so data written by onSaveInstanceState wins
        // after recreation.
        if ( savedInstanceState != null )
        {
            restoreArgs( savedInstanceState );
        }
        else
        {
            restoreArgs( getArguments() );
        }

        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent; AlertDialog.Builder.setView places it in the dialog.
        View dialogContent = inflater.inflate( R.layout.dialog_day, null );

        TextView titleText = (TextView) dialogContent.findViewById( R.id.dialog_day_title );
        titleText.setText( DateFormatter.longDateFormat.format( new Date( date ) ) );

        ImageView mapButton = (ImageView) dialogContent.findViewById( R.id.dialog_day_map_btn );
        mapButton.setOnClickListener( this::onMapClick );

        RecyclerView content = (RecyclerView) dialogContent.findViewById( R.id.dialog_day_list );
        content.setLayoutManager( new LinearLayoutManager( getActivity(), LinearLayoutManager.VERTICAL, false) );
        content.setAdapter( new DayDetailsAdapter( eventsByColor, placeEventsByColor, actionNames, placeNames, date ) );

        builder.setView( dialogContent );

        return builder.create();
    }

    private void onMapClick( View view )
    {
        // DateRange.forDay is given the dialog's date and 0, and the map screen is started from
        // the host activity.
        Intent intent = MapActivity.createDateRangeIntent( getActivity(), DateRange.forDay( date, 0 ) );
        getActivity().startActivity( intent );
    }
}
