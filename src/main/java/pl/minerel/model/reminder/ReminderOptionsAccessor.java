/*
 * Gives code outside this package static get and set access to Reminder's package-private fields,
 * one pair per field, without adding public setters to Reminder itself. Every method reads or
 * writes the field directly, with no checks. A null reminder argument therefore throws
 * NullPointerException, and null values are stored as given.
 */
package pl.minerel.model.reminder;

public class ReminderOptionsAccessor {
    /**
     * active is not a table column, so the value read here comes from memory or a parcel, never
     * from the database.
     */
    public static Boolean getActive(final Reminder reminder) {
        return reminder.active;
    }

    public static Long getVibrationFrequency(final Reminder reminder) {
        return reminder.vibrationFrequency;
    }

    public static Boolean getDefault(final Reminder reminder) {
        return reminder.isDefault;
    }

    public static Boolean getVibrationEnabled(final Reminder reminder) {
        return reminder.vibrationEnabled;
    }

    public static Long getStartDelay(final Reminder reminder) {
        return reminder.startDelay;
    }

    public static String getWifiNetworks(final Reminder reminder) {
        return reminder.wifiNetworks;
    }

    public static Boolean getWifiEnabled(final Reminder reminder) {
        return reminder.wifiEnabled;
    }

    public static String getVibrationPattern(final Reminder reminder) {
        return reminder.vibrationPattern;
    }

    public static Long getId(final Reminder reminder) {
        return reminder.reminderId;
    }

    public static String getName(final Reminder reminder) {
        return reminder.name;
    }

    /**
     * Changes only the in-memory flag; nothing persists it, yet it takes part in equals and
     * hashCode.
     */
    public static void setActive(final Reminder reminder, final Boolean active) {
        reminder.active = active;
    }

    public static void setVibrationFrequency(final Reminder reminder, final Long vibrationFrequency) {
        reminder.vibrationFrequency = vibrationFrequency;
    }

    public static void setDefault(final Reminder reminder, final Boolean isDefault) {
        reminder.isDefault = isDefault;
    }

    public static void setVibrationEnabled(final Reminder reminder, final Boolean vibrationEnabled) {
        reminder.vibrationEnabled = vibrationEnabled;
    }

    public static void setStartDelay(final Reminder reminder, final Long startDelay) {
        reminder.startDelay = startDelay;
    }

    public static void setWifiNetworks(final Reminder reminder, final String wifiNetworks) {
        reminder.wifiNetworks = wifiNetworks;
    }

    /**
     * Turning wifi off makes equals and hashCode ignore wifiNetworks, though the stored network
     * string is kept.
     */
    public static void setWifiEnabled(final Reminder reminder, final Boolean wifiEnabled) {
        reminder.wifiEnabled = wifiEnabled;
    }

    public static void setVibrationPattern(final Reminder reminder, final String vibrationPattern) {
        reminder.vibrationPattern = vibrationPattern;
    }

    /**
     * The id is normally assigned by the database; setting it changes which row a Dao call for
     * this object targets and what equals compares.
     */
    public static void setId(final Reminder reminder, final Long id) {
        reminder.reminderId = id;
    }

    public static void setName(final Reminder reminder, final String name) {
        reminder.name = name;
    }

}
