package pl.minerel.services.location_logger;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import pl.minerel.common.util.AppUtils;

/**
 * Runs one location check per start request. The presenter does the work and calls stop() when it
 * is done.
 */
public class LocationLoggerService extends Service implements LocationLoggerView {
    private int startId;
    private LocationLoggerPresenter presenter;

    public LocationLoggerService() {
        presenter = new LocationLoggerPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = START_STICKY;
        // Without fine location permission, nothing is started, the service stops itself and the
        // base class result is returned; with it, the service is sticky.
        if (!AppUtils.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            result = super.onStartCommand(intent, flags, startId);
            stopSelf(startId);
        } else {
            // stopSelf(int) stops only if this is still the latest start, so a newer request keeps
            // the service alive.
            this.startId = startId;
            // A sticky restart can deliver a null intent, and then no check runs and the service
            // stops.
            if (intent != null) {
                presenter.onRestoreState(intent.getExtras());
            } else {
                stop();
            }
        }
        return result;
    }

    @Override
    public void stop() {
        stopSelf(startId);
    }
}
