/*
 * Registers a fixed set of circular geofences with Google Play services and sends their
 * transitions to ReceiveTransitionsIntentService. onCreate fills the geofence list, then builds
 * and connects a GoogleApiClient for LocationServices. Once the client connects, onConnected adds
 * the whole list with a service PendingIntent and routes the outcome through
 * GeofenceResultCallback to handleResult. handleResult starts a resolution flow for failures that
 * offer one and logs the rest. The client is disconnected in onDestroy if it is still connected.
 */
package pl.minerel.ui.screens;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.services.location_logger.geofence.ReceiveTransitionsIntentService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityGeofence extends AppCompatActivity implements GoogleApiClient
        .ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Created and connected in onCreate; onConnected and onDestroy both use it.
     */
    private GoogleApiClient apiClient;

    /**
     * Set only in onConnected, from getGeofencePendingIntent.
     */
    private PendingIntent geofencePendingIntent;
    /**
     * Filled by buildGeofences; each call appends to it, so a second call adds the whole set
     * again.
     */
    private List<Geofence> geofences = new ArrayList<Geofence>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its fonts to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The list must be filled before the client is built, because onConnected passes it on as it
        // stands.
        buildGeofences();

        // This activity is both the connection listener and the connection-failure listener, so
        // onConnected runs once the client connects.
        apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
                .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this).build();
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // isConnected guards the call, so a client that is still connecting, or has failed, is
        // left untouched.
        if (apiClient.isConnected()) {
            apiClient.disconnect();
        }

        super.onDestroy();
    }

    /**
     * Seven entries share the home point and differ in their id and in the float passed with the
     * coordinates. The last two use their own points, pass 3 instead of 7 and skip the setLoiteringDelay(30000)
     * step.
     */
    public void buildGeofences() {
        // Centre point for the seven nested rings below, as latitude and longitude in degrees.
        double homeLat = 52.227801, homeLong = 21.077885;

        // Transition type 7 combines enter (1), exit (2) and dwell (4). The 10800000 ms expiry is
        // 3 hours, and the 30000 ms loitering delay means dwell fires after 30 seconds inside. The
        // request id repeats the radius in metres.
        Geofence geofence1 = new Geofence.Builder()
                .setRequestId("1200")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 1200f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence1);

        Geofence geofence2 = new Geofence.Builder()
                .setRequestId("800")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 800f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence2);

        Geofence geofence22 = new Geofence.Builder()
                .setRequestId("650")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 650f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence22);

        Geofence geofence23 = new Geofence.Builder()
                .setRequestId("500")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 500f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence23);

        Geofence geofence24 = new Geofence.Builder()
                .setRequestId("250")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 250f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence24);

        Geofence geofence3 = new Geofence.Builder()
                .setRequestId("100")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 100f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence3);

        Geofence geofence31 = new Geofence.Builder()
                .setRequestId("75")
                .setTransitionTypes(7)
                .setCircularRegion(homeLat, homeLong, 75f)
                .setExpirationDuration(10800000)
                .setLoiteringDelay(30000)
                .build();

        geofences.add(geofence31);

        double workLat = 52.170020, workLong = 21.015445;

        // Type 3 combines enter (1) and exit (2) only, so no loitering delay is set; the ring is
        // 500 m, with the same 3-hour expiry.
        Geofence geofence4 = new Geofence.Builder()
                .setRequestId("geo_work")
                .setTransitionTypes(3)
                .setCircularRegion(workLat, workLong, 500f)
                .setExpirationDuration(10800000)
                .build();

        geofences.add(geofence4);

        double buwLat = 52.242587, buwLong = 21.024955;

        Geofence geofence5 = new Geofence.Builder()
                .setRequestId("geo_buw")
                .setTransitionTypes(3)
                .setCircularRegion(buwLat, buwLong, 500f)
                .setExpirationDuration(10800000)
                .build();

        geofences.add(geofence5);
    }

    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(this, ReceiveTransitionsIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call,
        // with its extras updated from the new intent.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void onConnected(Bundle bundle) {
        geofencePendingIntent = getGeofencePendingIntent();

        // Adds all the geofences in one request; the asynchronous result arrives through
        // GeofenceResultCallback, which casts it to Status and calls handleResult.
        LocationServices.GeofencingApi.addGeofences(apiClient, geofences, geofencePendingIntent).setResultCallback(GeofenceResultCallback.create(this));
    }

    void handleResult(Status status) {
        // Success needs no action. A failure that has a resolution launches it with request code
        // 1; a failure without one has its status message logged under the tag "life".
        if (!status.isSuccess()) {
            if (status.hasResolution()) {
                try {
                    status.startResolutionForResult(this, 1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            } else {
                Log.e("life", "Registering failed: " + status.getStatusMessage());
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
