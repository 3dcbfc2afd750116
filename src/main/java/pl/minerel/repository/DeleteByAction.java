package pl.minerel.repository;

import com.j256.ormlite.stmt.DeleteBuilder;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Action;

/**
 * Defers TrackerRepository.buildDeleteActionEvents on the given builder and action until execute().
 * The builder is shared, not copied.
 */
final class DeleteByAction implements Query {
    private final DeleteBuilder builder;
    private final Action action;

    private DeleteByAction(DeleteBuilder builder, Action action) {
        this.builder = builder;
        this.action = action;
    }

    public static Query of(DeleteBuilder builder, Action action) {
        return new DeleteByAction(builder, action);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.buildDeleteActionEvents(builder, action);
    }
}
