/*
 * Builds a row-count query for an entity table and reuses all of From's filtering, joining and
 * paging clauses. Example: where("a=?") gives "SELECT COUNT(*) FROM t WHERE a=?".
 */
package com.tencent.component.db.sqlite;

/**
 * Count
 * <p>
 */
public final class Count extends From<Count> {

    /**
     * Instantiates a new Count.
     *
     * @param type the type
     */
    public Count(Class<?> type) {
        super(type);
    }

    @Override
    public String toSql() {
        // The FROM clause built by the parent follows COUNT(*), so WHERE, joins and LIMIT apply to
        // the count.
        return "SELECT COUNT(*) " + super.toSql();
    }

}
