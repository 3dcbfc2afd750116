/*
 * Map step for the places branch of ArchiveRepository.loadItems: casts each emission to Place and
 * converts it with ArchiveRepository.toItem.
 */
package pl.minerel.ui.screens.archive;

import pl.minerel.model.objects.Place;
import rx.functions.Func1;

final class GroupToItemMapper implements Func1<Object, Object> {
  private static final GroupToItemMapper INSTANCE = new GroupToItemMapper();

  private GroupToItemMapper() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object group) {
    return ArchiveRepository.toItem((Place) group);
  }
}
