package pl.minerel.ui.screens;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.v7.app.f;
import android.util.Log;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.d;
import com.google.android.gms.location.j;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.services.location_logger.geofence.ReceiveTransitionsIntentService;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity itself is registered with the client builder under both interfaces it implements.
 */
public class ActivityGeofence extends f implements com.google.android.gms.common.api.c
        .b, com.google.android.gms.common.api.c.c_2 {
    private com.google.android.gms.common.api.c apiClient;

    private PendingIntent geofencePendingIntent;
    private List<d> geofences = new ArrayList<d>();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here lets Calligraphy apply its fonts to views inflated by
        // this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The list must be filled before the client is built, because a(Bundle) passes it on as it
        // stands.
        buildGeofences();

        apiClient = new com.google.android.gms.common.api.c.a(this).a(j.a)
                .a((com.google.android.gms.common.api.c.b)this)
                .a((com.google.android.gms.common.api.c.c_2)this).b();
        apiClient.b();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (apiClient.d()) {
        }

        super.onDestroy();
    }

    /**
     * Seven entries share the home point and differ in their id and in the float passed with the
     * coordinates. The last two use their own points, pass 3 instead of 7 and skip the b(30000)
     * step.
     */
    public void buildGeofences() {
        double homeLat = 52.227801, homeLong = 21.077885;

        d geofence1 = new d.a()
                .a("1200")
                .a(7)
                .a(homeLat, homeLong, 1200f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence1);

        d geofence2 = new d.a()
                .a("800")
                .a(7)
                .a(homeLat, homeLong, 800f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence2);

        d geofence22 = new d.a()
                .a("650")
                .a(7)
                .a(homeLat, homeLong, 650f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence22);

        d geofence23 = new d.a()
                .a("500")
                .a(7)
                .a(homeLat, homeLong, 500f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence23);

        d geofence24 = new d.a()
                .a("250")
                .a(7)
                .a(homeLat, homeLong, 225f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence24);

        d geofence3 = new d.a()
                .a("100")
                .a(7)
                .a(homeLat, homeLong, 100f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence3);

        d geofence31 = new d.a()
                .a("75")
                .a(7)
                .a(homeLat, homeLong, 75f)
                .a(10800000)
                .b(30000)
                .a();

        geofences.add(geofence31);

        double workLat = 52.170020, workLong = 21.015445;

        d geofence4 = new d.a()
                .a("geo_work")
                .a(3)
                .a(workLat, workLong, 500f)
                .a(10800000)
                .a();

        geofences.add(geofence4);

        double buwLat = 52.242587, buwLong = 21.024955;

        d geofence5 = new d.a()
                .a("geo_buw")
                .a(3)
                .a(buwLat, buwLong, 500f)
                .a(10800000)
                .a();

        geofences.add(geofence5);
    }

    private PendingIntent getGeofencePendingIntent() {
        Intent intent = new Intent(this, ReceiveTransitionsIntentService.class);
        // Request code 0 with FLAG_UPDATE_CURRENT returns the same PendingIntent on every call,
        // replacing its extras instead of creating a second one.
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public void a(Bundle bundle) {
        geofencePendingIntent = getGeofencePendingIntent();

        // The outcome comes back through GeofenceResultCallback, which casts it and calls
        // handleResult.
        j.c_3.a(apiClient, geofences, geofencePendingIntent).a(GeofenceResultCallback.create(this));
    }

    /**
     * Success needs no action. A failure with a resolution starts it under request code 1, and any
     * other failure is only logged.
     */
    void handleResult(Status status) {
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
    public void a(int i) {

    }

    @Override
    public void a(ConnectionResult connectionResult) {

    }
}
