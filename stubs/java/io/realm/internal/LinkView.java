package io.realm.internal;

import java.util.List;

/**
 * Stand-in for Realm's io.realm.internal.LinkView: the live list of target row indices held in
 * one LINK_LIST cell.
 */
public class LinkView {
    private final List<Long> links;

    LinkView(List<Long> links) {
        this.links = links;
    }

    public void add(long rowIndex) {
        links.add(rowIndex);
    }

    public long getTargetRowIndex(long pos) {
        return links.get((int) pos);
    }

    public long size() {
        return links.size();
    }

    public void clear() {
        links.clear();
    }
}
