// Stand-in for com.google.android.gms.location.internal.ParcelableGeofence (Google Play services
// location): the circular geofence that Geofence.Builder builds. The expiration is kept as an
// absolute SystemClock.elapsedRealtime() time (-1 = never).
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.google.android.gms.location.Geofence;

/**
 * Writes its fields to the Parcel one after another in plain order, where Play services'
 * ParcelableGeofence uses the safe-parcel layout, so a parcel written by one side cannot be read
 * by the other.
 */
public class ParcelableGeofence implements Geofence, Parcelable {

    private final String requestId;
    private final int transitionTypes;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final long expirationTime;
    private final int loiteringDelay;
    private final int notificationResponsiveness;

    /**
     * Unlike Play services, there is no range check here: a radius of zero or less, or a latitude
     * or longitude out of range, is kept rather than refused with IllegalArgumentException.
     */
    public ParcelableGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius,
                              long expirationDuration, int loiteringDelay, int notificationResponsiveness) {
        this(requestId, transitionTypes, latitude, longitude, radius,
                expirationDuration < 0 ? -1 : SystemClock.elapsedRealtime() + expirationDuration,
                loiteringDelay, notificationResponsiveness, true);
    }

    private ParcelableGeofence(String requestId, int transitionTypes, double latitude, double longitude, float radius,
                               long expirationTime, int loiteringDelay, int notificationResponsiveness, boolean absolute) {
        this.requestId = requestId;
        this.transitionTypes = transitionTypes;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.expirationTime = expirationTime;
        this.loiteringDelay = loiteringDelay;
        this.notificationResponsiveness = notificationResponsiveness;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    public int getTransitionTypes() {
        return transitionTypes;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getLoiteringDelay() {
        return loiteringDelay;
    }

    public int getNotificationResponsiveness() {
        return notificationResponsiveness;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeInt(transitionTypes);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeFloat(radius);
        dest.writeLong(expirationTime);
        dest.writeInt(loiteringDelay);
        dest.writeInt(notificationResponsiveness);
    }

    public static final Creator<ParcelableGeofence> CREATOR = new Creator<ParcelableGeofence>() {
        @Override
        public ParcelableGeofence createFromParcel(Parcel in) {
            return new ParcelableGeofence(in.readString(), in.readInt(), in.readDouble(), in.readDouble(),
                    in.readFloat(), in.readLong(), in.readInt(), in.readInt(), true);
        }

        @Override
        public ParcelableGeofence[] newArray(int size) {
            return new ParcelableGeofence[size];
        }
    };

    @Override
    public String toString() {
        return "Geofence[CIRCLE id:" + requestId + " transitions:" + transitionTypes + " " + latitude + ", "
                + longitude + " " + radius + "m]";
    }
}
