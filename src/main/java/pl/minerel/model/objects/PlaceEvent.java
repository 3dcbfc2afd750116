/*
 * Records one stay at a Place from entryTime to leaveTime, with active marking a stay still in
 * progress. Both duration methods measure an open stay up to the current time.
 */
package pl.minerel.model.objects;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "place_events")
public class PlaceEvent {
    @DatabaseField(generatedId = true, columnName = "_id")
    public Long id;

    @DatabaseField(columnName = "entry_time")
    public Long entryTime;

    @DatabaseField(columnName = "leave_time")
    public Long leaveTime;

    @DatabaseField(columnName = "active")
    public Boolean active;

    @DatabaseField(columnName = "notes")
    public String notes;

    @DatabaseField(columnName = "place_id", foreign = true)
    public Place place;

    public boolean isActive() {
        return active != null && active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Clamps the stay to the window. With entry 100, leave 500, from 200 and to 400, the result is
     * 200. A stay wholly outside the window gives a negative result. An active stay ends now even
     * when leaveTime is set.
     */
    public long getDurationBetween(long dateFrom, long dateTo) {
        long last = 0;
        if(isActive()) {
            last = System.currentTimeMillis();
        } else if (leaveTime != null) {
            last = leaveTime;
        } else {
            last = System.currentTimeMillis();
        }

        return (last < dateTo ? last : dateTo) - (entryTime > dateFrom ? entryTime : dateFrom);
    }

    public long getDuration() {
        long duration;
        // A missing entry time counts as zero duration. A missing leave time measures up to now,
        // whatever the active flag says.
        if (entryTime == null) {
            duration = 0;
        } else {
            duration = leaveTime == null ? System.currentTimeMillis() - entryTime : leaveTime - entryTime;
        }
        return duration;
    }
}
