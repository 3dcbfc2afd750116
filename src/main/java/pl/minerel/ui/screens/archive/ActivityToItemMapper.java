/*
 * Map step for the activities branch of ArchiveRepository.loadItems: casts each emitted value to
 * Action and converts it with ArchiveRepository.toItem.
 */
package pl.minerel.ui.screens.archive;

import pl.minerel.model.objects.Action;
import rx.functions.Func1;

final class ActivityToItemMapper implements Func1<Object, Object> {
  private static final ActivityToItemMapper INSTANCE = new ActivityToItemMapper();

  private ActivityToItemMapper() {}

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object activity) {
    return ArchiveRepository.toItem((Action) activity);
  }
}
