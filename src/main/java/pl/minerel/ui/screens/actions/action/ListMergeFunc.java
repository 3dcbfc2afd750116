package pl.minerel.ui.screens.actions.action;

import java.util.List;

// Result selector for zipping eventLoader and fileDeleter results.
final class ListMergeFunc implements rx.b.f {
    private static final ListMergeFunc INSTANCE = new ListMergeFunc();

    private ListMergeFunc() {}

    public static rx.b.f getInstance() {
        return INSTANCE;
    }

    /**
     * Event list comes first, file list second; attachFiles tolerates a null file list.
     */
    @Override
    public Object a(Object modelList, Object files) {
        return ActionDataManager.attachFiles((List) modelList, (List) files);
    }
}
