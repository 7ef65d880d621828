/*
 * Renders the column list of an entity's table from its Table metadata. A quoted id column comes
 * first when the entity has one, then each mapped column with its type and its CHECK, NOT NULL and
 * UNIQUE parts, then one table-level UNIQUE per named group. The metadata is looked up on every
 * call, and nothing is cached.
 */
package com.tencent.component.db.sqlite;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.db.table.Column;
import com.tencent.component.db.table.ColumnType;
import com.tencent.component.db.table.Id;
import com.tencent.component.db.table.Table;

import java.util.Map;

/**
 * This renders only the table body, "name (col defs, constraints)". Create supplies the leading
 * keyword.
 */
public class Schema implements Sqlable {

    private Class<?> mType;

    public Schema(Class<?> type) {
        mType = type;
    }

    @Override
    public String toSql() {
        StringBuilder strBuilder = new StringBuilder();

        Table table = Table.get(mType);

        strBuilder.append(table.getName());
        strBuilder.append(" (");

        // A null id means no primary-key column is written, and the comma logic below depends on
        // this.
        Id id = table.getId();

        // The id column comes first, so every later column needs a leading comma when an id
        // exists.
        if (id != null) {
            strBuilder.append("\"");
            strBuilder.append(id.getColumnName());
            strBuilder.append("\"");
            if (id.getAutoIncrement()) {
                // SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY; any other type fails
                // here before SQL is built.
                if (id.getColumnType() != ColumnType.INTEGER) {
                    throw new RuntimeException("AUTOINCREMENT is not allowed for " + id.getColumnType());
                }

                // The type is written literally as INTEGER, which the check above guarantees
                // matches the column type.
                strBuilder.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                strBuilder.append(" ");
                // The id's column type is written through its toString.
                strBuilder.append(id.getColumnType());
                strBuilder.append(" PRIMARY KEY");
            }
        }

        int columnCount = 0;
        // Without an id, the first column gets no comma; columnCount tracks this. Example: columns
        // a, b give "a ...,b ...".
        for (Column column : table.getColumnMap().values()) {
            if (id == null) {
                if (columnCount++ > 0) {
                    strBuilder.append(",");
                }
            } else {
                strBuilder.append(",");
            }

            // Names are double-quoted so reserved words can serve as column names; their order
            // follows the iteration order of getColumnMap().
            strBuilder.append("\"");
            strBuilder.append(column.getColumnName());
            strBuilder.append("\" ");
            strBuilder.append(column.getColumnType());

            // TextUtils.isEmpty covers both null and empty, so neither adds a CHECK.
            if (!TextUtils.isEmpty(column.getCheck())) {
                strBuilder.append(" CHECK(");
                strBuilder.append(column.getCheck());
                strBuilder.append(")");
            }

            // The conflict action appears as its toString(), for example NOT NULL ON CONFLICT
            // REPLACE.
            if (column.getNotNull()) {
                strBuilder.append(" NOT NULL ON CONFLICT ");
                strBuilder.append(column.getNullConflict().toString());
            }

            // Example: a unique column with conflict action REPLACE gains " UNIQUE ON CONFLICT
            // REPLACE".
            if (column.getUnique()) {
                strBuilder.append(" UNIQUE ON CONFLICT ");
                strBuilder.append(column.getUniqueConflict().toString());
            }
        }

        // Each group becomes a table-level multi-column UNIQUE constraint with its own conflict
        // action.
        Map<String, Pair<com.tencent.component.db.annotation.Column.ConflictAction, java.util.Set<String>>> uniqueGroupMap = table.getUniqueGroupMap();
        // A null map means no group constraints are added.
        if (uniqueGroupMap != null) {
            for (String groupName : uniqueGroupMap.keySet()) {
                // Example: a group over a and b with action IGNORE renders ", UNIQUE(a, b) ON
                // CONFLICT IGNORE". The leading comma relies on at least one column or the id
                // having been written before it.
                strBuilder.append(", UNIQUE(").append(TextUtils.join(", ", uniqueGroupMap.get(groupName).second))
                        .append(") ON CONFLICT ").append(uniqueGroupMap.get(groupName).first.toString());
            }
        }

        // Columns are quoted, but the table name is inserted as is.
        strBuilder.append(")");

        return strBuilder.toString();
    }

}
