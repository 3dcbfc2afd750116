/*
 * Adapts a reminder deletion to AppUtils.Query: execute removes the row with the given id through
 * the supplied ORMLite Dao and passes on any failure unchecked.
 */
package pl.minerel.model.reminder;

import com.j256.ormlite.dao.Dao;

import pl.minerel.common.util.AppUtils;

final class DeleteCallable implements AppUtils.Query {
    private final Dao dao;
    private final Long reminderId;

    private DeleteCallable(final Dao dao, final Long reminderId) {
        this.dao = dao;
        this.reminderId = reminderId;
    }

    public static AppUtils.Query create(final Dao dao, final Long reminderId) {
        return new DeleteCallable(dao, reminderId);
    }

    @Override
    public Object execute() {
        try {
            return Reminder.deleteById(this.dao, this.reminderId);
        } catch (Throwable thrown) {
            // rethrow never returns normally; its RuntimeException return type only lets this line
            // be written as a throw so the compiler accepts that execute ends here, while the
            // original exception, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
