/*
 * Defers TrackerRepository.createLocationLog on the captured Dao and LocationLog until execute
 * runs, so building the task does no database work.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;
import pl.minerel.model.objects.LocationLog;

final class CreateLocationLogTask implements AppUtils.Query {

    private final Dao dao;
    private final LocationLog locationLog;

    private CreateLocationLogTask(Dao dao,
                                  LocationLog locationLog) {
        this.dao = dao;
        this.locationLog = locationLog;
    }

    public static AppUtils.Query create(Dao dao,
                                        LocationLog locationLog) {
        return new CreateLocationLogTask(dao, locationLog);
    }

    /**
     * Any exception from createLocationLog propagates out of execute, as its throws Exception
     * clause allows.
     */
    @Override
    public Object execute() throws Exception {
        return TrackerRepository.createLocationLog(dao,
                locationLog);
    }

}
