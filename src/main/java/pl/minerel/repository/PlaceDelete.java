/*
 * Defers TrackerRepository.deleteEntryById for one Event on the given DAO until execute(). The
 * Event is held by reference, so its state at execute() time is what the call receives.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Event;

final class PlaceDelete implements Query {
    private final Dao dao;
    private final Event place;

    private PlaceDelete(Dao dao, Event place) {
        this.dao = dao;
        this.place = place;
    }

    public static Query of(Dao dao, Event place) {
        return new PlaceDelete(dao, place);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.deleteEntryById(dao, place);
    }
}
