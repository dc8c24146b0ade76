/*
 * Binds the MobileAppConfig model to a Realm table with one string column. The accessor pair
 * checks that the realm is valid, then reads or writes stadiumMapUrl on the bound row. The static
 * helpers follow the same course as the InstaImage proxy: initTable creates the table on first
 * use, and validateTable checks that an existing one has exactly that column. The populate methods
 * fill an object from JSON, and copy and update move a detached object's value into a managed row.
 * Equality and hashing use realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.MobileAppConfig;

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

public class MobileAppConfigRealmProxy extends MobileAppConfig {

    public String getStadiumMapUrl() {
        realm.checkIfValid();
        // The index is looked up by class and field name on every call, not held by the proxy.
        return row.getString(Realm.columnIndices.get("MobileAppConfig").get("stadiumMapUrl"));
    }

    public void setStadiumMapUrl(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("MobileAppConfig").get("stadiumMapUrl"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // The column is defined only when the table is first created; an existing table is
        // returned unchecked.
        if (!transaction.hasTable("class_MobileAppConfig")) {
            Table table = transaction.getTable("class_MobileAppConfig");
            table.addColumn(ColumnType.STRING, "stadiumMapUrl");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_MobileAppConfig");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_MobileAppConfig")) {
            Table table = transaction.getTable("class_MobileAppConfig");
            // Exactly one column is allowed, so an extra column fails validation even if
            // stadiumMapUrl is present.
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("stadiumMapUrl")) {
                throw new IllegalStateException("Missing column 'stadiumMapUrl'");
            }
            if (columnTypes.get("stadiumMapUrl") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'stadiumMapUrl'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("stadiumMapUrl");
    }

    public static void populateUsingJsonObject(MobileAppConfig obj, JSONObject json)
        throws JSONException {

        boolean standalone = obj.realm == null; // not loaded or managed by Realm
        // An absent key or a JSON null leaves the current value untouched.
        if (json.has("stadiumMapUrl") && !json.isNull("stadiumMapUrl")) {
            obj.setStadiumMapUrl(json.getString("stadiumMapUrl"));
        }

    }

    public static void populateUsingJsonStream(MobileAppConfig obj, JsonReader reader)
        throws IOException {

        boolean standalone = obj.realm == null; // not loaded or managed by Realm
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value, or any other name, goes to skipValue so the reader stays aligned for
            // the next name.
            if (name.equals("stadiumMapUrl") && reader.peek() != JsonToken.NULL) {

                obj.setStadiumMapUrl(reader.nextString());
            }
 else {
                reader.skipValue();
            }
        }

        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();
    }

    public static MobileAppConfig copyOrUpdate(Realm realm, MobileAppConfig object, boolean update, Map<RealmObject,RealmObject> cache) {

        // Always creates a new row through copy; the update flag has no effect here.
        return copy(realm, object, update, cache);
    }

    public static MobileAppConfig copy(Realm realm, MobileAppConfig newObject, boolean update, Map<RealmObject,RealmObject> cache) {

        MobileAppConfig realmObject = realm.createObject(MobileAppConfig.class);

        // Recorded in cache before the field is copied, so later lookups of newObject in this
        // operation resolve to the new row.
        cache.put(newObject, realmObject);
        // A null URL is stored as an empty string, so it reads back as "".
        realmObject.setStadiumMapUrl(newObject.getStadiumMapUrl() != null ? newObject.getStadiumMapUrl() : "");

        return realmObject;
    }

    static MobileAppConfig update(Realm realm, MobileAppConfig realmObject, MobileAppConfig newObject, Map<RealmObject,RealmObject> cache) {

        // Overwrites the existing row's value in place, with null again becoming "".
        realmObject.setStadiumMapUrl(newObject.getStadiumMapUrl() != null ? newObject.getStadiumMapUrl() : "");

        return realmObject;
    }

    @Override
    public String toString() {
        // A row that is no longer valid yields a fixed marker instead of being read.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("MobileAppConfig = [");
        stringBuilder.append("{stadiumMapUrl:");
        stringBuilder.append(getStadiumMapUrl());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same three values as equals, so equal proxies share a hash code whatever the
        // stored URL.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain MobileAppConfig never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        MobileAppConfigRealmProxy aMobileAppConfig = (MobileAppConfigRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aMobileAppConfig.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aMobileAppConfig.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal path, table name and row index identify the same stored row.
        if (row.getIndex() != aMobileAppConfig.row.getIndex()) return false;

        return true;
    }

}
