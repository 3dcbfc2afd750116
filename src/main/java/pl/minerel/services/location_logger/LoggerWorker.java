/*
 * Holds the data side of a location check: saving a fix through LocationCheckTask, time-gated
 * housekeeping, Drive uploads of the database and a zipped picture folder, and the rules that rank
 * and accept fixes. The presenter calls cleanPlaceEvents and runAutoBackup at start,
 * isBetterLocation and isGoodLocation for each fix, and saveLocation once. The static helpers
 * serve the small callback classes.
 */
package pl.minerel.services.location_logger;

import android.content.Context;
import android.location.Location;
import android.text.format.DateUtils;

import java.io.File;

import pl.minerel.common.ErrorSubscriber;
import pl.minerel.model.archive.ZipTask;
import pl.minerel.model.base.backup.AutoBackupTask;
import pl.minerel.model.photos.PhotoCleanup;
import pl.minerel.model.visits2.CleanOldEventsTask;
import pl.minerel.model.visits.LocationCheckTask;
import pl.minerel.repository.AppFileStorage;
import pl.minerel.repository.AppPreferences;
import pl.minerel.repository.DefaultPreferences;
import pl.minerel.services.drive_backup.DriveBackupService;

import rx.Observable;

public class LoggerWorker {

    /**
     * One task instance is reused; saveLocation sets its location before each run.
     */
    private LocationCheckTask placeEventStore = new LocationCheckTask();

    public Observable<Boolean> saveLocation(Location location) {
        // A null fix, such as a timeout before any location arrived, yields false without touching
        // the store.
        if (location != null) {
            return placeEventStore
                    .setLocation(location)
                    .executeAsync();
        } else {
            return Observable.just(false);
        }
    }

    public void cleanPlaceEvents() {
        long lastClean = AppPreferences.getLong("pref_last_place_events_clean");
        long now = System.currentTimeMillis();
        // at most once per hour
        if (lastClean + DateUtils.HOUR_IN_MILLIS < now) {
            new CleanOldEventsTask()
                    .executeAsync()
                    .subscribe(IgnoreBooleanAction.getInstance(), LogThrowableAction.getInstance());
        }
    }

    public void runAutoBackup(Context context) {
        if (DefaultPreferences.getDefaultBoolean("pref_auto_backup_key", true)) {
            long lastBackup = AppPreferences.getLongWithDefault("pref_last_auto_backup", 0);
            // at most once per day
            long nextBackup = lastBackup + DateUtils.DAY_IN_MILLIS;
            long now = System.currentTimeMillis();
            if (nextBackup < now) {
                new AutoBackupTask()
                        .executeAsync()
                        .subscribe(new ErrorSubscriber());
            }
        }

        if (AppPreferences.isAutoBackupGdriveDue()) {
            String filename = AppFileStorage.externalDbFile().getName();
            context.startService(DriveBackupService.createIntent(context,
                    AppFileStorage.databaseFile(),
                    filename,
                    "pref_last_auto_backup_gdrive"));
        }

        // Pictures are cleaned, then zipped by zipPictures through flatMap, and the emitted
        // archive is uploaded by BackupPicturesAction; any failure goes to LogErrorAction.
        if (AppPreferences.isPicturesBackupDue()) {
            new PhotoCleanup()
                    .executeInBackground()
                    .flatMap(BackupMapFunction.getInstance())
                    .subscribe(BackupPicturesAction.create(context), LogErrorAction.getInstance());
        }
    }

    static void ignoreResult(Boolean result) { }

    static Observable zipPictures(Boolean result) {
        return new ZipTask()
                .setSrcFile(AppFileStorage.externalImagesDir())
                .setDestFile(AppFileStorage.pictureArchiveFile())
                .executeAsync();
    }

    static void backupPicture(Context context, File file) {
        context.startService(DriveBackupService.createIntent(context,
                file,
                file.getName(),
                "pref_last_auto_backup_pictures_gdrive"));
    }

    /**
     * Returns true when location should replace previousLocation: accuracies under 100 m apart
     * mean the newer fix wins, fixes within two minutes compare accuracy, otherwise a fresh fix
     * beats a stale one. Example: fixes 30 s apart with accuracies 20 and 300 are not similar but
     * close in time, so 20 <= 300 returns true.
     */
    public boolean isBetterLocation(Location location, Location previousLocation) {
        if (location == null) {
            return false;
        }

        if (previousLocation == null) {
            return true;
        }

        float accuracy = location.getAccuracy();
        float previousAccuracy = previousLocation.getAccuracy();
        long time = location.getTime();
        long previousTime = previousLocation.getTime();
        long now = System.currentTimeMillis();

        // A fix older than two minutes is treated as stale
        boolean isLocationStale = (now - time) > 1000 * 60 * 2;
        boolean isPreviousStale = (now - previousTime) > 1000 * 60 * 2;
        boolean isCloseInTime = Math.abs(time - previousTime) < 1000 * 60 * 2;
        boolean isSimilarAccuracy = Math.abs(accuracy - previousAccuracy) < 100;

        if (isCloseInTime && isSimilarAccuracy) {
            return time > previousTime;
        }

        if (isSimilarAccuracy) {
            return time > previousTime;
        }

        if (isCloseInTime) {
            return accuracy <= previousAccuracy;
        }

        // Here the fixes differ in both time and accuracy: a fresh fix wins over a stale previous
        // one, otherwise the more accurate fix wins.
        if (!isLocationStale) {
            if (isPreviousStale) {
                return true;
            }
            return accuracy <= previousAccuracy;
        }

        // A stale fix never replaces a fresh previous one.
        if (!isPreviousStale) {
            return false;
        }

        // both fixes are stale: one more than 15 minutes newer wins, otherwise the more accurate one
        if (time - previousTime > 1000 * 60 * 15) {
            return true;
        }
        return accuracy <= previousAccuracy;
    }

    /**
     * Accepts a fix accurate to 150 m and at most two minutes old; accuracy 80 taken 90 s ago
     * passes, accuracy 200 does not.
     */
    public boolean isGoodLocation(Location location) {
        if (location == null) {
            return false;
        }

        float accuracy = location.getAccuracy();
        long time = location.getTime();
        long now = System.currentTimeMillis();

        boolean isVeryPrecise = accuracy <= 150.0F;
        boolean isRecent = now - time <= 1000 * 60 * 2;
        return isRecent && isVeryPrecise;
    }
}
