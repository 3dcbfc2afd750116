/*
 * Wraps a Reminder so it can travel in an Android Parcel, implementing Parceler's ParcelWrapper so
 * getParcel hands the Reminder back after unmarshalling. writeToParcel writes a -1/1 presence flag
 * for the whole reminder, then each field in a fixed order. The Parcel constructor reads that flag
 * and, when present, rebuilds a Reminder field by field in the same order. Reading and writing
 * must stay in step: a Parcel has no field names, so any reordering shifts every later value.
 */
package pl.minerel.model.reminder;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ReminderOptions$$Parcelable
    implements Parcelable, ParcelWrapper<Reminder>
{

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();
    /**
     * The wrapped reminder; null when a null reminder was written.
     */
    private Reminder reminder$$1;

    public ReminderOptions$$Parcelable(Parcel parcel)
    {
        Reminder reminder2 = null;
        // -1 is the marker writeToParcel uses for a null reminder, and nothing further follows it
        // in that case.
        if(parcel.readInt() != -1)
        {
            reminder2 = readpl_minerel_model_reminder_ReminderOptions(parcel);
        }
        reminder$$1 = reminder2;
    }

    public ReminderOptions$$Parcelable(Reminder reminder2)
    {
        reminder$$1 = reminder2;
    }

    /**
     * Reads fields in exactly the order the write method emits them: isDefault,
     * vibrationFrequency, vibrationEnabled, vibrationPattern, active, wifiNetworks, name,
     * wifiEnabled, reminderId, startDelay. It sets the fields directly, which works because this
     * class shares Reminder's package.
     */
    private Reminder readpl_minerel_model_reminder_ReminderOptions(Parcel parcel)
    {
        boolean flag = true;
        Reminder reminder2 = new Reminder();
        Boolean boolean2;
        Long long2;
        Boolean boolean3;
        String s;
        String s1;
        Boolean boolean4;
        Boolean boolean5;
        String s2;
        Long long3;
        Long long4;
        // Each Boolean takes two ints: a presence flag, negative for null, then 1 for true or 0
        // for false. The second int is read only when the flag is non-negative, e.g. ints 1,0 give
        // false and -1 alone gives null.
        if(parcel.readInt() < 0)
        {
            boolean2 = null;
        } else
        if(parcel.readInt() == 1)
        {
            boolean2 = Boolean.valueOf(flag);
        } else
        {
            boolean2 = Boolean.valueOf(false);
        }
        reminder2.isDefault = boolean2;
        // Each Long is a presence int followed, only when present, by a long.
        if(parcel.readInt() < 0)
        {
            long2 = null;
        } else
        {
            long2 = Long.valueOf(parcel.readLong());
        }
        reminder2.vibrationFrequency = long2;
        if(parcel.readInt() < 0)
        {
            boolean3 = null;
        } else
        if(parcel.readInt() == 1)
        {
            boolean3 = Boolean.valueOf(flag);
        } else
        {
            boolean3 = Boolean.valueOf(false);
        }
        reminder2.vibrationEnabled = boolean3;
        // Strings need no flag, since Parcel.writeString and readString carry null themselves.
        s = parcel.readString();
        reminder2.vibrationPattern = s;
        if(parcel.readInt() < 0)
        {
            boolean4 = null;
        } else
        if(parcel.readInt() == 1)
        {
            boolean4 = Boolean.valueOf(flag);
        } else
        {
            boolean4 = Boolean.valueOf(false);
        }
        reminder2.active = boolean4;
        s1 = parcel.readString();
        reminder2.wifiNetworks = s1;
        s2 = parcel.readString();
        reminder2.name = s2;
        if(parcel.readInt() < 0)
        {
            boolean5 = null;
        } else
        if(parcel.readInt() == 1)
        {
            boolean5 = Boolean.valueOf(flag);
        } else
        {
            boolean5 = Boolean.valueOf(false);
        }
        reminder2.wifiEnabled = boolean5;
        if(parcel.readInt() < 0)
        {
            long3 = null;
        } else
        {
            long3 = Long.valueOf(parcel.readLong());
        }
        reminder2.reminderId = long3;
        if(parcel.readInt() < 0)
        {
            long4 = null;
        } else
        {
            long4 = Long.valueOf(parcel.readLong());
        }
        reminder2.startDelay = long4;
        return reminder2;
    }

    /**
     * Every nullable boxed field is written as -1 alone for null, or as 1 followed by its value,
     * so the reader can tell null apart from false or zero.
     */
    private void writepl_minerel_model_reminder_ReminderOptions(Reminder reminder2, Parcel parcel, int i)
    {
        // j stays 0, so j + 1 writes 1 for true and j writes 0 for false.
        int j = 0;
        Boolean boolean1 = reminder2.isDefault;
        if(boolean1 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if(reminder2.isDefault.booleanValue())
            {
                parcel.writeInt(j + 1);
            } else
            {
                parcel.writeInt(j);
            }
        }
        if(reminder2.vibrationFrequency == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(reminder2.vibrationFrequency.longValue());
        }
        if(reminder2.vibrationEnabled == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if(reminder2.vibrationEnabled.booleanValue())
            {
                parcel.writeInt(j + 1);
            } else
            {
                parcel.writeInt(j);
            }
        }
        parcel.writeString(reminder2.vibrationPattern);
        if(reminder2.active == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            if(reminder2.active.booleanValue())
            {
                parcel.writeInt(j + 1);
            } else
            {
                parcel.writeInt(j);
            }
        }
        parcel.writeString(reminder2.wifiNetworks);
        parcel.writeString(reminder2.name);
        if(reminder2.wifiEnabled == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            // Same 1/0 encoding as the other Booleans, written as a single expression.
            parcel.writeInt(reminder2.wifiEnabled.booleanValue() ? 1 : j);
        }
        if(reminder2.reminderId == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(reminder2.reminderId.longValue());
        }
        if(reminder2.startDelay == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            parcel.writeLong(reminder2.startDelay.longValue());
            return;
        }
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public Reminder getParcel()
    {
        return reminder$$1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // The outer flag lets the Parcel constructor tell a null reminder from a present one
        // before it reads any fields.
        if(reminder$$1 == null)
        {
            parcel.writeInt(-1);
            return;
        } else
        {
            parcel.writeInt(1);
            writepl_minerel_model_reminder_ReminderOptions(reminder$$1, parcel, i);
            return;
        }
    }


    private static final class ParcelCreator
        implements android.os.Parcelable.Creator
    {

        @Override
        public ReminderOptions$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ReminderOptions$$Parcelable(parcel);
        }

        @Override
        public ReminderOptions$$Parcelable[] newArray(int i)
        {
            // Required by Parcelable.Creator for building typed arrays; the elements start out
            // null.
            return new ReminderOptions$$Parcelable[i];
        }

    }
}
