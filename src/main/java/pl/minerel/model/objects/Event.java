/*
 * Maps a row of the events table and derives values from it. type holds an EventType name as text,
 * active stores 1 or 0, and action and reminder are foreign rows of which only the ids are read
 * here. Static helpers build content URIs under the events provider authority, and the image name
 * helpers tie stored files to an event id. Durations and end times are worked out from startDate,
 * endDate and active together.
 */
package pl.minerel.model.objects;

import android.net.Uri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Locale;

import pl.minerel.model.reminder.Reminder;

@DatabaseTable(tableName = "events")
public class Event {
    public static String authority = "pl.minerel.EventsProvider";
    public final static Uri vibrationUri = Uri.parse("content://"+ authority + "/reminder/vibs");
    public final static Uri wifiUri = Uri.parse("content://"+ authority + "/reminder/wifi");

    @DatabaseField(generatedId = true, columnName = "_id")
    Long id;

    @DatabaseField(columnName = "name")
    String name;

    @DatabaseField(columnName = "type")
    String type;

    @DatabaseField(columnName = "notes")
    String notes;

    @DatabaseField(columnName = "start_date")
    Long startDate;

    @DatabaseField(columnName = "end_date")
    Long endDate;

    @DatabaseField(columnName = "active")
    Integer active;

    @DatabaseField(columnName = "action_id", foreign = true)
    Action action;

    @DatabaseField(columnName = "reminder_id", foreign = true)
    Reminder reminder;

    /**
     * Copies every field when another is non-null and otherwise leaves all fields null. action
     * goes through Action's own copy constructor, while reminder keeps the same reference.
     */
    public Event(Event another)
    {
        if (another != null){
            id = another.id;
            name = another.name;
            type = another.type;
            notes = another.notes;
            startDate = another.startDate;
            endDate = another.endDate;
            active = another.active;
            action = new Action(another.action);
            reminder = another.reminder;
        }
    }

    public Event() {
    }

    public static Uri buildVibrationUri(long vibId) {
        return Uri.withAppendedPath(vibrationUri, Long.toString(vibId));
    }

    public static Uri buildWifiUri(long wifiId) {
        return Uri.withAppendedPath(wifiUri, Long.toString(wifiId));
    }

    public String createImageFileName() {
        // The name starts with the getImageName prefix, so that prefix matches every image created
        // for this event. An unsaved event with a null id produces "event_image_null_".
        return "event_image_" + this.id + "_" + System.currentTimeMillis() + ".jpg";
    }

    public String getImageName() {
        return "event_image_" + this.id + "_";
    }

    public Long getId() {
        return id;
    }

    public void setName(String s) {
        name = s;
    }

    public enum EventType {
        INSTANT,
        WHOLE_DAY,
        OVER_TIME
    }

    public long computeDuration(Long currentTime) {
        // Only a finished OVER_TIME event that has both dates gets a nonzero duration. Instant,
        // whole-day, unknown-type and still active events yield 0.
        if (getEventType()==EventType.OVER_TIME && !isActive() && startDate != null && endDate != null) {
            if (currentTime != null) {
                // currentTime caps an end that lies ahead. With start 1000 and end 5000, a current
                // time of 3000 gives 2000, while 6000 gives the full 4000.
                long duration = endDate > currentTime ? currentTime - startDate : endDate - startDate;
                return duration;
            } else {
                long duration = endDate - startDate;
                return duration;
            }
        } else {
            return 0;
        }
    }

    public EventType getEventType() {
        EventType eventType = null;
        try {
            // A null or unknown type string throws inside the try and is swallowed, so callers get
            // null. Matching ignores case, so "whole_day" gives WHOLE_DAY.
            eventType = EventType.valueOf(type.toUpperCase(Locale.ROOT));
        } catch (Exception e) {}
        return eventType;
    }

    public Integer getActive() {
        return active;
    }

    public boolean isActive() {
        // Only the stored value 1 counts as active; null or any other number reads as inactive.
        return active != null && active == 1;
    }

    /**
     * The end date of a finished event, or now while it is active or has no end stored.
     */
    public long getEndOrNow(long now) {
        return isActive() || endDate == null ? now : endDate;
    }

    public void setActive(boolean active) {
        this.active = active ? 1 : 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getActionId() {
        return action != null ? action.getId() : null;
    }

    public void setActionId(Long actionId) {
        // A placeholder Action is created when none is linked, so that the id has somewhere to be
        // stored.
        if (action == null)
            action = new Action();
        action.setId(actionId);
    }

    public Long getReminderId() {
        return reminder != null ? reminder.getId() : null;
    }
}
