/*
 * Reads table metadata from entity classes by reflection and caches it in static maps keyed by
 * class name. Table names, versions and callbacks come from the class's @Table annotation, or from
 * a default proxy when it has none. Column maps and the id are gathered along the superclass
 * chain: a class's own fields are combined with those of its ancestors, and a column name or id
 * that appears at more than one level throws. Unique groups are then built from the merged column
 * map, so they also cover inherited columns.
 */
package com.tencent.component.db.table;

import android.text.TextUtils;
import android.util.Pair;

import com.tencent.component.db.annotation.Column.ConflictAction;
import com.tencent.component.db.annotation.Table.Proxy;
import com.tencent.component.db.callback.TableCallback;
import com.tencent.component.db.converter.ColumnConverterFactory;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

final class TableUtils {

    private static final ConcurrentHashMap<String, Id> sIdCache = new ConcurrentHashMap<String, Id>();
    /**
     * Records classes found to have no id, so the search is not repeated; the class name is stored
     * as both key and value, which lets the value lookup done by contains match it.
     */
    private static final ConcurrentHashMap<String, String> sNullIdCache = new ConcurrentHashMap<String, String>();

    private static final ConcurrentHashMap<String, Map<String, Column>> sColumnMapCache = new ConcurrentHashMap<String, Map<String, Column>>();

    private static final ConcurrentHashMap<String, Proxy> sTableProxyCache = new ConcurrentHashMap<String, Proxy>();
    private final static Proxy sDefaultTableProxy = new Proxy(null) {

        @Override
        public Class<? extends TableCallback> callback() {
            return null;
        }

        @Override
        public String name() {
            return null;
        }

        @Override
        public int version() {
            return 1;
        }
    };

    private TableUtils() {

    }

    private static Map<String, Column> createDeclaredColumnMap(final Class<?> table) {
        // Object ends the superclass walk and contributes no columns.
        if (Object.class.equals(table)) {
            return Collections.emptyMap();
        }

        final Field[] fields = table.getDeclaredFields();
        // A TreeMap keeps the columns sorted by column name.
        final Map<String, Column> ret = new TreeMap<String, Column>();
        for (final Field field : fields) {
            final Column column = ColumnUtils.getColumn(field);
            if (column != null) {
                // Foreign columns are exempt from the converter check, since they are stored
                // through the referenced column's converter.
                if (!ColumnConverterFactory.isSupportColumnConverter(field.getType())
                        && !(column instanceof Foreign)) {
                    throw new RuntimeException("Column " + column.getColumnField() + " is not supported, "
                            + "and is not transient.");
                }
                // A later field with the same column name in the same class replaces the earlier
                // one.
                ret.put(column.getColumnName(), column);
            }
        }
        return ret;
    }

    private static Id createId(final Class<?> table) {
        Id id = null;
        if (!Object.class.equals(table)) {
            final Field[] fields = table.getDeclaredFields();
            for (final Field field : fields) {
                // Stops at the first field getId accepts; any later @Id field, in the order
                // getDeclaredFields returns, is not examined.
                id = ColumnUtils.getId(field);
                if (id != null) {
                    if (!ColumnConverterFactory.isSupportColumnConverter(field.getType())) {
                        throw new RuntimeException("Id " + id.getColumnField() + " is not supported, "
                                + "and is not transient.");
                    }
                    break;
                }
            }
        }
        return id;
    }

    public static Map<String, Pair<ConflictAction, Set<String>>> createUniqueGroupMap(Class<?> table) {
        final Map<String, Column> columnMap = getColumnMap(table);
        Map<String, Pair<ConflictAction, Set<String>>> uniqueGroupMap = null;
        for (Column col : columnMap.values()) {
            // Each group name collects every column that lists it, under one conflict action; for
            // example, columns a and b both listing group g with REPLACE give g -> (REPLACE, {a,
            // b}).
            if (col.getUniqueGroups() != null && col.getUniqueGroups().length != 0) {
                if (col.getUniqueGroupsConflict() == null
                        || col.getUniqueGroupsConflict().length != col.getUniqueGroups().length) {
                    // The two arrays pair up by index, so a missing or shorter conflict array
                    // cannot be matched to its groups.
                    throw new RuntimeException("Unique groups and conflicts not match");
                }
                if (uniqueGroupMap == null) {
                    uniqueGroupMap = new TreeMap<String, Pair<ConflictAction, Set<String>>>();
                }
                for (int i = 0; i < col.getUniqueGroups().length; ++i) {
                    final String name = col.getUniqueGroups()[i];
                    final ConflictAction conflictAction = col.getUniqueGroupsConflict()[i];
                    Pair<ConflictAction, Set<String>> set = uniqueGroupMap.get(name);
                    if (set == null) {
                        set = new Pair<ConflictAction, Set<String>>(conflictAction, new TreeSet<String>());
                        uniqueGroupMap.put(name, set);
                    }
                    // A second column naming the same group must give the same conflict action.
                    if (set.first != conflictAction) {
                        throw new RuntimeException("Multiple conflict actions for unique group " + name + ": "
                                + conflictAction + ", " + set.first);
                    }
                    set.second.add(col.getColumnName());
                }
            }
        }
        // Null, not an empty map, when no column declares a group.
        return uniqueGroupMap;
    }

    public static Map<String, Column> getColumnMap(final Class<?> table) {
        return getOrCreateColumnMap(table);
    }

    public static Column getColumnOrId(final Class<?> table, final String name) {
        final Id id = getId(table);
        // The id's column name is checked first; otherwise a column of that name is looked up, and
        // the result is null when neither matches.
        if (id != null && id.getColumnName().equals(name)) {
            return id;
        } else {
            return getColumnMap(table).get(name);
        }
    }

    public static Id getId(final Class<?> table) {
        return getOrCreateId(table);
    }

    private static Map<String, Column> getOrCreateColumnMap(Class<?> table) {
        final String name = table.getName();
        Map<String, Column> ret = sColumnMapCache.get(name);
        if (ret == null) {
            // A map is cached only after its parents are merged in, so a cached map always
            // includes inherited columns.
            final Map<String, Column> declared = createDeclaredColumnMap(table);

            final Class<?> parent = table.getSuperclass();
            // Object has no superclass, so its empty map is returned without being cached.
            if (parent != null && !Object.class.equals(table)) {
                final Map<String, Column> parentCM = getOrCreateColumnMap(parent);

                if (parentCM != null) {
                    // check duplicate and then merge parent map
                    Set<String> keys = parentCM.keySet();
                    for (String key : keys) {
                        // A class and its ancestors may not share a column name; for example, both
                        // declaring a field named title throws here.
                        if (declared.containsKey(key)) {
                            throw new RuntimeException("Same column " + key + " is found for " + table
                                    + " and it's parent " + parent);
                        }
                    }
                    declared.putAll(parentCM);
                }

                // Another thread may have stored a map first; that map wins and is returned.
                ret = sColumnMapCache.putIfAbsent(name, declared);
                ret = ret == null ? declared : ret;
            } else {
                ret = declared;
            }
        }
        return ret;
    }

    private static Id getOrCreateId(Class<?> table) {
        final String name = table.getName();
        if (sNullIdCache.contains(name)) {
            return null;
        }

        Id ret = sIdCache.get(name);
        if (ret == null) {
            final Id declared = createId(table);

            final Class<?> parent = table.getSuperclass();
            // Unlike the column walk, this walk stops before Object is visited.
            if (parent != null && !Object.class.equals(parent)) {
                final Id parentId = getOrCreateId(parent);

                if (parentId != null) {
                    // check duplicate and then override parent id
                    if (declared != null) {
                        // Only one id is allowed along the whole class chain.
                        throw new RuntimeException("Multi id is found for class " + table + " and it's parent "
                                + parent);
                    }
                }

                // A subclass with no id of its own inherits its parent's id.
                ret = declared != null ? declared : parentId;
            } else {
                ret = declared;
            }

            if (ret != null) {
                final Id old = sIdCache.putIfAbsent(name, ret);
                ret = old == null ? ret : old;
            } else {
                // A class without any id is recorded, so later calls return null at once.
                sNullIdCache.put(name, name);
            }
        }
        return ret;
    }

    private static Proxy getOrCreateTableProxy(Class<?> table) {
        final String name = table.getName();
        Proxy ret = sTableProxyCache.get(name);
        if (ret == null) {
            final com.tencent.component.db.annotation.Table tProxy = table
                    .getAnnotation(com.tencent.component.db.annotation.Table.class);
            // One proxy per class is cached: the default one when the class has no @Table
            // annotation.
            ret = tProxy == null ? sDefaultTableProxy : new Proxy(tProxy);
            final Proxy old = sTableProxyCache.putIfAbsent(name, ret);
            ret = old == null ? ret : old;
        }
        return ret;
    }

    public static Class<? extends TableCallback> getTableCallback(Class<?> table) {
        return getOrCreateTableProxy(table).callback();
    }

    public static String getTableName(Class<?> table) {
        final String name = getOrCreateTableProxy(table).name();
        // Without a name, the fully qualified class name with dots replaced by underscores is
        // used; for example, a.b.User becomes a_b_User.
        return TextUtils.isEmpty(name) ? table.getName().replace('.', '_') : name;
    }

    public static int getTableVersion(Class<?> table) {
        return getOrCreateTableProxy(table).version();
    }

}
