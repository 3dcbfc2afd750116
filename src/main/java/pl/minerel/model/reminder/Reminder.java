/*
 * Maps a reminder's settings to the ORMLite table reminders and offers deletion by id. delete
 * wraps the Dao call in a DeleteCallable handed to AppUtils.runQuery, which in turn reaches
 * deleteById. equals and hashCode cover every setting, but the wifi network list only counts when
 * wifi is enabled. So two reminders that differ only in their networks, with wifi off, are equal
 * and hash the same.
 */
package pl.minerel.model.reminder;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import pl.minerel.common.util.AppUtils;
import pl.minerel.repository.database.DatabaseHelpers;

@DatabaseTable(tableName = "reminders")
public class Reminder {
    /**
     * Assigned by the database on insert; null until the reminder has been stored.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    Long reminderId;
    @DatabaseField(columnName = "is_default")
    Boolean isDefault;
    @DatabaseField(columnName = "vib_enabled")
    Boolean vibrationEnabled;
    @DatabaseField(columnName = "vib_pattern")
    String vibrationPattern;
    /**
     * active has no DatabaseField, so it is never stored in or loaded from the table; it lives
     * only in memory and in the parcel form.
     */
    Boolean active;
    @DatabaseField(columnName = "wifi_networks")
    String wifiNetworks;
    @DatabaseField(columnName = "name")
    String name;
    @DatabaseField(columnName = "wifi_enabled")
    Boolean wifiEnabled;
    @DatabaseField(columnName = "start_delay")
    Long startDelay;
    @DatabaseField(columnName = "vib_freq")
    Long vibrationFrequency;

    public static void delete(final Long id) {
        // release is called after runQuery so the helper taken by getHelper for the Dao is given
        // back once the delete has been handed over.
        AppUtils.runQuery(DeleteCallable.create(DatabaseHelpers.getHelper().getCachedDao(Reminder.class), id));
        DatabaseHelpers.release();
    }

    /**
     * Returns what Dao.deleteById returns, the number of rows deleted, which is 0 when no row has
     * that id.
     */
    static Object deleteById(final Dao dao, final Long id) throws Exception {
        return dao.deleteById(id);
    }

    public String getVibrationPattern() {
        return vibrationPattern;
    }

    public Long getId() {
        return reminderId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reminder)) return false;

        Reminder reminder = (Reminder) o;

        // Each check treats two nulls as equal and a null against a value as unequal.
        if (reminderId != null ? !reminderId.equals(reminder.reminderId) : reminder.reminderId != null)
            return false;
        if (isDefault != null ? !isDefault.equals(reminder.isDefault) : reminder.isDefault != null)
            return false;
        if (active != null ? !active.equals(reminder.active) : reminder.active != null)
            return false;
        if (name != null ? !name.equals(reminder.name) : reminder.name != null)
            return false;
        if (vibrationEnabled != null ? !vibrationEnabled.equals(reminder.vibrationEnabled) : reminder.vibrationEnabled != null)
            return false;
        if (vibrationFrequency != null ? !vibrationFrequency.equals(reminder.vibrationFrequency) : reminder.vibrationFrequency != null)
            return false;
        if (vibrationPattern != null ? !vibrationPattern.equals(reminder.vibrationPattern) : reminder.vibrationPattern != null)
            return false;
        if (startDelay != null ? !startDelay.equals(reminder.startDelay) : reminder.startDelay != null)
            return false;
        if (wifiEnabled != null ? !wifiEnabled.equals(reminder.wifiEnabled) : reminder.wifiEnabled != null)
            return false;
        // Network lists are compared only when both sides have wifi enabled; the check above
        // already made wifiEnabled equal on both sides, so a false or null skips the comparison.
        if (wifiEnabled != null && reminder.wifiEnabled != null&& wifiEnabled && reminder.wifiEnabled && (wifiNetworks != null ? !wifiNetworks.equals(reminder.wifiNetworks) : reminder.wifiNetworks != null))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields equals reads with the multiplier 31; a null field contributes 0.
        int result = reminderId != null ? reminderId.hashCode() : 0;
        result = 31 * result + (isDefault != null ? isDefault.hashCode() : 0);
        result = 31 * result + (active != null ? active.hashCode() : 0);
        result = 31 * result + (vibrationEnabled != null ? vibrationEnabled.hashCode() : 0);
        result = 31 * result + (vibrationPattern != null ? vibrationPattern.hashCode() : 0);
        result = 31 * result + (startDelay != null ? startDelay.hashCode() : 0);
        result = 31 * result + (vibrationFrequency != null ? vibrationFrequency.hashCode() : 0);
        result = 31 * result + (wifiEnabled != null ? wifiEnabled.hashCode() : 0);
        // Mirrors equals: the networks contribute only when wifi is enabled, so reminders that
        // equals treats as the same never hash differently because of their network strings.
        result = 31 * result + (wifiEnabled != null && wifiEnabled && wifiNetworks != null ? wifiNetworks.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
