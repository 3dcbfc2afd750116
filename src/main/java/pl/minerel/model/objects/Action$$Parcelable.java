package pl.minerel.model.objects;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

import pl.minerel.model.reminder.ReminderOptions;
import pl.minerel.model.reminder.ReminderOptionsAccessor;

/**
 * Parcelable wrapper for Action. Each nullable field is written as a marker int, -1 for null and 1
 * otherwise, followed by its value. Reads must follow the exact write order, or every later field
 * is misread.
 */
public class Action$$Parcelable
    implements Parcelable, ParcelWrapper<Action> {

  private Action action$$2;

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
    // -1 marks a null Action, matching writeToParcel.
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
    // Reads two ints: the null marker, then 1 for true or 0 for false.
    action$$4.enabled = (parcel$$6.readInt() < 0)
        ? null
        : (parcel$$6.readInt() == 1);
    action$$4.startTime = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    // Nested options use the same -1/1 marker before their own fields.
    action$$4.reminderOptions = (parcel$$6.readInt() == -1) ? null : readReminderOptions(parcel$$6);
    // Strings carry no marker because writeString and readString handle null themselves.
    action$$4.name = parcel$$6.readString();
    action$$4.id = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    action$$4.endTime = (parcel$$6.readInt() < 0)
        ? null
        : parcel$$6.readLong();
    return action$$4;
  }

  private ReminderOptions readReminderOptions(android.os.Parcel parcel$$7) {
    ReminderOptions reminder;
    reminder = new ReminderOptions();
    ReminderOptionsAccessor.setEnabled(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setTime(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    ReminderOptionsAccessor.setVibrate(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setTitle(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setSound(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setMessage(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setRingtone(reminder, parcel$$7.readString());
    ReminderOptionsAccessor.setRepeat(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : (parcel$$7.readInt() == 1));
    ReminderOptionsAccessor.setRepeatInterval(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    ReminderOptionsAccessor.setSnoozeTime(reminder,
        (parcel$$7.readInt() < 0)
            ? null
            : parcel$$7.readLong());
    return reminder;
  }

  /**
   * The field order is enabled, startTime, reminderOptions, name, id, endTime. It must stay in
   * step with readAction.
   */
  private void writeAction(Action action$$5, android.os.Parcel parcel$$8, int parcelableFlags$$1) {
    if (action$$5.enabled == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      // A boolean is stored as int 1 or 0 after its marker.
      parcel$$8.writeInt(((action$$5.enabled) ? 1 : 0));
    }
    if (action$$5.startTime == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.startTime);
    }
    if (action$$5.reminderOptions == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      writeReminderOptions(action$$5.reminderOptions, parcel$$8, parcelableFlags$$1);
    }
    parcel$$8.writeString(action$$5.name);
    if (action$$5.id == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.id);
    }
    if (action$$5.endTime == null) {
      parcel$$8.writeInt(-1);
    } else {
      parcel$$8.writeInt(1);
      parcel$$8.writeLong(action$$5.endTime);
    }
  }

  /**
   * The order must match readReminderOptions: enabled, time, vibrate, title, sound, message,
   * ringtone, repeat, repeatInterval, snoozeTime.
   */
  private void writeReminderOptions(ReminderOptions reminder, android.os.Parcel parcel$$9, int parcelableFlags$$2) {
    if (ReminderOptionsAccessor.getEnabled(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getEnabled(reminder)) ? 1 : 0));
    }
    if (ReminderOptionsAccessor.getTime(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getTime(reminder));
    }
    if (ReminderOptionsAccessor.getVibrate(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getVibrate(reminder)) ? 1 : 0));
    }
    parcel$$9.writeString(ReminderOptionsAccessor.getTitle(reminder));
    if (ReminderOptionsAccessor.getSound(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getSound(reminder)) ? 1 : 0));
    }
    parcel$$9.writeString(ReminderOptionsAccessor.getMessage(reminder));
    parcel$$9.writeString(ReminderOptionsAccessor.getRingtone(reminder));
    if (ReminderOptionsAccessor.getRepeat(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((ReminderOptionsAccessor.getRepeat(reminder)) ? 1 : 0));
    }
    if (ReminderOptionsAccessor.getRepeatInterval(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getRepeatInterval(reminder));
    }
    if (ReminderOptionsAccessor.getSnoozeTime(reminder) == null) {
      parcel$$9.writeInt(-1);
    } else {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong(ReminderOptionsAccessor.getSnoozeTime(reminder));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Action getParcel() {
    return action$$2;
  }

}
