/*
 * Runs a one-off wifi scan on the IntentService worker thread. If any scanned SSID is in the list
 * passed in the intent, it cancels that event's reminder, vibrates and shows a toast. onCreate
 * registers a scan-results receiver. onHandleIntent fills the shared fields, switches wifi on if
 * needed, starts the scan, and then blocks polling scanFinished, which the receiver sets when
 * results arrive. Wifi that the service switched on is switched off again afterwards.
 */
package pl.minerel.services;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pl.minerel.model.reminder.ReminderCanceller;
import pl.minerel.model.reminder.ReminderScheduler;

public class WifiCheckerService extends IntentService {

    /**
     * Written by the scan receiver on the main thread and polled by onHandleIntent on the worker
     * thread.
     */
    boolean scanFinished;
    /**
     * True only while wifi is on because this service turned it on, so only that case is undone.
     */
    boolean enabledWifi;
    WifiManager wifiManager;
    /**
     * Created in onCreate on the main thread, so posts from the worker thread show their toasts on
     * the main thread.
     */
    Handler handler;
    long eventId;
    ArrayList<String> wifiNetworks;

    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        final void showInRangeToast() {
            Toast.makeText(WifiCheckerService.this, "In range of selected network", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onReceive(Context context, Intent intent) {

           if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                List<ScanResult> results = wifiManager.getScanResults();

                for (ScanResult res : results) {

                    // Scanned SSIDs are trimmed before the lookup, but list entries are matched
                    // exactly as given, including case.
                    if (wifiNetworks.contains(res.SSID.trim())) {

                        //network is in range of one from the list
                        ReminderCanceller.cancelReminder(eventId, null);
                        // One matching network is enough. The break keeps further matches from
                        // repeating the cancel and the vibration.
                        ReminderScheduler.vibratePattern(WifiCheckerService.this, "400 50 150 50 400 50 150 50 400 50 150 50 400");

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showInRangeToast();
                            }
                        });
                        break;
                    }
                }

                // Wifi is switched back off only once results have arrived, so the toggle cannot
                // cut a scan short.
                if (enabledWifi) {
                    wifiManager.setWifiEnabled(false);
                    enabledWifi = false;
                }

            }

            // The flag is set outside the action check, so any broadcast delivered here ends the
            // wait loop.
            scanFinished = true;
        }
    };

    public WifiCheckerService() {
        super("my_wifi_service");
    }

    final void showScanningToast() {
        Toast.makeText(getApplicationContext(), "WifiService scanning ...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();

        IntentFilter filter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Registered once per service instance and kept across every queued intent until
        // onDestroy.
        registerReceiver(scanReceiver, filter);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        wifiNetworks = intent.getStringArrayListExtra("arg_wifi_list");
        // The event id is -1 when the intent carries none.
        eventId = intent.getLongExtra("arg_event_id", -1);
        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

        // Records that wifi was off, so the service can restore that state after the scan.
        if (!wifiManager.isWifiEnabled()) {
            enabledWifi = true;
            wifiManager.setWifiEnabled(true);
        }

        // Cleared for each intent, so results of an earlier scan don't end the wait.
        scanFinished = false;
        boolean scanStarted = wifiManager.startScan();

        // If the scan is refused, wifi this service switched on is switched off again and the
        // service returns at once. Otherwise it polls every 5 s, toasting each time, until results
        // arrive.
        if (scanStarted) {
            // Example: if results arrive after 12 s, toasts appear at 0, 5 and 10 s, and the check
            // after the third sleep sees the flag and exits.
            while (!scanFinished) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showScanningToast();
                    }
                });

                SystemClock.sleep(5000);
            }
        } else if (enabledWifi) {
            wifiManager.setWifiEnabled(false);
            enabledWifi = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. IntentService reaches onDestroy after its queue
        // of intents is empty.
        unregisterReceiver(scanReceiver);
    }
}
