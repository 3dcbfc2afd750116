/*
 * Bundles a Dao, a list, a Long key and a boolean so that TrackerRepository.buildEventQuery can be
 * invoked later through the AppUtils.Query interface.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import pl.minerel.common.util.AppUtils;

final class DaoListLongFlagTask implements AppUtils.Query {

    private final Dao dao;
    private final List items;
    private final Long key;
    private final boolean flag;

    private DaoListLongFlagTask(Dao dao,
                                List items,
                                Long key,
                                boolean flag) {
        this.dao = dao;
        this.items = items;
        this.key = key;
        this.flag = flag;
    }

    public static AppUtils.Query create(Dao dao,
                                        List items,
                                        Long key,
                                        boolean flag) {
        return new DaoListLongFlagTask(dao,
                items,
                key,
                flag);
    }

    /**
     * Arguments are forwarded in the same order they were captured; key is a boxed Long, so a null
     * passed to create reaches buildEventQuery as null.
     */
    @Override
    public Object execute() throws Exception {
        return TrackerRepository.buildEventQuery(dao,
                items,
                key,
                flag);
    }

}
