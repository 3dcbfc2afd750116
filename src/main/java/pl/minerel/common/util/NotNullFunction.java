package pl.minerel.common.util;

import rx.functions.Func1;

/**
 * Rx Function implementation that filters null entities.
 * Singleton instance class.
 */
final class NotNullFunction implements Func1 {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final NotNullFunction instance = new NotNullFunction();

    private NotNullFunction() {
    }

    /**
     * Returns an instance of the filter function.
     */
    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object obj) {
        // Returns a boxed Boolean, which is the form a filter predicate needs.
        return CollectionUtils.isNotNull(obj);
    }
}
