package io.realm.internal;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Realm's io.realm.internal.ImplicitTransaction: here it is the whole store of one
 * Realm file, its tables by name. Realm writes it to the file at getPath() and reads it back.
 */
public class ImplicitTransaction implements Serializable {
    final Map<String, Table> tables = new LinkedHashMap<String, Table>();

    public boolean hasTable(String name) {
        return tables.containsKey(name);
    }

    /**
     * Returns the table with this name, creating an empty one if there is none.
     */
    public Table getTable(String name) {
        Table table = tables.get(name);
        if (table == null) {
            table = new Table(this, name);
            tables.put(name, table);
        }
        return table;
    }
}
