/*
 * Wraps the repository's statistics stream as a task, with each emission a CountPair of two ints.
 * The repository is created with the task, so isSetUp passes unless the field is later set to
 * null.
 */
package pl.minerel.model.archive;

import pl.minerel.model.base.BaseRxTask;
import pl.minerel.repository.TrackerRepository;

import rx.Observable;

public class CountTask extends BaseRxTask<CountTask.CountPair> {
    TrackerRepository repository = new TrackerRepository();

    @Override
    protected Observable<CountPair> createObservable() {
        return repository.observeStatistics();
    }

    @Override
    protected boolean isSetUp() {
        return repository != null;
    }

    public static class CountPair {
        public final int first;
        public final int second;

        public CountPair(int first, int second) {
            this.first = first;
            this.second = second;
        }
    }
}
