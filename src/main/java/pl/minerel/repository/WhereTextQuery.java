/*
 * Defers TrackerRepository.filterByNotesLike with a ConditionalFilter, an ORMLite Where and a text
 * value until execute(). The filter and Where are shared by reference with the caller, and the
 * text is passed exactly as given.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.repository.database.ConditionalFilter;

final class WhereTextQuery implements Query {
    private final ConditionalFilter helper;
    private final Where where;
    private final String text;

    private WhereTextQuery(ConditionalFilter helper, Where where, String text) {
        this.helper = helper;
        this.where = where;
        this.text = text;
    }

    public static Query of(ConditionalFilter helper, Where where, String text) {
        return new WhereTextQuery(helper, where, text);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.filterByNotesLike(helper, where, text);
    }
}
