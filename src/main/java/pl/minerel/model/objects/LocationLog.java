/*
 * Records one position fix as a row of location_logs. fromLocation builds it from an Android
 * Location: it copies the coordinates and accuracy, stamps the current wall-clock time and keeps
 * the provider name in notes.
 */
package pl.minerel.model.objects;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "location_logs")
public class LocationLog {
    @DatabaseField(generatedId = true, columnName = "_id")
    public Long id;

    @DatabaseField(columnName = "time")
    public Long time;

    @DatabaseField(columnName = "lng")
    public Double longitude;

    @DatabaseField(columnName = "lat")
    public Double latitude;

    @DatabaseField(columnName = "accuracy")
    public Integer accuracy;

    @DatabaseField(columnName = "notes")
    public String notes;

    public static LocationLog fromLocation(Location location) {
        LocationLog log = new LocationLog();
        // A null location gives a log with every field null instead of throwing.
        if(location != null) {
            log.longitude = location.getLongitude();
            log.latitude = location.getLatitude();
            // Accuracy is truncated to whole meters, so 12.7 becomes 12.
            log.accuracy = (int) location.getAccuracy();
            // The stored time is when the log is built, not the fix time carried by the location.
            log.setTime(System.currentTimeMillis());
            log.notes = location.getProvider();
        }
        return log;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
