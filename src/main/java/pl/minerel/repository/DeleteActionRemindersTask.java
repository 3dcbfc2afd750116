/*
 * Holds an action and a DAO so that a later execute call can pass both to
 * TrackerRepository.deleteActionReminders; only the static of factory can build one.
 */
package pl.minerel.repository;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Action;

/**
 * Defers TrackerRepository.deleteActionReminders for the action and DAO until execute(). Nothing
 * runs at construction.
 */
final class DeleteActionRemindersTask implements Query {
    private final Action action;
    private final Dao dao;

    private DeleteActionRemindersTask(Action action, Dao dao) {
        this.action = action;
        this.dao = dao;
    }

    public static Query of(Action action, Dao dao) {
        return new DeleteActionRemindersTask(action, dao);
    }

    @Override
    public Object execute() throws Exception {
        // Its result and any exception reach the caller of execute unchanged.
        return TrackerRepository.deleteActionReminders(action, dao);
    }
}
