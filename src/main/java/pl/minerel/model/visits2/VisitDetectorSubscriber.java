/*
 * Adapts VisitDetector to RxJava's OnSubscribe. It holds the detector, place and interval captured
 * in observeFor, and on each subscription it runs computeVisits with the subscriber, so values and
 * completion go straight to that subscriber.
 */
package pl.minerel.model.visits2;

import pl.minerel.model.objects.Place;

import rx.Observable;
import rx.Subscriber;

final class VisitDetectorSubscriber implements Observable.OnSubscribe<Integer> {

    private final VisitDetector detector;

    private final Place place;

    private final Integer interval;

    private VisitDetectorSubscriber(final VisitDetector detector, final Place place, final Integer interval) {
        this.detector = detector;
        this.place = place;
        this.interval = interval;
    }

    public static Observable.OnSubscribe<Integer> create(final VisitDetector detector, final Place place, final Integer interval) {
        return new VisitDetectorSubscriber(detector, place, interval);
    }

    @Override
    public void call(Subscriber<? super Integer> subscriber) {
        detector.computeVisits(place, interval, subscriber);
    }
}
