/*
 * Singleton flatMap function that gives MediaRemoval one PhotoRemoval observable for each event it
 * receives, through buildRemoval.
 */
package pl.minerel.model.photos;

import pl.minerel.model.objects.Event;

final class MediaRemovalMapper implements rx.functions.Func1 {

    private static final MediaRemovalMapper instance = new MediaRemovalMapper();

    private MediaRemovalMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object event) {
        return MediaRemoval.buildRemoval((Event) event);
    }
}
