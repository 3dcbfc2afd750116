/*
 * Wraps TrackerRepository.deleteEventsOfPlace for one Place as a Callable, so the deletion runs
 * only when call is invoked.
 */
package pl.minerel.repository;

import java.util.concurrent.Callable;

import pl.minerel.model.objects.Place;

final class DeleteEventsOfPlaceTask implements Callable {

    private final Place entity;

    private DeleteEventsOfPlaceTask(Place entity) {
        this.entity = entity;
    }

    public static Callable create(Place entity) {
        return new DeleteEventsOfPlaceTask(entity);
    }

    @Override public Object call() throws Exception {
        return TrackerRepository.deleteEventsOfPlace(entity);
    }

}
