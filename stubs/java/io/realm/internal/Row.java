package io.realm.internal;

import java.util.List;

/**
 * Stand-in for Realm's io.realm.internal.Row: one row of a Table, read and written by column
 * index. Links hold the index of the target row.
 */
public class Row {
    private final Table table;
    /**
     * The index stays fixed because Table never reuses or shifts a slot, whereas in Realm removing
     * a row moves other rows and their row accessors follow them.
     */
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    /**
     * False once the row is removed.
     */
    public boolean isAttached() {
        return table.cells(index) != null;
    }

    public String getString(long columnIndex) {
        return (String) table.cells(index)[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public long getLong(long columnIndex) {
        return (Long) table.cells(index)[(int) columnIndex];
    }

    public void setLong(long columnIndex, long value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public double getDouble(long columnIndex) {
        return (Double) table.cells(index)[(int) columnIndex];
    }

    public void setDouble(long columnIndex, double value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public long getLink(long columnIndex) {
        return (Long) table.cells(index)[(int) columnIndex];
    }

    public void setLink(long columnIndex, long value) {
        table.cells(index)[(int) columnIndex] = value;
    }

    public boolean isNullLink(long columnIndex) {
        return table.cells(index)[(int) columnIndex] == null;
    }

    public void nullifyLink(long columnIndex) {
        table.cells(index)[(int) columnIndex] = null;
    }

    @SuppressWarnings("unchecked")
    public LinkView getLinkList(long columnIndex) {
        return new LinkView((List<Long>) table.cells(index)[(int) columnIndex]);
    }
}
