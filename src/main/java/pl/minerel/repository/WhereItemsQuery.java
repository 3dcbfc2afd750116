/*
 * Defers TrackerRepository.filterByActionIds with a ConditionalFilter, an ORMLite Where and a list
 * of items until execute(). None of the three is copied, so the list's contents at execute() time,
 * not at construction, are what the call sees.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.Where;

import java.util.List;

import pl.minerel.common.util.AppUtils.Query;
import pl.minerel.repository.database.ConditionalFilter;

final class WhereItemsQuery implements Query {
    private final ConditionalFilter helper;
    private final Where where;
    private final List items;

    private WhereItemsQuery(ConditionalFilter helper, Where where, List items) {
        this.helper = helper;
        this.where = where;
        this.items = items;
    }

    public static Query of(ConditionalFilter helper, Where where, List items) {
        return new WhereItemsQuery(helper, where, items);
    }

    @Override
    public Object execute() throws Exception {
        return TrackerRepository.filterByActionIds(helper, where, items);
    }
}
