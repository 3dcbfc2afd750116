package pl.minerel.model.objects;

import android.os.Parcel;

/**
 * The name Parceler looks up for an Event (Parcels.wrap finds "<class>$$Parcelable"); the parcel
 * layout is ActionEvent$$Parcelable's.
 */
public class Event$$Parcelable extends ActionEvent$$Parcelable {
    public Event$$Parcelable(Parcel parcel) {
        super(parcel);
    }

    public Event$$Parcelable(Event event) {
        super(event);
    }
}
