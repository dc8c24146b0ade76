package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.internal.Table. Each row is an array of cells: Long (INTEGER, or
 * the target row of a LINK, null when unset), Double, String, or a list of target rows
 * (LINK_LIST). A removed row leaves a null slot, so the other rows keep their indices.
 */
public class Table implements Serializable {
    private final ImplicitTransaction transaction;
    private final String name;
    private final List<String> columnNames = new ArrayList<String>();
    private final List<ColumnType> columnTypes = new ArrayList<ColumnType>();
    private final List<String> linkTargets = new ArrayList<String>();
    private final List<Object[]> rows = new ArrayList<Object[]>();

    Table(ImplicitTransaction transaction, String name) {
        this.transaction = transaction;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String name) {
        return addColumnLink(type, name, null);
    }

    public long addColumnLink(ColumnType type, String name, Table table) {
        columnNames.add(name);
        columnTypes.add(type);
        linkTargets.add(table == null ? null : table.getName());
        return columnNames.size() - 1;
    }

    /**
     * Every model here passes "", no primary key, so there is nothing to record.
     */
    public void setPrimaryKey(String columnName) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    /**
     * -1 when there is no such column.
     */
    public long getColumnIndex(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public long addEmptyRow() {
        Object[] cells = new Object[columnNames.size()];
        for (int i = 0; i < cells.length; i++) {
            switch (columnTypes.get(i)) {
                case INTEGER: cells[i] = 0L; break;
                case DOUBLE: cells[i] = 0.0; break;
                case STRING: cells[i] = ""; break;
                case LINK_LIST: cells[i] = new ArrayList<Long>(); break;
                default: cells[i] = null;
            }
        }
        rows.add(cells);
        return rows.size() - 1;
    }

    /**
     * The number of row slots, removed ones included.
     */
    public long size() {
        return rows.size();
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    /**
     * Removes the row and, as Realm does, every link to it from the other rows.
     */
    public void remove(long index) {
        rows.set((int) index, null);
        for (Table table : transaction.tables.values()) {
            table.unlink(name, index);
        }
    }

    private void unlink(String target, long index) {
        for (int column = 0; column < columnNames.size(); column++) {
            if (!target.equals(linkTargets.get(column))) {
                continue;
            }
            for (Object[] cells : rows) {
                if (cells == null) {
                    continue;
                }
                if (columnTypes.get(column) == ColumnType.LINK) {
                    if (Long.valueOf(index).equals(cells[column])) {
                        cells[column] = null;
                    }
                } else {
                    ((List<?>) cells[column]).removeAll(Collections.singleton(index));
                }
            }
        }
    }

    /**
     * The cells of a row, null once it is removed.
     */
    Object[] cells(long index) {
        return rows.get((int) index);
    }
}
