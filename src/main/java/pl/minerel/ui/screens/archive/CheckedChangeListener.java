/*
 * Adapter from the Android checkbox callback to the view holder: each check change is forwarded
 * unchanged to ArchivableItemViewHolder.onCheckChanged, which records it on the bound item.
 */
package pl.minerel.ui.screens.archive;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final ArchivableItemViewHolder holder;

  private CheckedChangeListener(ArchivableItemViewHolder holder) {
    this.holder = holder;
  }

  public static CompoundButton.OnCheckedChangeListener create(ArchivableItemViewHolder holder) {
    return new CheckedChangeListener(holder);
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    holder.onCheckChanged(buttonView, isChecked);
  }
}
