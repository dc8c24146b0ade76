/*
 * Maps a SocialConfig onto one row of the "class_SocialConfig" Realm table with five string
 * columns. Every getter and setter first calls realm.checkIfValid, then finds its column by class
 * and field name in Realm.columnIndices and reads or writes that cell of the current row. Static
 * helpers build or verify the table, fill an object from a JSONObject or a JsonReader, and copy an
 * unmanaged instance into a new managed row, storing an empty string wherever the source has null.
 * Equality and hashing depend on the row's realm path, table name and index rather than on the
 * stored strings.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.SocialConfig;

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

public class SocialConfigRealmProxy extends SocialConfig
{

    @Override
    public String getFacebookId() {
        realm.checkIfValid();
        // The value is returned as stored, so a row filled by copy or update holds "" where the
        // source had null.
        return row.getString(Realm.columnIndices.get("SocialConfig").get("facebookId"));
    }

    @Override
    public void setFacebookId(String value) {
        realm.checkIfValid();
        // The value goes straight to the cell; only copy and update swap null for "".
        row.setString(Realm.columnIndices.get("SocialConfig").get("facebookId"), value);
    }

    @Override
    public String getFacebookUserName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("SocialConfig").get("facebookUserName"));
    }

    @Override
    public void setFacebookUserName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SocialConfig").get("facebookUserName"), value);
    }

    @Override
    public String getInstagramUserName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("SocialConfig").get("instagramUserName"));
    }

    @Override
    public void setInstagramUserName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SocialConfig").get("instagramUserName"), value);
    }

    @Override
    public String getTwitterUserName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("SocialConfig").get("twitterUserName"));
    }

    @Override
    public void setTwitterUserName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SocialConfig").get("twitterUserName"), value);
    }

    @Override
    public String getTwitterList() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("SocialConfig").get("twitterList"));
    }

    @Override
    public void setTwitterList(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("SocialConfig").get("twitterList"), value);
    }

    /**
     * When the table is missing, five STRING columns are added in a fixed order that matches
     * getFieldNames. An existing table is handed back without any column checks.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_SocialConfig")) {
            Table table = transaction.getTable("class_SocialConfig");
            table.addColumn(ColumnType.STRING, "facebookId");
            table.addColumn(ColumnType.STRING, "facebookUserName");
            table.addColumn(ColumnType.STRING, "instagramUserName");
            table.addColumn(ColumnType.STRING, "twitterUserName");
            table.addColumn(ColumnType.STRING, "twitterList");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_SocialConfig");
    }

    /**
     * Only an existing table is checked. It must have exactly five columns, each of the expected
     * name and of type STRING, or an IllegalStateException is thrown that names the first problem
     * found.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_SocialConfig")) {
            Table table = transaction.getTable("class_SocialConfig");
            if (table.getColumnCount() != 5) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The bound of 5 relies on the count check above. Keying by name means the columns may
            // be in any order.
            for (long i = 0; i < 5; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // The checks run in field order, so when several columns are wrong, the message
            // reports the first one in that order.
            if (!columnTypes.containsKey("facebookId")) {
                throw new IllegalStateException("Missing column 'facebookId'");
            }
            if (columnTypes.get("facebookId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'facebookId'");
            }

            if (!columnTypes.containsKey("facebookUserName")) {
                throw new IllegalStateException("Missing column 'facebookUserName'");
            }
            if (columnTypes.get("facebookUserName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'facebookUserName'");
            }

            if (!columnTypes.containsKey("instagramUserName")) {
                throw new IllegalStateException("Missing column 'instagramUserName'");
            }
            if (columnTypes.get("instagramUserName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'instagramUserName'");
            }

            if (!columnTypes.containsKey("twitterUserName")) {
                throw new IllegalStateException("Missing column 'twitterUserName'");
            }
            if (columnTypes.get("twitterUserName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'twitterUserName'");
            }

            if (!columnTypes.containsKey("twitterList")) {
                throw new IllegalStateException("Missing column 'twitterList'");
            }
            if (columnTypes.get("twitterList") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'twitterList'");
            }

        }
    }

    public static List<String> getFieldNames() {
        // The list holds the same five names, in the same order, that initTable creates.
        return Arrays.asList("facebookId", "facebookUserName", "instagramUserName", "twitterUserName", "twitterList");
    }


    /**
     * Keys that are absent or hold JSON null are left untouched.
     */
    public static void populateUsingJsonObject(SocialConfig obj, JSONObject json) throws JSONException {
        if (obj.realm != null) {
        }

        if (json.has("facebookId") && !json.isNull("facebookId")) {
            // JSONObject.getString turns a non-string value into its text form, so a numeric value
            // such as 123 is stored as "123".
            obj.setFacebookId(json.getString("facebookId"));
        }

        if (json.has("facebookUserName") && !json.isNull("facebookUserName")) {
            obj.setFacebookUserName(json.getString("facebookUserName"));
        }

        if (json.has("instagramUserName") && !json.isNull("instagramUserName")) {
            obj.setInstagramUserName(json.getString("instagramUserName"));
        }

        if (json.has("twitterUserName") && !json.isNull("twitterUserName")) {
            obj.setTwitterUserName(json.getString("twitterUserName"));
        }

        if (json.has("twitterList") && !json.isNull("twitterList")) {
            obj.setTwitterList(json.getString("twitterList"));
        }

    }

    public static void populateUsingJsonStream(SocialConfig obj, JsonReader reader)
        throws IOException {
        if (obj.realm != null) {
        }
        // Expects the reader to be at an object start; each name is read and then either consumed
        // by a setter or skipped, so the reader stays in step.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            // Checking peek for NULL before nextString leaves the field unchanged on a JSON null;
            // that key then reaches the final else and its null is consumed by skipValue.
            if (name.equals("facebookId") && reader.peek() != JsonToken.NULL) {

                // nextString also accepts a number token and returns its text; other token types
                // throw.
                obj.setFacebookId(reader.nextString());

            } else if (name.equals("facebookUserName") && reader.peek() != JsonToken.NULL) {

                obj.setFacebookUserName(reader.nextString());

            } else if (name.equals("instagramUserName") && reader.peek() != JsonToken.NULL) {

                obj.setInstagramUserName(reader.nextString());

            } else if (name.equals("twitterUserName") && reader.peek() != JsonToken.NULL) {

                obj.setTwitterUserName(reader.nextString());

            } else if (name.equals("twitterList") && reader.peek() != JsonToken.NULL) {

                obj.setTwitterList(reader.nextString());

            } else {

                // Unknown keys, and known keys with a null value, are skipped here, including
                // nested objects or arrays, so parsing can go on.
                reader.skipValue();

            }

        }
        reader.endObject();
    }

    /**
     * Each call creates a new row through copy.
     */
    public static SocialConfig copyOrUpdate(Realm realm, SocialConfig object, boolean update, Map<RealmObject, RealmObject> cache) {
        return
            copy(realm, object, update, cache);
    }

    /**
     * The cache entry is made before the fields are filled. Null strings on the source become "",
     * so reading such a field back from the managed copy gives "" and not null.
     */
    public static SocialConfig copy(Realm realm, SocialConfig newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        SocialConfig realmObject = realm.createObject(SocialConfig.class);
        cache.put(newObject, realmObject);
        // Example: a source whose id is null stores "" here, while "abc" is stored as "abc".
        realmObject.setFacebookId(newObject.getFacebookId() != null ? newObject.getFacebookId() : "");
        realmObject.setFacebookUserName(newObject.getFacebookUserName() != null ? newObject.getFacebookUserName() : "");
        realmObject.setInstagramUserName(newObject.getInstagramUserName() != null ? newObject.getInstagramUserName() : "");
        realmObject.setTwitterUserName(newObject.getTwitterUserName() != null ? newObject.getTwitterUserName() : "");
        realmObject.setTwitterList(newObject.getTwitterList() != null ? newObject.getTwitterList() : "");
        return realmObject;
    }

    /**
     * All five strings on realmObject are overwritten from newObject, with the same null-to-""
     * rule as copy, so fields are replaced and never merged.
     */
    static SocialConfig update(Realm realm, SocialConfig realmObject, SocialConfig newObject, Map<RealmObject, RealmObject> cache) {

        realmObject.setFacebookId(newObject.getFacebookId() != null ? newObject.getFacebookId() : "");
        realmObject.setFacebookUserName(newObject.getFacebookUserName() != null ? newObject.getFacebookUserName() : "");
        realmObject.setInstagramUserName(newObject.getInstagramUserName() != null ? newObject.getInstagramUserName() : "");
        realmObject.setTwitterUserName(newObject.getTwitterUserName() != null ? newObject.getTwitterUserName() : "");
        realmObject.setTwitterList(newObject.getTwitterList() != null ? newObject.getTwitterList() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so that an invalid object yields a placeholder instead of reading cells
        // that are no longer usable.
        if (!isValid()) {
            return "Invalid object";
        }
        // Null fields print as "null" through string concatenation, while values stored by copy
        // show as empty text after the colon.
        return "SocialConfig = [" +
                "{facebookId:" + getFacebookId() +
                "},{facebookUserName:" + getFacebookUserName() +
                "},{instagramUserName:" + getInstagramUserName() +
                "},{twitterUserName:" + getTwitterUserName() +
                "},{twitterList:" + getTwitterList() +
                "}]";
    }

    @Override
    public int hashCode() {
        // Realm path, table name and row index are combined with the 17/31 scheme, the same three
        // values equals compares, so equal proxies hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded to an int by XORing its high and low halves.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Only another instance of this exact proxy class can be equal; subclasses and plain
        // SocialConfig objects are rejected here.
        if (o == null || getClass() != o.getClass()) return false;

        SocialConfigRealmProxy aSocialConfig = (SocialConfigRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aSocialConfig.realm.getPath();
        // Paths are compared null-safely: both null counts as a match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aSocialConfig.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Once realm and table match, objects are equal exactly when they point at the same row
        // index.
        if (row.getIndex() != aSocialConfig.row.getIndex()) return false;

        return true;
    }

}
