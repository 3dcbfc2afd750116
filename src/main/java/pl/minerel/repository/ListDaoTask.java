/*
 * Defers TrackerRepository.insertEvents as a Callable; the constructor takes the list before the
 * Dao, matching that call.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

final class ListDaoTask implements Callable {

    private final Dao dao;
    private final List items;

    private ListDaoTask(List items, Dao dao) {
        this.items = items;
        this.dao = dao;
    }

    public static Callable create(List items, Dao dao) {
        return new ListDaoTask(items, dao);
    }

    @Override public Object call() throws Exception {
        return TrackerRepository.insertEvents(items, dao);
    }

}
