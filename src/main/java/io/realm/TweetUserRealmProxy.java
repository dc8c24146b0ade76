/*
 * Backs the TweetUser model with a row of class_TweetUser, which holds three string columns:
 * screenName, displayName and profileImageUrl. Accessors check the Realm and then read or write
 * the row through a column index looked up by class and field name. initTable creates the table,
 * and TweetRealmProxy also calls it to set up its link target. validateTable checks the column
 * names and types. The populate methods are also called by TweetRealmProxy for a nested "user"
 * value. copy registers each source in the shared cache, which lets tweets that share a user reuse
 * one copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.TweetUser;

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

public class TweetUserRealmProxy extends TweetUser
            {
    /**
     * The column index is resolved from Realm.columnIndices under "TweetUser" and then the field
     * name on each call.
     */
    public String getScreenName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TweetUser").get("screenName"));
    }

    public void setScreenName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TweetUser").get("screenName"), value);
    }

    public String getDisplayName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TweetUser").get("displayName"));
    }

    public void setDisplayName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TweetUser").get("displayName"), value);
    }

    public String getProfileImageUrl() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TweetUser").get("profileImageUrl"));
    }

    public void setProfileImageUrl(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TweetUser").get("profileImageUrl"), value);
    }

    /**
     * Creates the table only when class_TweetUser is absent. A second call, including one made
     * first from TweetRealmProxy.initTable, returns the existing table without adding columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_TweetUser")) {
            Table table = transaction.getTable("class_TweetUser");
            table.addColumn(ColumnType.STRING, "screenName");
            table.addColumn(ColumnType.STRING, "displayName");
            table.addColumn(ColumnType.STRING, "profileImageUrl");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_TweetUser");
    }

    /**
     * Runs no checks when the table is missing. Otherwise exactly 3 columns are required, and each
     * of the three names must map to STRING. Example: a table whose profileImageUrl is not a
     * string fails with the message for that column even though the count is right.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TweetUser")) {
            Table table = transaction.getTable("class_TweetUser");
            if (table.getColumnCount() != 3)
                throw new IllegalStateException("Column count does not match");
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("screenName"))
                throw new IllegalStateException("Missing column 'screenName'");
            if (columnTypes.get("screenName") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'screenName'");
            if (!columnTypes.containsKey("displayName"))
                throw new IllegalStateException("Missing column 'displayName'");
            if (columnTypes.get("displayName") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'displayName'");
            if (!columnTypes.containsKey("profileImageUrl"))
                throw new IllegalStateException("Missing column 'profileImageUrl'");
            if (columnTypes.get("profileImageUrl") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'profileImageUrl'");

        }
    }

    /**
     * The order matches the column order used in initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("screenName", "displayName", "profileImageUrl");
    }

    /**
     * Only keys that are present are written. A JSON null value is skipped, as the stream path
     * does.
     */
    public static void populateUsingJsonObject(TweetUser obj, JSONObject json) throws JSONException {
        boolean standalone = (obj.realm == null);

        if (json.has("screenName") && !json.isNull("screenName")) {
            obj.setScreenName(json.getString("screenName"));
        }
        if (json.has("displayName") && !json.isNull("displayName")) {
            obj.setDisplayName(json.getString("displayName"));
        }
        if (json.has("profileImageUrl") && !json.isNull("profileImageUrl")) {
            obj.setProfileImageUrl(json.getString("profileImageUrl"));
        }

    }

    /**
     * Expects the reader at an object's opening brace, whether it is the top level or a "user"
     * value handed over by TweetRealmProxy. endObject consumes the closing brace, so the caller's
     * loop can continue with its next key. Unknown keys and JSON null values are consumed by
     * skipValue.
     */
    public static void populateUsingJsonStream(TweetUser obj, JsonReader reader)
            throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            if (name.equals("screenName") && reader.peek() != JsonToken.NULL) {
                obj.setScreenName(reader.nextString());
            }
            else if (name.equals("displayName") && reader.peek() != JsonToken.NULL) {
                obj.setDisplayName(reader.nextString());
            }
            else if (name.equals("profileImageUrl") && reader.peek() != JsonToken.NULL) {
                obj.setProfileImageUrl(reader.nextString());
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Forwards to copy, so each call adds a new managed TweetUser.
     */
    public static TweetUser copyOrUpdate(Realm realm, TweetUser object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm,  object, update, cache);
    }

    /**
     * Null strings are stored as "". For example, a user with only screenName set is copied with
     * displayName and profileImageUrl empty.
     */
    public static TweetUser copy(Realm realm,  TweetUser newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Create the underlying object and cache it before setting any values so that the setting of Objects can handle recursive objects.
        TweetUser realmObject = realm.createObject(TweetUser.class);
        // TweetRealmProxy looks up this entry before copying a user. A second tweet that points at
        // the same source therefore links to this copy.
        cache.put(newObject, realmObject);
        realmObject.setScreenName(newObject.getScreenName() != null  ? newObject.getScreenName() : "");
        realmObject.setDisplayName(newObject.getDisplayName() != null  ? newObject.getDisplayName() : "");
        realmObject.setProfileImageUrl(newObject.getProfileImageUrl() != null  ? newObject.getProfileImageUrl() : "");
        return realmObject;
    }

    /**
     * Overwrites every column of a managed TweetUser from newObject with the null-to-"" rule.
     * There are no links to follow, so the cache is not used.
     */
    static TweetUser update(Realm realm,  TweetUser realmObject, TweetUser newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setScreenName(newObject.getScreenName() != null  ? newObject.getScreenName() : "");
        realmObject.setDisplayName(newObject.getDisplayName() != null  ? newObject.getDisplayName() : "");
        realmObject.setProfileImageUrl(newObject.getProfileImageUrl() != null  ? newObject.getProfileImageUrl() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Reports an invalid row as text instead of reading its columns.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TweetUser = [");
         stringBuilder.append("{screenName:");
         stringBuilder.append(getScreenName());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{displayName:");
         stringBuilder.append(getDisplayName());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{profileImageUrl:");
         stringBuilder.append(getProfileImageUrl());
         stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the Realm path, the table name and the row index with 17 and 31. A null path or name
     * counts as 0, and index 2^32 + 3 folds to 2.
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
     * Two proxies are equal only when both are TweetUserRealmProxy instances with the same Realm
     * path, table name and row index. Field contents play no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TweetUserRealmProxy aTweetUser = (TweetUserRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTweetUser.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTweetUser.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTweetUser.row.getIndex()) return false;

        return true;
    }
}
