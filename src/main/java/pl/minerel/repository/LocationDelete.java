/*
 * Defers TrackerRepository.buildDeleteEventsForPlace on the given delete builder and place until
 * execute(). The builder and place are held by reference, not copied, so changes made to them
 * before execute() are what that call sees.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.DeleteBuilder;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.model.objects.Place;

final class LocationDelete implements Query {
    private final DeleteBuilder builder;
    private final Place location;

    private LocationDelete(DeleteBuilder builder, Place location) {
        this.builder = builder;
        this.location = location;
    }

    public static Query of(DeleteBuilder builder, Place location) {
        return new LocationDelete(builder, location);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.buildDeleteEventsForPlace(builder, location);
    }
}
