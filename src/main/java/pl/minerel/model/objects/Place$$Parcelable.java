/*
 * Serialises a Place to an Android Parcel and back. A leading marker of -1 or 1 says whether a
 * place follows. Then archived, notes, start date, longitude, Wi-Fi networks, name, active, Wi-Fi
 * enabled, id, radius, latitude and order number are written in that order, each boxed value
 * behind a presence int, and readPlace reads them back in the same sequence. PlaceEvent parcels
 * nest this same body layout, so a change must be made in both files.
 */
package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class Place$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<Place> {
    private Place place;
    public static final Creator CREATOR = new Creator();

    /**
     * A marker of -1 yields a null place without reading any further.
     */
    public Place$$Parcelable(Parcel parcel) {
        this.place = (parcel.readInt() == -1) ? null : readPlace(parcel);
    }

    public Place$$Parcelable(Place place) {
        this.place = place;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (place == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        writePlace(place, parcel, i);
    }

    private Place readPlace(Parcel parcel) {
        Place place = new Place();
        // Booleans take two ints, a presence marker and then 1 for true: 1,0 restores archived as
        // false, and -1 restores it as null.
        place.archived = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.notes = parcel.readString();
        place.startDate = (parcel.readInt() < 0) ? null : parcel.readLong();
        place.longitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        place.wifiNetworks = parcel.readString();
        place.name = parcel.readString();
        place.active = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.wifiEnabled = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        place.id = (parcel.readInt() < 0) ? null : parcel.readLong();
        // Radius is an int, unlike the long id and order number and the double coordinates, so the
        // read type must match the write type exactly.
        place.radius = (parcel.readInt() < 0) ? null : parcel.readInt();
        place.latitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        place.orderNr = (parcel.readInt() < 0) ? null : parcel.readLong();
        return place;
    }

    /**
     * Notes, wifiNetworks and name are written without a marker because Parcel itself records null
     * strings.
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

    @Override
    public int describeContents() {
        // Zero means no file descriptors are in the content.
        return 0;
    }

    @Override
    public Place getParcel() {
        // Null when the parcel carried the -1 marker.
        return place;
    }

    /**
     * Used by Android to create wrappers from a parcel and to allocate arrays of them.
     */
    private static final class Creator implements Parcelable.Creator<Place$$Parcelable> {
        @Override
        public Place$$Parcelable[] newArray(int i) {
            return new Place$$Parcelable[i];
        }

        @Override
        public Place$$Parcelable createFromParcel(Parcel parcel) {
            return new Place$$Parcelable(parcel);
        }
    }
}
