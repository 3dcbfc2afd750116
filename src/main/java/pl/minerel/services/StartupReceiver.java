/*
 * Schedules the location logger alarm every time it fires, without checking the logging preference
 * that BatteryLevelReceiver reads.
 */
package pl.minerel.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import pl.minerel.services.location_logger.LocationLoggerAlarm;

/*
 *	 Starts location logger after boot
 */
public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationLoggerAlarm.schedule();
    }
}
