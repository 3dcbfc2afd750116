/*
 * Writes an int marker, -1 for null and 1 otherwise, before the range and before each of its two
 * Long fields, and reads them back in the same sequence. A range with start 1000 and no end is
 * written as 1, 1, 1000L, -1. CREATOR is the static field the Parcelable contract looks up to
 * rebuild instances.
 */
package pl.minerel.ui.components.dateRange;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps a DateRange for a Parcel. Reading and writing go by position, so readDateRange and
 * writeDateRange must list the same fields in the same order.
 */
public class DateRange$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<DateRange> {
    private DateRange dateRange;
    public static final Creator CREATOR = new Creator();

    public DateRange$$Parcelable(Parcel parcel) {
        // Only -1 means null here, while readDateRange treats any negative marker as null.
        this.dateRange = (parcel.readInt() == -1) ? null : readDateRange(parcel);
    }

    public DateRange$$Parcelable(DateRange dateRange) {
        this.dateRange = dateRange;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (dateRange == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        writeDateRange(dateRange, parcel, i);
    }

    private DateRange readDateRange(Parcel parcel) {
        DateRange dateRange = new DateRange();
        // Each field is a marker int followed, when present, by a long.
        dateRange.start = (parcel.readInt() < 0) ? null : parcel.readLong();
        dateRange.end = (parcel.readInt() < 0) ? null : parcel.readLong();
        return dateRange;
    }

    private void writeDateRange(DateRange dateRange, Parcel parcel, int i) {
        if (dateRange.start == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(dateRange.start);
        }
        if (dateRange.end == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(dateRange.end);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public DateRange getParcel() {
        return dateRange;
    }

    private static final class Creator implements Parcelable.Creator<DateRange$$Parcelable> {
        @Override
        public DateRange$$Parcelable[] newArray(int i) {
            return new DateRange$$Parcelable[i];
        }

        @Override
        public DateRange$$Parcelable createFromParcel(Parcel parcel) {
            return new DateRange$$Parcelable(parcel);
        }
    }
}
