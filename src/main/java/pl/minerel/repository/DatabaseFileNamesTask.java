/*
 * Stores a DatabaseHelper in fileNames and, when execute runs, passes it to
 * TrackerRepository.countNonArchivedPlaces, returning that result.
 */
package pl.minerel.repository;

import pl.minerel.common.util.AppUtils;
import pl.minerel.repository.database.DatabaseHelper;

final class DatabaseFileNamesTask implements AppUtils.Query {

    private final DatabaseHelper fileNames;

    private DatabaseFileNamesTask(DatabaseHelper fileNames) {
        this.fileNames = fileNames;
    }

    public static AppUtils.Query create(DatabaseHelper fileNames) {
        return new DatabaseFileNamesTask(fileNames);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.countNonArchivedPlaces(fileNames);
    }

}
