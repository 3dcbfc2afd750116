/*
 * Contract through which the presenter shows rows and reads back the edited ones.
 */
package pl.minerel.ui.screens.archive;

import java.util.List;

import pl.minerel.ui.screens.ScreenModel;

public interface ArchiveView extends ScreenModel {
  void showItems(List<ArchivableItem> events);

  List<ArchivableItem> getSelectedItems();
}
