/*
 * Defers TrackerRepository.updateEntry for one Event on the given DAO until execute(). Because the
 * Event is held by reference, edits made to it before then are the ones passed to the update.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Event;

final class UpdateEntryTask implements Query {
    private final Dao dao;
    private final Event place;

    private UpdateEntryTask(Dao dao, Event place) {
        this.dao = dao;
        this.place = place;
    }

    public static Query of(Dao dao, Event place) {
        return new UpdateEntryTask(dao, place);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updateEntry(dao, place);
    }
}
