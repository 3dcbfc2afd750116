/*
 * Defers TrackerRepository.createEntry for one Event on the given DAO until execute(). The Event
 * is held by reference, not copied, so it is passed in whatever state it has then.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Event;

final class PlaceInsert implements Query {
    private final Dao dao;
    private final Event place;

    private PlaceInsert(Dao dao, Event place) {
        this.dao = dao;
        this.place = place;
    }

    public static Query of(Dao dao, Event place) {
        return new PlaceInsert(dao, place);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.createEntry(dao, place);
    }
}
