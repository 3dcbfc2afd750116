/*
 * Packages a list and a Dao so that TrackerRepository.updatePlacesArchived runs only when the
 * AppUtils.Query is executed; creating the task does no database work.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils;

final class ArchivePlacesTask implements AppUtils.Query {

    private final List items;
    private final Dao dao;

    private ArchivePlacesTask(List items, Dao dao) {
        this.items = items;
        this.dao = dao;
    }

    public static AppUtils.Query create(List items, Dao dao) {
        return new ArchivePlacesTask(items, dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updatePlacesArchived(items, dao);
    }

}
