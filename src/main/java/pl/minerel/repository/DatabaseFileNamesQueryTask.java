/*
 * Stores a DatabaseHelper in fileNames and, when execute runs, passes it to
 * TrackerRepository.countNonArchivedActions, returning that count as an Object.
 */
package pl.minerel.repository;

import pl.minerel.common.util.AppUtils;
import pl.minerel.repository.database.DatabaseHelper;

final class DatabaseFileNamesQueryTask implements AppUtils.Query {

    private final DatabaseHelper fileNames;

    private DatabaseFileNamesQueryTask(DatabaseHelper fileNames) {
        this.fileNames = fileNames;
    }

    public static AppUtils.Query create(DatabaseHelper fileNames) {
        return new DatabaseFileNamesQueryTask(fileNames);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.countNonArchivedActions(fileNames);
    }

}
