/*
 * Open instances of one path share a single ImplicitTransaction and a count of opens, and
 * getInstance always returns a new Realm object, unlike Realm, which hands back the cached
 * instance of the calling thread. Each instance finds its tables through the proxies once and
 * keeps them in its own map, while the column indices they yield are shared by class name.
 */
package io.realm;

import android.content.Context;

import io.realm.exceptions.RealmException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stand-in for Realm's io.realm.Realm, the 0.80-era calls of the app and the generated proxies.
 * The open instances of one file share its tables: they are read from the file at getPath() when
 * the first instance opens, written there on each commit, and dropped from memory when the last
 * instance closes. A class's table is made by its proxy's initTable and checked by its
 * validateTable on first use; the proxy is io.realm.[SimpleName]RealmProxy.
 */
public class Realm {
    /**
     * Class simple name to field name to column index, read by every proxy accessor.
     */
    public static final Map<String, Map<String, Long>> columnIndices = new ConcurrentHashMap<String, Map<String, Long>>();

    private static final Map<String, ImplicitTransaction> openFiles = new HashMap<String, ImplicitTransaction>();
    private static final Map<String, Integer> openCounts = new HashMap<String, Integer>();
    /**
     * One lock for every path, held from beginTransaction to commitTransaction, so a write on any
     * file waits for writes on all others; Realm locks each file on its own.
     */
    private static final ReentrantLock writeLock = new ReentrantLock();

    private final String path;
    private final ImplicitTransaction transaction;
    private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
    boolean closed;

    private Realm(String path, ImplicitTransaction transaction) {
        this.path = path;
        this.transaction = transaction;
    }

    public static Realm getInstance(Context context) {
        String path = new File(context.getFilesDir(), "default.realm").getAbsolutePath();
        synchronized (openFiles) {
            ImplicitTransaction transaction = openFiles.get(path);
            if (transaction == null) {
                transaction = new File(path).exists() ? read(path) : new ImplicitTransaction();
                openFiles.put(path, transaction);
                openCounts.put(path, 0);
            }
            openCounts.put(path, openCounts.get(path) + 1);
            return new Realm(path, transaction);
        }
    }

    private static ImplicitTransaction read(String path) {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(path));
            try {
                return (ImplicitTransaction) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RealmException("Could not read " + path, e);
        }
    }

    /**
     * Waits while another thread holds a write transaction.
     */
    public void beginTransaction() {
        writeLock.lock();
    }

    /**
     * Writes all tables to a temporary file and puts it in place of the Realm file.
     */
    public void commitTransaction() {
        try {
            File file = new File(path + ".tmp");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                synchronized (transaction) {
                    out.writeObject(transaction);
                }
            } finally {
                out.close();
            }
            if (!file.renameTo(new File(path))) {
                throw new RealmException("Could not write " + path);
            }
        } catch (java.io.IOException e) {
            throw new RealmException("Could not write " + path, e);
        } finally {
            writeLock.unlock();
        }
    }

    public void close() {
        synchronized (openFiles) {
            closed = true;
            int count = openCounts.get(path) - 1;
            openCounts.put(path, count);
            if (count == 0) {
                openFiles.remove(path);
                openCounts.remove(path);
            }
        }
    }

    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return path;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    /**
     * All objects of the class ordered by an integer field.
     */
    public <E extends RealmObject> RealmResults<E> allObjectsSorted(Class<E> clazz, String fieldName, final boolean sortAscending) {
        RealmResults<E> results = where(clazz).findAll();
        final Table table = getTable(clazz);
        final long columnIndex = table.getColumnIndex(fieldName);
        Collections.sort(results.rowIndices, new Comparator<Long>() {
            @Override
            public int compare(Long lhs, Long rhs) {
                int result = Long.valueOf(table.getRow(lhs).getLong(columnIndex)).compareTo(table.getRow(rhs).getLong(columnIndex));
                return sortAscending ? result : -result;
            }
        });
        return results;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    /**
     * Copies each standalone object, with what it links to, into new rows through its proxy's
     * copyOrUpdate.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> realmObjects = new ArrayList<E>();
        for (E object : objects) {
            realmObjects.add((E) callProxy(object.getClass(), "copyOrUpdate", this, object, false, new HashMap<RealmObject, RealmObject>()));
        }
        return realmObjects;
    }

    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        try {
            E object = clazz.cast(proxyClass(clazz).getConstructor().newInstance());
            object.realm = this;
            object.row = table.getRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create the proxy for " + clazz.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    Table getTable(Class<? extends RealmObject> clazz) {
        Table table = tables.get(clazz);
        if (table == null) {
            synchronized (transaction) {
                table = (Table) callProxy(clazz, "initTable", transaction);
                callProxy(clazz, "validateTable", transaction);
                Map<String, Long> indices = new HashMap<String, Long>();
                for (String fieldName : (List<String>) callProxy(clazz, "getFieldNames")) {
                    indices.put(fieldName, table.getColumnIndex(fieldName));
                }
                columnIndices.put(clazz.getSimpleName(), indices);
            }
            tables.put(clazz, table);
        }
        return table;
    }

    private static Class<?> proxyClass(Class<?> clazz) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            throw new RealmException("Could not find the generated proxy class for " + clazz.getName());
        }
    }

    private static Object callProxy(Class<?> clazz, String methodName, Object... args) {
        for (Method method : proxyClass(clazz).getMethods()) {
            if (method.getName().equals(methodName)) {
                try {
                    return method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new RealmException(methodName + " failed for " + clazz.getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RealmException(methodName + " failed for " + clazz.getName(), e);
                }
            }
        }
        throw new RealmException("No " + methodName + " in the proxy for " + clazz.getName());
    }
}
