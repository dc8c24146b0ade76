/*
 * Maps an InstaImageLocation object onto a row of the "class_InstaImageLocation" table, with a
 * long id, double latitude and longitude, and a string locationName. Accessors check the realm,
 * resolve the column index through Realm.columnIndices by class and field name, and read or write
 * the bound row with the matching typed call. Static helpers create or check the four-column
 * schema, fill an object from JSON, and copy values into a new row. equals and hashCode rest on
 * realm path, table name and row index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.InstaImageLocation;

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

/**
 * Every accessor dereferences the inherited realm and row, so both must be set before use.
 */
public class InstaImageLocationRealmProxy extends InstaImageLocation {



    @Override
    public long getId() {


        // Checked before the row read, as in every accessor here.
        realm.checkIfValid();
        // The index is again resolved by field name rather than by position.
        return row.getLong(Realm.columnIndices.get("InstaImageLocation").get("id"));
    }

    @Override
    public void setId(long value) {
        // Writes a primitive long, so unlike the string setters no null value can reach the row.
        realm.checkIfValid();    row.setLong(Realm.columnIndices.get("InstaImageLocation").get("id"), value);

    }

    @Override
    public double getLatitude() {


        realm.checkIfValid();
        // The column for latitude must be a DOUBLE, which validateTable enforces, to match
        // row.getDouble.
        return row.getDouble(Realm.columnIndices.get("InstaImageLocation").get("latitude"));
    }

    @Override
    public void setLatitude(double value) {
        realm.checkIfValid();    row.setDouble(Realm.columnIndices.get("InstaImageLocation").get("latitude"), value);

    }

    @Override
    public double getLongitude() {


        realm.checkIfValid();
        return row.getDouble(Realm.columnIndices.get("InstaImageLocation").get("longitude"));
    }

    @Override
    public void setLongitude(double value) {
        realm.checkIfValid();    row.setDouble(Realm.columnIndices.get("InstaImageLocation").get("longitude"), value);

    }

    @Override
    public String getLocationName() {


        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("InstaImageLocation").get("locationName"));
    }

    @Override
    public void setLocationName(String value) {
        // The only nullable field; the value goes to row.setString unchanged.
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("InstaImageLocation").get("locationName"), value);

    }

    /**
     * id becomes an INTEGER column, latitude and longitude DOUBLE, and locationName STRING. An
     * existing table is returned without checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_InstaImageLocation")) {
            Table table = transaction.getTable("class_InstaImageLocation");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.DOUBLE, "latitude");
            table.addColumn(ColumnType.DOUBLE, "longitude");
            table.addColumn(ColumnType.STRING, "locationName");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_InstaImageLocation");
    }

    /**
     * No-op when the table is absent. Otherwise it throws IllegalStateException on a count other
     * than 4, or on any missing name or wrong type.
     */
    public static void validateTable(ImplicitTransaction transaction) {

        if (transaction.hasTable("class_InstaImageLocation")) {
            Table table = transaction.getTable("class_InstaImageLocation");
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The loop bound of 4 matches the count just checked, so every column is read into the
            // map. Keying by name makes the order irrelevant.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            // The message says 'long' because the Java field is a long, while the stored column
            // type checked is INTEGER.
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }


            if (!columnTypes.containsKey("latitude")) {
                throw new IllegalStateException("Missing column 'latitude'");
            }
            if (columnTypes.get("latitude") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'latitude'");
            }


            if (!columnTypes.containsKey("longitude")) {
                throw new IllegalStateException("Missing column 'longitude'");
            }
            if (columnTypes.get("longitude") != ColumnType.DOUBLE) {
                throw new IllegalStateException("Invalid type 'double' for column 'longitude'");
            }


            if (!columnTypes.containsKey("locationName")) {
                throw new IllegalStateException("Missing column 'locationName'");
            }
            if (columnTypes.get("locationName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'locationName'");
            }

            
        }

    }

    /**
     * Same order as the columns added in initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id", "latitude", "longitude", "locationName");
    }

    /**
     * Keys that are absent or null leave the field as is; for {"id":7,"latitude":null} only
     * setId(7) runs and latitude keeps its previous value.
     */
    public static void populateUsingJsonObject(InstaImageLocation obj, JSONObject json) throws JSONException {
        if (obj.realm == null) {
        }
        if (json.has("id") && !json.isNull("id")) obj.setId(json.getLong("id"));
        if (json.has("latitude") && !json.isNull("latitude")) obj.setLatitude(json.getDouble("latitude"));
        if (json.has("longitude") && !json.isNull("longitude")) obj.setLongitude(json.getDouble("longitude"));
        if (json.has("locationName") && !json.isNull("locationName")) obj.setLocationName(json.getString("locationName"));
    }

    /**
     * Same member loop as for Image. A null value or unknown name falls to skipValue, so the
     * reader stays aligned with the next name.
     */
    public static void populateUsingJsonStream(InstaImageLocation obj, JsonReader reader) throws IOException {
        if (obj.realm == null) {
        }
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                // nextLong and nextDouble read the numeric token directly into the primitive
                // setters.
                obj.setId(reader.nextLong());
            } else if (name.equals("latitude") && reader.peek() != JsonToken.NULL) {
                obj.setLatitude(reader.nextDouble());
            } else if (name.equals("longitude") && reader.peek() != JsonToken.NULL) {
                obj.setLongitude(reader.nextDouble());
            } else if (name.equals("locationName") && reader.peek() != JsonToken.NULL) {
                obj.setLocationName(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Delegates to copy with the same arguments, so a new row is always created.
     */
    public static InstaImageLocation copyOrUpdate(Realm realm, InstaImageLocation object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * The cache entry is stored before any field is set. The three primitive fields are copied as
     * they are, and only locationName maps null to ""; a source with id 0 and null name yields id
     * 0 and name "".
     */
    public static InstaImageLocation copy(Realm realm, InstaImageLocation newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        InstaImageLocation realmObject = realm.createObject(InstaImageLocation.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());

        realmObject.setLatitude(newObject.getLatitude());

        realmObject.setLongitude(newObject.getLongitude());

        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");

        return realmObject;
    }

    /**
     * Overwrites all four fields of the given object using the same rules as copy, and returns
     * that object.
     */
    static InstaImageLocation update(Realm realm, InstaImageLocation realmObject, InstaImageLocation newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setLatitude(newObject.getLatitude());
        realmObject.setLongitude(newObject.getLongitude());
        realmObject.setLocationName(newObject.getLocationName() != null ? newObject.getLocationName() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns early for an invalid object so no getter runs. Otherwise the output looks like
        // "InstaImageLocation = [{id:7},{latitude:1.5},{longitude:2.0},{locationName:x}]".
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("InstaImageLocation = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(getLatitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(getLongitude());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationName:");
        stringBuilder.append(getLocationName());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same inputs equals compares, so equal proxies share a hash code.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded by XOR of its halves; index 4294967297 has both halves equal
        // to 1, so this term adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Identity first, then an exact class match, then realm path, table name and row index in
     * turn; null path or table name matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InstaImageLocationRealmProxy aInstaImageLocation = (InstaImageLocationRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aInstaImageLocation.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aInstaImageLocation.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aInstaImageLocation.row.getIndex()) return false;

        return true;
    }

}
