/*
 * Shares one stateless Callable whose every call reruns TrackerRepository.loadStatistics and
 * returns its fresh result.
 */
package pl.minerel.repository;

import java.util.concurrent.Callable;

final class DefaultCallableTask implements Callable {

    private static final DefaultCallableTask INSTANCE = new DefaultCallableTask();

    private DefaultCallableTask() {
    }

    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public Object call() throws Exception {
        return TrackerRepository.loadStatistics();
    }

}
