package io.realm.internal;

/**
 * Stand-in for Realm's io.realm.internal.ColumnType: the column types the generated proxies create
 * and check.
 */
public enum ColumnType {
    INTEGER, DOUBLE, STRING, LINK, LINK_LIST
}
