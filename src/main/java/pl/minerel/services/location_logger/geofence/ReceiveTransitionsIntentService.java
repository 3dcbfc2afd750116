/*
 * Runs on the IntentService worker thread for each geofencing intent it receives. It decodes the
 * event and shows a notification with the error code when the event reports an error. Otherwise,
 * for enter, dwell or exit transitions, it collects the request IDs of the triggering geofences
 * and shows a notification titled after the transition. Any other transition value produces
 * nothing.
 */
package pl.minerel.services.location_logger.geofence;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

import pl.minerel.common.util.AppUtils;

public class ReceiveTransitionsIntentService extends IntentService {

    public ReceiveTransitionsIntentService() {
        super("ReceiveTransitionsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GeofencingEvent event = GeofencingEvent.fromIntent(intent);

        // A null event is ignored without any notification.
        if (event != null) {
            // When this check holds, only the int from getErrorCode() is reported, and transitions are not
            // read.
            if (event.hasError()) {
                notifyError(event.getErrorCode());
            } else {
                int transition = event.getGeofenceTransition();

                // Check if the transition type
                // is of interest
                if (transition == Geofence.GEOFENCE_TRANSITION_ENTER
                        || transition == Geofence.GEOFENCE_TRANSITION_DWELL
                        || transition == Geofence.GEOFENCE_TRANSITION_EXIT) {

                    // One slot per triggering geofence; with geofences "home" and "work", the
                    // details become {"home", "work"}.
                    String[] geofenceTransitionDetails = new String[event.getTriggeringGeofences().size()];

                    for (int i = 0; i < event.getTriggeringGeofences().size(); i++) {
                        geofenceTransitionDetails[i] = event.getTriggeringGeofences().get(i).getRequestId();
                    }

                    // The outer check has already narrowed the value to these three, so exactly
                    // one branch runs.
                    if (transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                        notifyEntered(geofenceTransitionDetails);
                    } else if(transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                        notifyExit(geofenceTransitionDetails);
                    } else if(transition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                        notifyDwell(geofenceTransitionDetails);
                    }
                }
            }
        }


    }

    /**
     * Joins the IDs with a trailing space each, so {"home", "work"} gives the text "home work ".
     * The method is protected, so a subclass can override it.
     */
    protected void notifyEntered(String[] geofenceTransitionDetails) {
        StringBuilder details = new StringBuilder();
        for (String id : geofenceTransitionDetails) {
            details.append(id);
            details.append(" ");
        }
        AppUtils.showNotification("OnEnteredGeo", details.toString());
    }

    protected void notifyExit(String[] geofenceTransitionDetails) {
        StringBuilder details = new StringBuilder();
        for (String id : geofenceTransitionDetails) {
            details.append(id);
            details.append(" ");
        }
        AppUtils.showNotification("OnExitGeo", details.toString());
    }

    protected void notifyDwell(String[] geofenceTransitionDetails) {
        StringBuilder details = new StringBuilder();
        for (String id : geofenceTransitionDetails) {
            details.append(id);
            details.append(" ");
        }
        AppUtils.showNotification("OnDwellGeo", details.toString());
    }

    protected void notifyError(int errorCode) {
        // Concatenating with "" turns the int code into the notification text, so code 1000 shows
        // as "1000".
        AppUtils.showNotification("OnErrorGeo", errorCode + "");
    }
}
