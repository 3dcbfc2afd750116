/*
 * Packages a delete by id through TrackerRepository.deleteByIdRaw on the given DAO as a Query that
 * does nothing until execute() runs it with the stored boxed id.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;

final class DeleteActionByIdTask implements Query {
    private final Dao dao;
    private final Long id;

    private DeleteActionByIdTask(Dao dao, Long id) {
        this.dao = dao;
        this.id = id;
    }

    public static Query of(Dao dao, Long id) {
        return new DeleteActionByIdTask(dao, id);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.deleteByIdRaw(dao, id);
    }
}
