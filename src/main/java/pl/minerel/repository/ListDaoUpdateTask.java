/*
 * Holds a list and a Dao and runs TrackerRepository.updateActionOrder with them, list first, only
 * when execute is called.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils;

final class ListDaoUpdateTask implements AppUtils.Query {

    private final List items;
    private final Dao dao;

    private ListDaoUpdateTask(List items, Dao dao) {
        this.items = items;
        this.dao = dao;
    }

    public static AppUtils.Query create(List items, Dao dao) {
        return new ListDaoUpdateTask(items, dao);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.updateActionOrder(items, dao);
    }

}
