package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's io.realm.RealmList. A standalone list (no-arg constructor, as Gson and the
 * proxies make it) holds its objects; a managed one reads and writes a LINK_LIST cell, and takes
 * only objects that are already in the Realm.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final transient List<E> standaloneList;
    private final transient Class<E> clazz;
    private final transient LinkView view;
    private final transient Realm realm;

    public RealmList() {
        this(null, null, null);
    }

    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.standaloneList = view == null ? new ArrayList<E>() : null;
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public boolean add(E object) {
        if (view == null) {
            return standaloneList.add(object);
        }
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public E get(int location) {
        return view == null ? standaloneList.get(location) : realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return view == null ? standaloneList.size() : (int) view.size();
    }

    @Override
    public void clear() {
        if (view == null) {
            standaloneList.clear();
        } else {
            view.clear();
        }
    }
}
