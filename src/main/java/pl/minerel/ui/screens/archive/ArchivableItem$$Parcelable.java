/*
 * Parceler wrapper that carries an ArchivableItem through an Android Parcel. writeToParcel and the
 * Parcel constructor use the same field order: a presence int (-1 for a null item, 1 otherwise),
 * an id marker followed by the long only when present, the name string, and the checked flag as 1
 * or 0. CREATOR rebuilds wrappers from a parcel, and getParcel returns the wrapped item.
 */
package pl.minerel.ui.screens.archive;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class ArchivableItem$$Parcelable implements Parcelable, ParcelWrapper<ArchivableItem> {
  private ArchivableItem archivableItem$$0;

  public ArchivableItem$$Parcelable(ArchivableItem archivableItem$$2) {
    archivableItem$$0 = archivableItem$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    if (archivableItem$$0 == null) {
      // A null item writes only this single -1 and nothing after it.
      parcel$$0.writeInt(-1);
    } else {
      parcel$$0.writeInt(1);
      writepl_minerel_ui_screens_archive_ArchivableItem(archivableItem$$0, parcel$$0, flags);
    }
  }

  private ArchivableItem readpl_minerel_ui_screens_archive_ArchivableItem(Parcel parcel$$0) {
    Long long$$0;
    // Any negative marker reads as no id, although the writer only ever emits -1 or 1.
    if (parcel$$0.readInt() < 0) {
      long$$0 = null;
    } else {
      long$$0 = parcel$$0.readLong();
    }
    String string$$0 = parcel$$0.readString();
    // Only exactly 1 reads as checked; any other int gives false.
    boolean boolean$$0 = (parcel$$0.readInt() == 1);
    ArchivableItem archiveItem$$1 = new ArchivableItem(long$$0, string$$0, boolean$$0);
    return archiveItem$$1;
  }

  private void writepl_minerel_ui_screens_archive_ArchivableItem(ArchivableItem archiveItem$$2,
      Parcel parcel$$1, int flags) {
    // A negative marker stands for a null id
    if (archiveItem$$2.itemId == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      parcel$$1.writeLong(archiveItem$$2.itemId);
    }
    parcel$$1.writeString(archiveItem$$2.name);
    parcel$$1.writeInt(archiveItem$$2.checked ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public ArchivableItem getParcel() {
    return archivableItem$$0;
  }

  public static final Parcelable.Creator<ArchivableItem$$Parcelable> CREATOR = new Parcelable.Creator<ArchivableItem$$Parcelable>() {
    @Override
    public ArchivableItem$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new ArchivableItem$$Parcelable(parcel$$0);
    }

    @Override
    public ArchivableItem$$Parcelable[] newArray(int size) {
      return new ArchivableItem$$Parcelable[size];
    }
  };

  public ArchivableItem$$Parcelable(Parcel parcel$$0) {
    // Reads the presence marker first; only -1 maps to null, so reads must stay in the same order
    // as writeToParcel.
    archivableItem$$0 = parcel$$0.readInt() == -1 ? null : readpl_minerel_ui_screens_archive_ArchivableItem(parcel$$0);
  }
}
