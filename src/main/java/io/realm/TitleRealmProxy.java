/*
 * Backs the Title model with a row of the class_Title table, which holds three string columns:
 * full, shortTitle and subtitle. Each accessor checks the owning Realm, finds its column index by
 * class and field name in Realm.columnIndices, and then reads or writes the current row. initTable
 * and validateTable create or check the schema. The populate methods fill a Title from a
 * JSONObject or a JsonReader, and copy and update move values from any Title into a managed one.
 * equals and hashCode identify a proxy by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Title;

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

public class TitleRealmProxy extends Title
            {
    /**
     * The column index is looked up again on every call through the two-level map, first by
     * "Title" and then by the field name, so the proxy keeps no field of its own for it.
     */
    public String getFull() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Title").get("full"));
    }

    public void setFull(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Title").get("full"), value);
    }

    public String getShortTitle() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Title").get("shortTitle"));
    }

    public void setShortTitle(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Title").get("shortTitle"), value);
    }

    public String getSubtitle() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Title").get("subtitle"));
    }

    public void setSubtitle(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Title").get("subtitle"), value);
    }

    /**
     * Columns are added only when class_Title is absent. Otherwise the existing table is returned
     * as it is, so repeated calls never add columns twice. The columns are created in the same
     * order that getFieldNames lists them.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Title")) {
            Table table = transaction.getTable("class_Title");
            table.addColumn(ColumnType.STRING, "full");
            table.addColumn(ColumnType.STRING, "shortTitle");
            table.addColumn(ColumnType.STRING, "subtitle");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Title");
    }

    /**
     * Nothing is checked when the table is absent. The count must be exactly 3, and columns 0 to 2
     * are put into a name-to-type map, so the checks below test names and types in any column
     * order. Example: columns full, shortTitle and notes pass the count check but fail with
     * "Missing column 'subtitle'".
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Title")) {
            Table table = transaction.getTable("class_Title");
            if (table.getColumnCount() != 3)
                throw new IllegalStateException("Column count does not match");
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("full"))
                throw new IllegalStateException("Missing column 'full'");
            if (columnTypes.get("full") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'full'");
            if (!columnTypes.containsKey("shortTitle"))
                throw new IllegalStateException("Missing column 'shortTitle'");
            if (columnTypes.get("shortTitle") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'shortTitle'");
            if (!columnTypes.containsKey("subtitle"))
                throw new IllegalStateException("Missing column 'subtitle'");
            if (columnTypes.get("subtitle") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'subtitle'");

        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("full", "shortTitle", "subtitle");
    }

    /**
     * Only keys present with a non-null value are written, and the others keep the object's
     * current values. Example: {"full":"A","subtitle":null} sets full to "A" and leaves shortTitle
     * and subtitle unchanged.
     */
    public static void populateUsingJsonObject(Title obj, JSONObject json) throws JSONException {
        boolean standalone = (obj.realm == null);

        if (json.has("full") && !json.isNull("full")) {
            obj.setFull(json.getString("full"));
        }
        if (json.has("shortTitle") && !json.isNull("shortTitle")) {
            obj.setShortTitle(json.getString("shortTitle"));
        }
        if (json.has("subtitle") && !json.isNull("subtitle")) {
            obj.setSubtitle(json.getString("subtitle"));
        }

    }

    /**
     * The reader must be positioned at an object. Keys may come in any order, and a repeated key
     * is applied again, so the last one wins. Unknown keys, and known keys holding JSON null, go
     * to skipValue, which consumes that value so the next nextName() lines up.
     */
    public static void populateUsingJsonStream(Title obj, JsonReader reader)
            throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            if (name.equals("full") && reader.peek() != JsonToken.NULL) {
                obj.setFull(reader.nextString());
            }
            else if (name.equals("shortTitle") && reader.peek() != JsonToken.NULL) {
                obj.setShortTitle(reader.nextString());
            }
            else if (name.equals("subtitle") && reader.peek() != JsonToken.NULL) {
                obj.setSubtitle(reader.nextString());
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Forwards to copy with the same arguments, so each call creates a new managed Title.
     */
    public static Title copyOrUpdate(Realm realm, Title object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm,  object, update, cache);
    }

    /**
     * A null source string is stored as "". For example, a source whose getFull() returns null
     * gives a row whose full is the empty string.
     */
    public static Title copy(Realm realm,  Title newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Create the underlying object and cache it before setting any values so that the setting of Objects can handle recursive objects.
        Title realmObject = realm.createObject(Title.class);
        cache.put(newObject, realmObject);
        realmObject.setFull(newObject.getFull() != null  ? newObject.getFull() : "");
        realmObject.setShortTitle(newObject.getShortTitle() != null  ? newObject.getShortTitle() : "");
        realmObject.setSubtitle(newObject.getSubtitle() != null  ? newObject.getSubtitle() : "");
        return realmObject;
    }

    /**
     * Overwrites all three columns of an already managed object with the same null-to-"" rule as
     * copy. The cache is not read because Title has no link fields.
     */
    static Title update(Realm realm,  Title realmObject, Title newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setFull(newObject.getFull() != null  ? newObject.getFull() : "");
        realmObject.setShortTitle(newObject.getShortTitle() != null  ? newObject.getShortTitle() : "");
        realmObject.setSubtitle(newObject.getSubtitle() != null  ? newObject.getSubtitle() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Title = [");
         stringBuilder.append("{full:");
         stringBuilder.append(getFull());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{shortTitle:");
         stringBuilder.append(getShortTitle());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{subtitle:");
         stringBuilder.append(getSubtitle());
         stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines path, table name and row index with the 17/31 scheme, and a null path or name adds
     * 0. The last term folds the high 32 bits of the index into the low ones: index 5 gives 5,
     * while 2^32 + 5 gives 4.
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
     * Field values are not compared. Two proxies are equal only when they share the Realm path,
     * the table name and the row index, which matches the inputs of hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TitleRealmProxy aTitle = (TitleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTitle.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTitle.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTitle.row.getIndex()) return false;

        return true;
    }
}
