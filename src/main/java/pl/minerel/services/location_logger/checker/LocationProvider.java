/*
 * Contract both checkers follow: observeLocation starts delivering fixes as a stream, and stop
 * ends it.
 */
package pl.minerel.services.location_logger.checker;

import android.content.Context;
import android.location.Location;

import rx.Observable;

public interface LocationProvider {
    Observable<Location> observeLocation(Context context);

    void stop();
}
