/*
 * Mutable row model for the archive screen: an optional id, a display name, and a checked flag
 * that the view holder changes in place. Equality and hashCode cover all three fields, and a null
 * field counts as equal to another null.
 */
package pl.minerel.ui.screens.archive;

public class ArchivableItem {

  public Long itemId;
  public String name;
  public boolean checked;

  public ArchivableItem(Long itemId, String name, boolean checked) {
    this.itemId = itemId;
    this.name = name;
    this.checked = checked;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ArchivableItem)) return false;

    ArchivableItem that = (ArchivableItem) o;

    if (checked != that.checked) return false;
    if (itemId != null ? !itemId.equals(that.itemId) : that.itemId != null) return false;
    return !(name != null ? !name.equals(that.name) : that.name != null);

  }

  @Override
  public int hashCode() {
    int result = itemId != null ? itemId.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (checked ? 1 : 0);
    return result;
  }
}
