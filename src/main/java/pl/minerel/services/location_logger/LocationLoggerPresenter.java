/*
 * Runs one location check. onRestoreState starts a 33-second timer, housekeeping and a location
 * stream; onLocation keeps the best fix and, once one is good, stops locating and saves it, as the
 * timer does on expiry. saveStarted lets only one save run, and its success or failure stops the
 * view.
 */
package pl.minerel.services.location_logger;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import pl.minerel.common.util.DateFormatter;
import pl.minerel.common.util.Logger;
import pl.minerel.services.location_logger.checker.LocationChecker;
import pl.minerel.services.location_logger.checker.LocationProvider;
import pl.minerel.ui.screens.BasePresenter;

import rx.Observable;
import rx.Subscription;

public class LocationLoggerPresenter extends BasePresenter<LocationLoggerView> {

    private Context context;
    private LocationProvider locationSource;
    private LoggerWorker worker;
    /**
     * Best fix so far by isBetterLocation; it may still be null when the timer fires, and then
     * worker.saveLocation emits false without saving.
     */
    private Location lastLocation;
    private Subscription timerSubscription;
    /**
     * Set by the first saveLocation call, from either a good fix or the timeout, so a race between
     * them saves once.
     */
    private AtomicBoolean saveStarted;

    public LocationLoggerPresenter(LocationLoggerView screenModel, Context context) {
        super(screenModel);
        this.locationSource = new LocationChecker();
        this.worker = new LoggerWorker();
        this.saveStarted = new AtomicBoolean(false);
        this.context = context;
    }

    @Override
    public void onRestoreState(Bundle state) {
        super.onRestoreState(state);

        // stops waiting for a good fix after 33 seconds and saves the best one so far
        this.timerSubscription = Observable.timer(33000L, TimeUnit.MILLISECONDS)
                .subscribe(TimeoutAction.create(this));
        addSubscription(timerSubscription);

        // These run on every start, but each worker method checks its own due time.
        worker.cleanPlaceEvents();
        worker.runAutoBackup(context);

        subscribeLocations();
    }

    void onTimeout(Long aLong) {
        Logger.debug("LocationLoggerPresenter - Service time expired");
        saveLocation(lastLocation);
    }

    @Override
    public void release() {
        super.release();
        stopLocationSource();
    }

    private void subscribeLocations() {
        Observable<Location> location = locationSource.observeLocation(context);
        addSubscription(
                location.doOnUnsubscribe(StopLoggingAction.create(this))
                        .subscribe(LocationAction.create(this)));
    }

    final void stopLocating() {
        locationSource.stop();
    }

    /**
     * Each fix is logged and judged whether or not it replaced lastLocation; when it is good,
     * lastLocation holds it or a better earlier fix, and that is what gets saved.
     */
    final void onLocation(Location newLocation) {
        if (worker.isBetterLocation(newLocation, lastLocation)) {
            lastLocation = newLocation;
        }

        String info = newLocation.getProvider() + ":" +
                newLocation.getAccuracy() + " " +
                DateFormatter.timeWithSecondsFormat.format(new Date(newLocation.getTime()));

        String logTag = "LocationLoggerPresenter " + "prod_release" + " - Location -";

        if (worker.isGoodLocation(newLocation)) {
            Logger.debug(logTag + " GOOD: " + info);
            locationSource.stop();
            // Cancelling the timer keeps onTimeout from also calling saveLocation.
            timerSubscription.unsubscribe();
            saveLocation(lastLocation);
        } else {
            Logger.debug(logTag + " BAD: " + info);
        }
    }

    private void stopLocationSource() {
        locationSource.stop();
    }

    private void saveLocation(Location location) {
        if (!saveStarted.getAndSet(true)) {
            // only the first call saves a location
            addSubscription(worker
                    .saveLocation(location)
                    .subscribe(UploadDoneAction.create(this), ErrorAction.create(this)));
        }
    }

    /**
     * Broadcasts an update with cause 1 whatever the result value, then stops the service through
     * the view.
     */
    void onUploaded(Boolean result) {
        Intent intent =
                new Intent("com.minerel.components.updatereceiver")
                        .putExtra("update_cause_key", 1);
        context.sendBroadcast(intent);

        getModel().stop();
    }

    void onError(Throwable throwable) {
        throwable.printStackTrace();
        getModel().stop();
    }
}
