/*
 * Wraps TrackerRepository.deletePlace for one Place as a Callable that does nothing until call is
 * invoked.
 */
package pl.minerel.repository;

import java.util.concurrent.Callable;

import pl.minerel.model.objects.Place;

final class DeletePlaceTask implements Callable {

    private final Place entity;

    private DeletePlaceTask(Place entity) {
        this.entity = entity;
    }

    public static Callable create(Place entity) {
        return new DeletePlaceTask(entity);
    }

    @Override public Object call() throws Exception {
        return TrackerRepository.deletePlace(entity);
    }

}
