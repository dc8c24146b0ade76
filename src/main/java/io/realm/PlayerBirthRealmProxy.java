/*
 * Maps PlayerBirth's four string fields, city, state, country and birthDate, onto columns of the
 * class_PlayerBirth table. Each accessor checks the realm, then reads or writes the inherited row
 * at the index found in Realm.columnIndices. Static helpers create or validate the table, fill an
 * object from a JSONObject or a JsonReader, and copy an object into a realm while recording it in
 * a shared cache. Equality and hashing go by realm path, table name and row index, not by field
 * values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.PlayerBirth;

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

public class PlayerBirthRealmProxy extends PlayerBirth {

    @Override
    public String getCity() {
        // The same pattern holds for all eight accessors: check the realm, then look up the column
        // index by table and field name on each call, with nothing cached in the instance.
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("PlayerBirth").get("city"));
    }

    @Override
    public void setCity(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("PlayerBirth").get("city"), value);
    }

    @Override
    public String getState() {
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("PlayerBirth").get("state"));
    }

    @Override
    public void setState(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("PlayerBirth").get("state"), value);
    }

    @Override
    public String getCountry() {
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("PlayerBirth").get("country"));
    }

    @Override
    public void setCountry(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("PlayerBirth").get("country"), value);
    }

    @Override
    public String getBirthDate() {
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("PlayerBirth").get("birthDate"));
    }

    @Override
    public void setBirthDate(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("PlayerBirth").get("birthDate"), value);
    }

    /**
     * Creates four STRING columns, in the order city, state, country, birthDate, only when the
     * table is missing. An existing table is returned without its columns being checked.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PlayerBirth")) {
            Table table = transaction.getTable("class_PlayerBirth");
            table.addColumn(ColumnType.STRING, "city");
            table.addColumn(ColumnType.STRING, "state");
            table.addColumn(ColumnType.STRING, "country");
            table.addColumn(ColumnType.STRING, "birthDate");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_PlayerBirth");
    }

    /**
     * An absent table passes without error. A present table must have exactly four columns, each
     * named as expected and of type STRING. Order does not matter, since columns are looked up by
     * name, and the first problem throws IllegalStateException.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_PlayerBirth")) {
            Table table = transaction.getTable("class_PlayerBirth");
            if (table.getColumnCount() != 4) {
                throw new IllegalStateException("Column count does not match");
            }
            java.util.Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Four matches the count checked just above. A repeated column name would replace its
            // earlier entry, leaving one expected name missing, which a containsKey check below
            // then reports.
            for (long i = 0; i < 4; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("city")) {
                throw new IllegalStateException("Missing column 'city'");
            }
            if (columnTypes.get("city") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'city'");
            }
            if (!columnTypes.containsKey("state")) {
                throw new IllegalStateException("Missing column 'state'");
            }
            if (columnTypes.get("state") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'state'");
            }
            if (!columnTypes.containsKey("country")) {
                throw new IllegalStateException("Missing column 'country'");
            }
            if (columnTypes.get("country") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'country'");
            }
            if (!columnTypes.containsKey("birthDate")) {
                throw new IllegalStateException("Missing column 'birthDate'");
            }
            if (columnTypes.get("birthDate") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'birthDate'");
            }
        }
    }

    /**
     * Same order as the columns created by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("city", "state", "country", "birthDate");
    }

    /**
     * Applies only keys present in json; a JSON null is skipped.
     */
    public static void populateUsingJsonObject(PlayerBirth obj, JSONObject json) throws JSONException {
        boolean standalone = (obj.realm == null);

        // A key that is absent or holds JSON null leaves the field as it was, so an object with
        // only "city" changes just the city.
        if (json.has("city") && !json.isNull("city")) {
            obj.setCity(json.getString("city"));
        }
        if (json.has("state") && !json.isNull("state")) {
            obj.setState(json.getString("state"));
        }
        if (json.has("country") && !json.isNull("country")) {
            obj.setCountry(json.getString("country"));
        }
        if (json.has("birthDate") && !json.isNull("birthDate")) {
            obj.setBirthDate(json.getString("birthDate"));
        }
    }

    /**
     * Consumes one object from its opening to its closing brace. A null value or unrecognized key
     * is consumed by skipValue, so even a nested object under an unknown name is skipped whole.
     * Repeated keys are applied in order, the last one winning.
     */
    public static void populateUsingJsonStream(PlayerBirth obj, JsonReader reader) throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("city") && reader.peek() != JsonToken.NULL) {
                obj.setCity(reader.nextString());
            } else if (name.equals("state") && reader.peek() != JsonToken.NULL) {
                obj.setState(reader.nextString());
            } else if (name.equals("country") && reader.peek() != JsonToken.NULL) {
                obj.setCountry(reader.nextString());
            } else if (name.equals("birthDate") && reader.peek() != JsonToken.NULL) {
                obj.setBirthDate(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always delegates to copy, so each call makes a new row whatever update is.
     */
    public static PlayerBirth copyOrUpdate(Realm realm, PlayerBirth object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row and registers it in cache under newObject, then copies the four strings.
     * Any null source value is stored as an empty string: with city null and state "TX", the copy
     * holds "" and "TX".
     */
    public static PlayerBirth copy(Realm realm, PlayerBirth newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        PlayerBirth realmObject = realm.createObject(PlayerBirth.class);
        cache.put(newObject, realmObject);
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCountry(newObject.getCountry() != null ? newObject.getCountry() : "");
        realmObject.setBirthDate(newObject.getBirthDate() != null ? newObject.getBirthDate() : "");
        return realmObject;
    }

    /**
     * Writes the same four fields onto an existing realmObject with the same null-to-empty rule.
     * The cache is neither read nor written, since PlayerBirth has no links to follow.
     */
    static PlayerBirth update(Realm realm, PlayerBirth realmObject, PlayerBirth newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setCity(newObject.getCity() != null ? newObject.getCity() : "");
        realmObject.setState(newObject.getState() != null ? newObject.getState() : "");
        realmObject.setCountry(newObject.getCountry() != null ? newObject.getCountry() : "");
        realmObject.setBirthDate(newObject.getBirthDate() != null ? newObject.getBirthDate() : "");
        return realmObject;
    }

    /**
     * An invalid object prints as "Invalid object". Otherwise each field's string is appended as
     * is between "{name:" and "}", with entries joined by commas inside "PlayerBirth = [" and "]";
     * a null field prints as null.
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("PlayerBirth = [");
        stringBuilder.append("{city:");
        stringBuilder.append(getCity());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(getState());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{country:");
        stringBuilder.append(getCountry());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birthDate:");
        stringBuilder.append(getBirthDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the 17 and 31 scheme, so instances that
     * equals treats as the same row hash alike. A null path or table name contributes zero.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another PlayerBirthRealmProxy can be equal; a plain PlayerBirth never is.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerBirthRealmProxy aPlayerBirth = (PlayerBirthRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPlayerBirth.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPlayerBirth.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same realm and table but a different row index means different objects, even when
        // all four strings match.
        if (row.getIndex() != aPlayerBirth.row.getIndex()) return false;

        return true;
    }

}
