package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils.Query;

/**
 * Defers TrackerRepository.updateActionsArchived for the list until execute(). The list is held by
 * reference, not copied.
 */
final class ItemsSave implements Query {
    private final List items;
    private final Dao dao;

    private ItemsSave(List items, Dao dao) {
        this.items = items;
        this.dao = dao;
    }

    public static Query of(List items, Dao dao) {
        return new ItemsSave(items, dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updateActionsArchived(items, dao);
    }
}
