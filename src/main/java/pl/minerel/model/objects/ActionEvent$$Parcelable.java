/*
 * Flattens an Event, with its nested Reminder and Action, into an Android Parcel and rebuilds it
 * from one. Each object or boxed field is preceded by an int marker, -1 for null and 1 for
 * present, while strings are written directly. The read methods consume values in exactly the
 * order the write methods produce them, so any reordering or added field must be mirrored on both
 * sides. Reminder fields go through ReminderOptionsAccessor, while Event and Action fields are set
 * directly, and CREATOR rebuilds the wrapper from a parcel.
 */
package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;
import pl.minerel.model.reminder.Reminder;
import pl.minerel.model.reminder.ReminderOptionsAccessor;

public class ActionEvent$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<Event> {
    /**
     * The wrapped event; null is allowed and round-trips as a single -1 marker.
     */
    private Event event;
    /**
     * Android looks up this public static CREATOR field by name when unparcelling, so it must keep
     * that name and type.
     */
    public static final Creator CREATOR = new Creator();

    /**
     * Reads the top-level marker first and only goes on to read an Event body when the marker is
     * not -1.
     */
    public ActionEvent$$Parcelable(Parcel parcel) {
        this.event = (parcel.readInt() == -1) ? null : readEvent(parcel);
    }

    public ActionEvent$$Parcelable(Event event) {
        this.event = event;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (event == null) {
            parcel.writeInt(-1);
            return;
        }
        // Marker 1 tells the reading constructor that an Event body follows.
        parcel.writeInt(1);
        writeEvent(event, parcel, i);
    }

    /**
     * Reads fields in the order writeEvent writes them: notes, reminder, end date, name, active,
     * action, id, type, start date. For example, a null endDate is a lone -1, while a 1 followed
     * by a long restores the value.
     */
    private Event readEvent(Parcel parcel) {
        Event event = new Event();
        event.notes = parcel.readString();
        event.reminder = (parcel.readInt() == -1) ? null : readReminderOptions(parcel);
        event.endDate = (parcel.readInt() < 0) ? null : parcel.readLong();
        event.name = parcel.readString();
        // Active is an Integer, so its value is carried as-is after the marker rather than reduced
        // to 1 or 0.
        event.active = (parcel.readInt() < 0) ? null : parcel.readInt();
        event.action = (parcel.readInt() == -1) ? null : readAction(parcel);
        event.id = (parcel.readInt() < 0) ? null : parcel.readLong();
        event.type = parcel.readString();
        event.startDate = (parcel.readInt() < 0) ? null : parcel.readLong();
        return event;
    }

    /**
     * Builds an empty Reminder and fills it through ReminderOptionsAccessor in the order
     * writeReminderOptions uses. Each boolean takes two ints, a presence marker and then 1 for
     * true; any other second value reads back as false.
     */
    private Reminder readReminderOptions(Parcel parcel) {
        Reminder reminderOptions = new Reminder();
        ReminderOptionsAccessor.setDefault(reminderOptions, (parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        ReminderOptionsAccessor.setVibrationFrequency(reminderOptions, (parcel.readInt() < 0) ? null : parcel.readLong());
        ReminderOptionsAccessor.setVibrationEnabled(reminderOptions, (parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        ReminderOptionsAccessor.setVibrationPattern(reminderOptions, parcel.readString());
        ReminderOptionsAccessor.setActive(reminderOptions, (parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        ReminderOptionsAccessor.setWifiNetworks(reminderOptions, parcel.readString());
        ReminderOptionsAccessor.setName(reminderOptions, parcel.readString());
        ReminderOptionsAccessor.setWifiEnabled(reminderOptions, (parcel.readInt() < 0) ? null : (parcel.readInt() == 1));
        ReminderOptionsAccessor.setId(reminderOptions, (parcel.readInt() < 0) ? null : parcel.readLong());
        ReminderOptionsAccessor.setStartDelay(reminderOptions, (parcel.readInt() < 0) ? null : parcel.readLong());
        return reminderOptions;
    }

    /**
     * Mirror of writeAction. An action with archived true, no start date, no reminder, name "x",
     * id 5 and no order number is the stream 1,1 then -1, -1, "x", 1,5, -1, and this method reads
     * it back into the same values.
     */
    private Action readAction(Parcel parcel) {
        Action action = new Action();
        action.archived = (parcel.readInt() < 0) ? null : (parcel.readInt() == 1);
        action.startDate = (parcel.readInt() < 0) ? null : parcel.readLong();
        // A nested reminder uses the same layout as the event's own reminder, so
        // readReminderOptions serves both.
        action.reminder = (parcel.readInt() == -1) ? null : readReminderOptions(parcel);
        action.name = parcel.readString();
        action.actionId = (parcel.readInt() < 0) ? null : parcel.readLong();
        action.orderNr = (parcel.readInt() < 0) ? null : parcel.readLong();
        return action;
    }

    /**
     * Strings need no marker here because Parcel.writeString records null strings itself.
     */
    private void writeEvent(Event event, Parcel parcel, int i) {
        parcel.writeString(event.notes);
        if (event.reminder == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeReminderOptions(event.reminder, parcel, i);
        }
        if (event.endDate == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(event.endDate);
        }
        parcel.writeString(event.name);
        if (event.active == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(event.active);
        }
        if (event.action == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeAction(event.action, parcel, i);
        }
        if (event.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(event.id);
        }
        parcel.writeString(event.type);
        if (event.startDate == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(event.startDate);
        }
    }

    /**
     * Each accessor is called once for the null test and again to write the value, so it must
     * return the same value both times.
     */
    private void writeReminderOptions(Reminder reminderOptions, Parcel parcel, int i) {
        if (ReminderOptionsAccessor.getDefault(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ReminderOptionsAccessor.getDefault(reminderOptions) ? 1 : 0);
        }
        if (ReminderOptionsAccessor.getVibrationFrequency(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(ReminderOptionsAccessor.getVibrationFrequency(reminderOptions));
        }
        if (ReminderOptionsAccessor.getVibrationEnabled(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ReminderOptionsAccessor.getVibrationEnabled(reminderOptions) ? 1 : 0);
        }
        parcel.writeString(ReminderOptionsAccessor.getVibrationPattern(reminderOptions));
        if (ReminderOptionsAccessor.getActive(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ReminderOptionsAccessor.getActive(reminderOptions) ? 1 : 0);
        }
        parcel.writeString(ReminderOptionsAccessor.getWifiNetworks(reminderOptions));
        parcel.writeString(ReminderOptionsAccessor.getName(reminderOptions));
        if (ReminderOptionsAccessor.getWifiEnabled(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(ReminderOptionsAccessor.getWifiEnabled(reminderOptions) ? 1 : 0);
        }
        if (ReminderOptionsAccessor.getId(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(ReminderOptionsAccessor.getId(reminderOptions));
        }
        if (ReminderOptionsAccessor.getStartDelay(reminderOptions) == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(ReminderOptionsAccessor.getStartDelay(reminderOptions));
        }
    }

    /**
     * Writes archived, start date, reminder, name, id and order number in the order readAction
     * expects.
     */
    private void writeAction(Action action, Parcel parcel, int i) {
        if (action.archived == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(action.archived ? 1 : 0);
        }
        if (action.startDate == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(action.startDate);
        }
        if (action.reminder == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeReminderOptions(action.reminder, parcel, i);
        }
        parcel.writeString(action.name);
        if (action.actionId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(action.actionId);
        }
        if (action.orderNr == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(action.orderNr);
        }
    }

    /**
     * Zero means the parcel content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the wrapped Event, which is null when the source parcel carried the -1 marker.
     */
    @Override
    public Event getParcel() {
        return event;
    }

    /**
     * Lets Android build wrappers from a parcel and allocate arrays of them.
     */
    private static final class Creator implements Parcelable.Creator<ActionEvent$$Parcelable> {
        @Override
        public ActionEvent$$Parcelable[] newArray(int i) {
            return new ActionEvent$$Parcelable[i];
        }

        @Override
        public ActionEvent$$Parcelable createFromParcel(Parcel parcel) {
            return new ActionEvent$$Parcelable(parcel);
        }
    }
}
