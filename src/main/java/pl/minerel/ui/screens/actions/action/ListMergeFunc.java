/*
 * Shared stateless zip selector. It casts the loaded events and the file list and passes them to
 * ActionDataManager.attachFiles, which pairs each event with its files.
 */
package pl.minerel.ui.screens.actions.action;

import java.util.List;

// Result selector for zipping eventLoader and fileLister results.
final class ListMergeFunc implements rx.functions.Func2 {
    private static final ListMergeFunc INSTANCE = new ListMergeFunc();

    private ListMergeFunc() {}

    public static rx.functions.Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object modelList, Object files) {
        return ActionDataManager.attachFiles((List) modelList, (List) files);
    }
}
