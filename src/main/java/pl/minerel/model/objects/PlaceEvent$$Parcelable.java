/*
 * Parcels a PlaceEvent together with its nested Place. After the leading -1 or 1 marker come leave
 * time, entry time, notes, active, id and then the place, with each boxed value or object preceded
 * by a presence int. The nested place uses the same field order as the body in Place$$Parcelable,
 * through this class's own readPlace and writePlace. A change to the Place layout therefore has to
 * be made in both files and in both the read and write methods here.
 */
package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceEvent$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<PlaceEvent> {
    /**
     * May be null, in which case it is written as a single -1.
     */
    private PlaceEvent placeEvent;
    /**
     * Android reads this public static field by name to unparcel the wrapper.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Reads the top-level marker, then reads the body only when the marker is not -1.
     */
    public PlaceEvent$$Parcelable(Parcel parcel) {
        this.placeEvent = (parcel.readInt() == -1) ? null : readPlaceEvent(parcel);
    }

    public PlaceEvent$$Parcelable(PlaceEvent placeEvent) {
        this.placeEvent = placeEvent;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (placeEvent == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        writePlaceEvent(placeEvent, parcel, i);
    }

    /**
     * The order must match writePlaceEvent: leave time, entry time, notes, active, id, place.
     */
    private PlaceEvent readPlaceEvent(Parcel parcel) {
        PlaceEvent placeEvent = new PlaceEvent();
        placeEvent.leaveTime = (parcel.readInt() < 0) ? null : parcel.readLong();
        placeEvent.entryTime = (parcel.readInt() < 0) ? null : parcel.readLong();
        placeEvent.notes = parcel.readString();
        // Active is encoded as 1 or 0 after its marker; any second value other than 1 reads as
        // false.
        placeEvent.active = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        placeEvent.id = (parcel.readInt() < 0) ? null : parcel.readLong();
        // The place marker is compared with -1, while scalar markers use a negative test; both
        // accept the -1 and 1 that the write side emits.
        placeEvent.place = (parcel.readInt() == -1) ? null : readPlace(parcel);
        return placeEvent;
    }

    /**
     * Follows the same sequence as writePlace below. For example, a place with only its name set
     * becomes -1, null notes, -1, -1, null networks, the name, and then six -1 markers.
     */
    private Place readPlace(Parcel parcel) {
        Place place = new Place();
        place.archived = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.notes = parcel.readString();
        place.startDate = (parcel.readInt() < 0) ? null : parcel.readLong();
        place.longitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        place.wifiNetworks = parcel.readString();
        place.name = parcel.readString();
        place.active = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.wifiEnabled = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.id = (parcel.readInt() < 0) ? null : parcel.readLong();
        place.radius = (parcel.readInt() < 0) ? null : parcel.readInt();
        place.latitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        place.orderNr = (parcel.readInt() < 0) ? null : parcel.readLong();
        return place;
    }

    private void writePlaceEvent(PlaceEvent placeEvent, Parcel parcel, int i) {
        // Times are longs, so a null leave time is written as -1 with no long after it, and
        // readPlaceEvent then skips straight to the entry time marker.
        if (placeEvent.leaveTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(placeEvent.leaveTime);
        }
        if (placeEvent.entryTime == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(placeEvent.entryTime);
        }
        parcel.writeString(placeEvent.notes);
        if (placeEvent.active == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(placeEvent.active ? 1 : 0);
        }
        if (placeEvent.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(placeEvent.id);
        }
        // The place is written last, which is why readPlaceEvent reads it last.
        if (placeEvent.place == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writePlace(placeEvent.place, parcel, i);
        }
    }

    /**
     * Must stay identical in order and types to readPlace above and to Place$$Parcelable's body,
     * or a nested place will be read from the wrong offsets.
     */
    private void writePlace(Place place, Parcel parcel, int i) {
        if (place.archived == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(place.archived ? 1 : 0);
        }
        parcel.writeString(place.notes);
        if (place.startDate == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(place.startDate);
        }
        if (place.longitude == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(place.longitude);
        }
        parcel.writeString(place.wifiNetworks);
        parcel.writeString(place.name);
        if (place.active == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(place.active ? 1 : 0);
        }
        if (place.wifiEnabled == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(place.wifiEnabled ? 1 : 0);
        }
        if (place.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(place.id);
        }
        if (place.radius == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(place.radius);
        }
        if (place.latitude == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(place.latitude);
        }
        if (place.orderNr == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(place.orderNr);
        }
    }

    /**
     * Zero means the content carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PlaceEvent getParcel() {
        // Null when the parcel carried the -1 marker.
        return placeEvent;
    }

    /**
     * Creates wrappers from a parcel and allocates arrays of them for Android's unparcelling.
     */
    private static final class Creator implements Parcelable.Creator<PlaceEvent$$Parcelable> {
        @Override
        public PlaceEvent$$Parcelable[] newArray(int i) {
            return new PlaceEvent$$Parcelable[i];
        }

        @Override
        public PlaceEvent$$Parcelable createFromParcel(Parcel parcel) {
            return new PlaceEvent$$Parcelable(parcel);
        }
    }
}
