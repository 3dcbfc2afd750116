/*
 * Holds an ORMLite QueryBuilder and calls its query() only on execute(), so building a query and
 * running it are split into two separate steps.
 */
package pl.minerel.repository;

import com.j256.ormlite.stmt.QueryBuilder;

import pl.minerel.common.util.AppUtils.Query;

final class QueryExecution implements Query {
    private final QueryBuilder builder;

    private QueryExecution(QueryBuilder builder) {
        this.builder = builder;
    }

    public static Query of(QueryBuilder builder) {
        return new QueryExecution(builder);
    }

    @Override
    public Object execute() throws java.sql.SQLException {
        return builder.query();
    }
}
