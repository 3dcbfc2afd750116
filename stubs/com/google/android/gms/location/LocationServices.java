// Stand-in for com.google.android.gms.location.LocationServices (Google Play services location):
// the API to add to a GoogleApiClient and its fused-location and geofencing entry points.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.location.internal.FusedLocationProviderApiImpl;
import com.google.android.gms.location.internal.GeofencingApiImpl;

public class LocationServices {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API");

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApiImpl();

    public static final GeofencingApi GeofencingApi = new GeofencingApiImpl();

    private LocationServices() {
    }
}
