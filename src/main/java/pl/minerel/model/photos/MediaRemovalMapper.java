package pl.minerel.model.photos;

import pl.minerel.model.objects.Event;

import rx.b_2;

final class MediaRemovalMapper implements rx.b.e {

    private static final MediaRemovalMapper instance = new MediaRemovalMapper();

    private MediaRemovalMapper() {
    }

    public static rx.b.e getInstance() {
        return instance;
    }

    @Override
    public Object a(Object event) {
        // The item must be an Event, and each event produces a separate PhotoRemoval run.
        b_2 removal = MediaRemoval.buildRemoval((Event) event);
        return removal;
    }
}
