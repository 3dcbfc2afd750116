/*
 * Turns an Action, including its nested Reminder, into a flat Android Parcel and back.
 * writeToParcel writes a presence marker for the whole Action, and writeAction and
 * writeReminderOptions then write each field in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads the same marker and hands off to readAction and readReminderOptions,
 * which must consume values in exactly that order. Nullable numbers and booleans are each preceded
 * by an int marker, -1 for null and 1 for present, while strings are written with no marker of
 * their own.
 */
package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

import pl.minerel.model.reminder.Reminder;
import pl.minerel.model.reminder.ReminderOptionsAccessor;

public class Action$$Parcelable
    implements Parcelable, ParcelWrapper<Action> {

  /**
   * The wrapped Action, which getParcel returns unchanged. It is null when the parcel carried the
   * -1 marker or when the wrapper was built with a null Action.
   */
  private Action action$$2;

  /**
   * Android finds this static field by name to rebuild the wrapper on the receiving side.
   * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
   * array.
   */
  public static final Parcelable.Creator<Action$$Parcelable> CREATOR
      = new Parcelable.Creator<Action$$Parcelable>() {
    @Override
    public Action$$Parcelable createFromParcel(android.os.Parcel parcel$$3) {
      return new Action$$Parcelable(parcel$$3);
    }

    @Override
    public Action$$Parcelable[] newArray(int size) {
      return new Action$$Parcelable[size];
    }
  };

  public Action$$Parcelable(android.os.Parcel parcel$$4) {
    // Reads the marker that writeToParcel put first. A -1 gives a null Action without touching the
    // rest of the parcel, and any other value means the fields follow.
    this.action$$2 = (parcel$$4.readInt() == -1) ? null : readAction(parcel$$4);
  }

  public Action$$Parcelable(Action action$$3) {
    this.action$$2 = action$$3;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$5, int flags) {
    if (action$$2 == null) {
      parcel$$5.writeInt(-1);
    } else {
      parcel$$5.writeInt(1);
      writeAction(action$$2, parcel$$5, flags);
    }
  }

  private Action readAction(android.os.Parcel parcel$$6) {
    Action action$$4;
    action$$4 = new Action();
    // Each nullable field is read as a marker int first, and a second value is read only when the
    // marker is non-negative. For example, archived true arrives as 1 then 1, false as 1 then 0,
    // and null as a lone -1, so a null field uses one slot and the next read starts right after
    // it.
    action$$4.archived = (parcel$$6.readInt() < 0)
        ? null
        : (parcel$$6.readInt() == 1);
    action$$4.startDate = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    // The reminder is read only after a marker other than -1, matching the 1 written before
    // writeReminderOptions. Its fields come before name in the stream.
    action$$4.reminder = (parcel$$6.readInt() == -1) ? null : readReminderOptions(parcel$$6);
    action$$4.name = parcel$$6.readString();
    action$$4.actionId = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    action$$4.orderNr = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    return action$$4;
  }

  private Reminder readReminderOptions(android.os.Parcel parcel$$7) {
    Reminder reminder;
    reminder = new Reminder();
    // Values go through ReminderOptionsAccessor setters in the same order writeReminderOptions
    // emits them. Swapping two lines here shifts every later read onto the wrong value.
    ReminderOptionsAccessor.setDefault(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setVibrationFrequency(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    ReminderOptionsAccessor.setVibrationEnabled(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setVibrationPattern(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setActive(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setWifiNetworks(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setName(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setWifiEnabled(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setId(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    ReminderOptionsAccessor.setStartDelay(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    return reminder;
  }

  /**
   * The field order is archived, startDate, reminder, name, actionId, orderNr. It must stay in
   * step with readAction.
   */
  private void writeAction(Action action$$5, android.os.Parcel parcel$$8, int parcelableFlags$$1) {
    // A Boolean takes two ints when set: marker 1, then 1 or 0 for the value, which readAction
    // turns back into a Boolean with == 1.
    if (action$$5.archived == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeInt(((action$$5.archived) ? 1 : 0));
    }
    if (action$$5.startDate == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.startDate);
    }
    if (action$$5.reminder == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      writeReminderOptions(action$$5.reminder, parcel$$8, parcelableFlags$$1);
    }
    // name has no marker because Parcel.writeString stores null itself, so readAction reads it
    // back with a single readString.
    parcel$$8.writeString(action$$5.name);
    if (action$$5.actionId == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.actionId);
    }
    if (action$$5.orderNr == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.orderNr);
    }
  }

  /**
   * The order must match readReminderOptions: isDefault, vibrationFrequency, vibrationEnabled,
   * vibrationPattern, active, wifiNetworks, name, wifiEnabled, reminderId, startDelay.
   */
  private void writeReminderOptions(Reminder reminder, android.os.Parcel parcel$$9, int parcelableFlags$$2) {
    if (ReminderOptionsAccessor.getDefault(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getDefault(reminder)) ? 1 : 0));
    }
    if (ReminderOptionsAccessor.getVibrationFrequency(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getVibrationFrequency(reminder));
    }
    if (ReminderOptionsAccessor.getVibrationEnabled(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getVibrationEnabled(reminder)) ? 1 : 0));
    }
    parcel$$9.writeString(ReminderOptionsAccessor.getVibrationPattern(reminder));
    if (ReminderOptionsAccessor.getActive(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getActive(reminder)) ? 1 : 0));
    }
    parcel$$9.writeString(ReminderOptionsAccessor.getWifiNetworks(reminder));
    parcel$$9.writeString(ReminderOptionsAccessor.getName(reminder));
    if (ReminderOptionsAccessor.getWifiEnabled(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getWifiEnabled(reminder)) ? 1 : 0));
    }
    if (ReminderOptionsAccessor.getId(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getId(reminder));
    }
    if (ReminderOptionsAccessor.getStartDelay(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getStartDelay(reminder));
    }
  }

  @Override
  public int describeContents() {
    // 0 tells Android the parcel holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public Action getParcel() {
    return action$$2;
  }

}
