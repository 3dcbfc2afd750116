/*
 * Writes a LocationLog into an Android Parcel and reads it back, behind a leading marker of -1 for
 * a null log and 1 for a present one. Inside the body, notes is a plain string, while longitude,
 * accuracy, id, time and latitude each get a presence int before their value. readLocationLog must
 * consume these in the same order that writeLocationLog produces them.
 */
package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationLog$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<LocationLog> {
    private LocationLog locationLog;
    /**
     * Android finds this public static field by name when unparcelling.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Rebuilds the log only when the leading marker is not -1; otherwise the wrapper holds null.
     */
    public LocationLog$$Parcelable(Parcel parcel) {
        this.locationLog = (parcel.readInt() == -1) ? null : readLocationLog(parcel);
    }

    public LocationLog$$Parcelable(LocationLog locationLog) {
        this.locationLog = locationLog;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (locationLog == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        writeLocationLog(locationLog, parcel, i);
    }

    private LocationLog readLocationLog(Parcel parcel) {
        LocationLog locationLog = new LocationLog();
        locationLog.notes = parcel.readString();
        // Coordinates travel as doubles and accuracy as an int. A negative marker means the field
        // was null when written, so -1 before accuracy restores it as null.
        locationLog.longitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        locationLog.accuracy = (parcel.readInt() < 0) ? null : parcel.readInt();
        locationLog.id = (parcel.readInt() < 0) ? null : parcel.readLong();
        locationLog.time = (parcel.readInt() < 0) ? null : parcel.readLong();
        locationLog.latitude = (parcel.readInt() < 0) ? null : parcel.readDouble();
        return locationLog;
    }

    /**
     * The field order here sets the wire layout: notes, longitude, accuracy, id, time, latitude.
     */
    private void writeLocationLog(LocationLog locationLog, Parcel parcel, int i) {
        parcel.writeString(locationLog.notes);
        if (locationLog.longitude == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(locationLog.longitude);
        }
        if (locationLog.accuracy == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(locationLog.accuracy);
        }
        if (locationLog.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(locationLog.id);
        }
        if (locationLog.time == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(locationLog.time);
        }
        if (locationLog.latitude == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeDouble(locationLog.latitude);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public LocationLog getParcel() {
        // Null when the source parcel carried the -1 marker.
        return locationLog;
    }

    private static final class Creator implements Parcelable.Creator<LocationLog$$Parcelable> {
        @Override
        public LocationLog$$Parcelable[] newArray(int i) {
            return new LocationLog$$Parcelable[i];
        }

        @Override
        public LocationLog$$Parcelable createFromParcel(Parcel parcel) {
            return new LocationLog$$Parcelable(parcel);
        }
    }
}
