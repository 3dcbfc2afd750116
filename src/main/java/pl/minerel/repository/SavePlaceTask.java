/*
 * Wraps TrackerRepository.savePlace for one Place as a Callable that does no work until call runs.
 */
package pl.minerel.repository;

import java.util.concurrent.Callable;

import pl.minerel.model.objects.Place;

final class SavePlaceTask implements Callable {

    private final Place entity;

    private SavePlaceTask(Place entity) {
        this.entity = entity;
    }

    public static Callable create(Place entity) {
        return new SavePlaceTask(entity);
    }

    @Override public Object call() throws Exception {
        return TrackerRepository.savePlace(entity);
    }

}
