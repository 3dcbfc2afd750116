/*
 * Flattens a day's action events and place events into one list of typed rows for a RecyclerView.
 * The constructor runs buildItems once; it walks the color-keyed SparseArrays, sorts each group by
 * time and appends wrappers tagged with a row type. getItemViewType, onCreateViewHolder and
 * onBindViewHolder then read that list by position, so the type in each wrapper decides both the
 * layout inflated and how its data is cast. Action rows come first, then, for each place color, a
 * header followed by that color's visits.
 */
package pl.minerel.ui.components.dialogs.day_details;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.minerel.R;
import pl.minerel.common.util.CollectionUtils;
import pl.minerel.model.objects.Action;
import pl.minerel.model.objects.Event;
import pl.minerel.model.objects.Place;
import pl.minerel.model.objects.PlaceEvent;

public class DayDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Flat row list in display order. It is filled only by buildItems during construction, so
     * events added to the passed arrays later do not appear.
     */
    private List<ItemWrapper> items = new ArrayList <>();

    /**
     * Action events grouped by color; each key becomes the swatch color of its group's rows.
     */
    private SparseArray<List<Event>> actionEvents;
    private List <Action> actionNames;

    /**
     * Place visits grouped by color; each key becomes the header color of its group.
     */
    private SparseArray<List<PlaceEvent>> placeEvents;
    private List <Place> placeNames;

    /**
     * The day being shown, handed to every row holder so it can pick time-only or full date-time
     * labels.
     */
    private long date;
    private LayoutInflater inflater;

    public DayDetailsAdapter( SparseArray<List<Event>> actionEvents, SparseArray<List<PlaceEvent>> placeEvents, List<Action> actionNames, List<Place> placeNames, long date )
    {
        this.actionEvents = actionEvents;
        this.actionNames = actionNames;

        this.placeEvents = placeEvents;
        this.placeNames = placeNames;

        this.date = date;

        buildItems();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        // The inflater is made from the first parent's context and then reused for every later
        // row.
        if ( inflater == null )
            inflater = LayoutInflater.from( parent.getContext() );

        RecyclerView.ViewHolder holder;
        // Any view type other than ACTION or PLACE falls through to the header layout.
        if ( viewType == ItemType.ACTION )
        {
            View itemView = inflater.inflate( R.layout.day_item_action_event, parent, false );
            holder = new ActionItemViewHolder( itemView );
        }
        else if ( viewType == ItemType.PLACE )
        {
            View itemView = inflater.inflate( R.layout.day_item_place_event, parent, false );
            holder = new PlaceItemViewHolder( itemView );
        }
        else
        {
            View itemView = inflater.inflate( R.layout.day_item_header, parent, false );
            holder = new HeaderItemViewHolder( itemView );
        }

        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position )
    {
        // The holder class was picked from this same wrapper's type in onCreateViewHolder, so each
        // cast below matches the data stored with that type.
        Object object = items.get( position ).data;

        if ( holder instanceof ActionItemViewHolder )
        {
            ActionItemViewHolder actionHolder = (ActionItemViewHolder) holder;
            ActionEntry action = (ActionEntry) object;
            // action.color holds the SparseArray key this event was grouped under.
            actionHolder.bindAction( action.event, getActionName( action.event.getActionId() ), date, action.color );
        }
        else if ( holder instanceof PlaceItemViewHolder )
        {
            PlaceItemViewHolder placeHolder = (PlaceItemViewHolder) holder;
            PlaceEntry place = (PlaceEntry) object;
            placeHolder.bindPlace( place.place, date, place.last );
        }
        else
        {
            HeaderItemViewHolder headerHolder = (HeaderItemViewHolder) holder;
            HeaderEntry header = (HeaderEntry) object;
            headerHolder.bindHeader( header.color, header.title );
        }
    }

    @Override
    public int getItemViewType( int position )
    {
        return items.get( position ).type;
    }

    /**
     * Linear search by id. It returns "Unknown" when no action matches, including when the list is
     * empty.
     */
    private String getActionName( long actionId )
    {
        for ( Action action : actionNames )
        {
            if ( action.getId().equals(actionId ) )
                return action.getName();
        }

        return "Unknown";
    }

    /**
     * Same linear search over places, with the same "Unknown" fallback.
     */
    private String getPlaceName( long placeId )
    {
        for ( Place place : placeNames )
        {
            if ( place.id.equals( placeId ) )
                return place.name;
        }

        return "Unknown";
    }

    /**
     * Order matters here: all action rows are appended before any place row. Inside each
     * SparseArray, groups follow keyAt order, which is ascending by key.
     */
    private void buildItems()
    {
        if ( actionEvents != null )
        {
            for ( int i = 0; i < actionEvents.size(); i++ )
            {
                int key = actionEvents.keyAt( i );
                List<Event> eventList = actionEvents.get( key );

                // The sort runs in place on the caller's list, so the lists the dialog holds
                // become ordered too.
                Collections.sort( eventList, DayDetailsAdapter::compareByStartDate );

                for ( int j = 0; j < eventList.size(); j++ )
                {
                    Event event = eventList.get( j );
                    // last marks the final event of its color group; in a group of three events
                    // only index 2 gets true.
                    boolean last = j == eventList.size() - 1;

                    ItemWrapper item = new ItemWrapper( ItemType.ACTION, new ActionEntry( event, key, last ) );
                    items.add( item );
                }
            }
        }

        if ( placeEvents != null )
        {
            for ( int i = 0; i < placeEvents.size(); i++ )
            {
                int key = placeEvents.keyAt( i );
                List<PlaceEvent> eventList = placeEvents.get( key );

                // A header is added only for a non-empty group. Its title is taken from the first
                // visit's place alone, so the whole group is shown under that one name.
                if ( !CollectionUtils.isNullOrEmpty( eventList ) )
                {
                    String name = getPlaceName( eventList.get( 0 ).place.id );
                    items.add( new ItemWrapper( ItemType.HEADER, new HeaderEntry( name, key ) ) );
                }

                Collections.sort( eventList, DayDetailsAdapter::compareByEntryTime );

                for ( int j = 0; j < eventList.size(); j++ )
                {
                    PlaceEvent event = eventList.get( j );
                    boolean last = j == eventList.size() - 1;

                    ItemWrapper item = new ItemWrapper( ItemType.PLACE, new PlaceEntry( event, last ) );
                    items.add( item );
                }
            }
        }
    }

    /**
     * Returns only the sign of the difference. Casting the long difference to int could flip it: a
     * positive gap of 2,147,483,648 ms cast to int gives -2,147,483,648.
     */
    private static int compareByStartDate( Event first, Event second )
    {
        long difference = first.getStartDate() - second.getStartDate();
        return difference < 0L ? -1 : difference > 0L ? 1 : 0;
    }

    /**
     * Same sign-only comparison as compareByStartDate, applied to entry times.
     */
    private static int compareByEntryTime( PlaceEvent first, PlaceEvent second )
    {
        long difference = first.entryTime - second.entryTime;
        return difference < 0L ? -1 : difference > 0L ? 1 : 0;
    }

    /**
     * Row types returned by getItemViewType(int). PLACE and ACTION must stay 1 and 2, because every other value
     * creates a header row.
     */
    private class ItemType
    {
        public static final int PLACE = 1;
        public static final int ACTION = 2;
        public static final int HEADER = 3;
    }

    /**
     * Pairs a row type with its data object. The type must match the data class (ACTION with
     * ActionEntry, PLACE with PlaceEntry, HEADER with HeaderEntry), or the casts in
     * onBindViewHolder fail.
     */
    private class ItemWrapper
    {
        public final int type;
        public final Object data;

        public ItemWrapper( int type, Object data )
        {
            this.type = type;
            this.data = data;
        }


    }

    private class ActionEntry
    {
        public final Event event;
        public final boolean last;
        public final int color;

        /**
         * Color comes before last in this signature, so buildItems passes the group key in the
         * middle position.
         */
        public ActionEntry( Event event, int color, boolean last )
        {
            this.event = event;
            this.last = last;
            this.color = color;
        }
    }

    private class PlaceEntry
    {
        public final PlaceEvent place;
        /**
         * True for the final visit of its group; the holder then hides the separator below it.
         */
        public final boolean last;

        public PlaceEntry( PlaceEvent place, boolean last )
        {
            this.place = place;
            this.last = last;
        }
    }

    private class HeaderEntry
    {
        /**
         * The place name from getPlaceName; color is the group key shown in the header swatch.
         */
        public final String title;
        public final int color;

        public HeaderEntry( String title, int color )
        {
            this.title = title;
            this.color = color;
        }
    }
}
