/*
 * Backs the ExcludedPlayer model with a row of the table class_ExcludedPlayer, which holds a
 * single INTEGER column, id, read and written as a Java long. initTable and validateTable create
 * or check that table, while the JSON helpers and copy set id through the same setter. Equality
 * and hashing use row identity rather than the stored id.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.ExcludedPlayer;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExcludedPlayerRealmProxy extends ExcludedPlayer{

    /**
     * Both accessors check the realm first and look up the id column index by class name and field
     * name.
     */
    @Override
    public long getId() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("ExcludedPlayer").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("ExcludedPlayer").get("id"), value);
    }

    /**
     * Creates the table with its one INTEGER column only when it is absent; an existing table is
     * returned as is, leaving any mismatch for validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_ExcludedPlayer")) {
            Table table = transaction.getTable("class_ExcludedPlayer");
            table.addColumn(ColumnType.INTEGER, "id");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_ExcludedPlayer");
    }

    /**
     * Skips a missing table; otherwise it requires exactly one column, named id and of type
     * INTEGER, and throws IllegalStateException when the count, name or type differs.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_ExcludedPlayer")) {
            Table table = transaction.getTable("class_ExcludedPlayer");
            if(table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("id");
    }

    /**
     * Sets id only when the key is present and not JSON null, so an absent id keeps the object's
     * current value.
     */
    public static void populateUsingJsonObject(ExcludedPlayer obj, JSONObject json) throws JSONException {
        if (obj.realm != null) {
        }
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
    }

    /**
     * Reads id with nextLong and passes every other key, as well as a null id, to skipValue, so
     * the whole object is consumed through its closing brace.
     */
    public static void populateUsingJsonStream(ExcludedPlayer obj, JsonReader reader) throws IOException {
        if (obj.realm != null) {
        }
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Delegates to copy, so each call creates a new row.
     */
    public static ExcludedPlayer copyOrUpdate(Realm realm, ExcludedPlayer object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a managed ExcludedPlayer, maps the source to it in cache, then copies id; a
     * primitive long cannot be null, so unlike the string fields of Assets no default is
     * substituted.
     */
    public static ExcludedPlayer copy(Realm realm, ExcludedPlayer newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        ExcludedPlayer realmObject = realm.createObject(ExcludedPlayer.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        return realmObject;
    }

    /**
     * Writes newObject's id into the existing object and returns that same object.
     */
    static ExcludedPlayer update(Realm realm, ExcludedPlayer realmObject, ExcludedPlayer newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        return realmObject;
    }

    /**
     * An object that fails isValid prints a fixed text; otherwise id 42 prints as ExcludedPlayer =
     * [{id:42}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ExcludedPlayer = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the same row-identity inputs as equals. The fold (int)(i ^ (i >>> 32)) maps index 2^32
     * + 1 to 0, the same value as index 0, so distinct rows can collide, but equal objects always
     * produce the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two objects are equal only when they have the same proxy class, realm path, table name and
     * row index, so two rows that hold the same id are still not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ExcludedPlayerRealmProxy aExcludedPlayer = (ExcludedPlayerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aExcludedPlayer.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aExcludedPlayer.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aExcludedPlayer.row.getIndex()) return false;

        return true;
    }

}
