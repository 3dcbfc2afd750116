/*
 * Counts the non-null conditions offered through addCondition, then applyTo either combines that
 * many clauses on the stored Where with and(count) or resets the builder. All addCondition calls
 * must therefore come before applyTo.
 */
package pl.minerel.repository.database;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

/**
 * Support class for building complex, dynamic queries with multiple parameters
 */
public class ConditionalFilter<T, ID> {
    private int conditionCount = 0;
    private Where<T, ID> where;

    public ConditionalFilter(Where<T, ID> where) {
        this.where = where;
    }

    public ConditionalFilter addCondition(Where<T, ID> condition) {
        if (condition != null) {
            conditionCount++;
        }

        return this;
    }

    public QueryBuilder<T, ID> applyTo(QueryBuilder<T, ID> queryBuilder) {
        // With no counted conditions, the builder is reset instead, so, for example, zero added
        // conditions leaves a query with no where clause.
        if (conditionCount > 0) {
            where.and(conditionCount);
        } else {
            queryBuilder.reset();
        }
        return queryBuilder;
    }
}
