/*
 * Backs the Tweet model with a row of class_Tweet, which holds the string columns createdAt and
 * text and a link column user that points into class_TweetUser. The string accessors work through
 * realm.checkIfValid() and a per-call column-index lookup. The user accessors go through the link
 * column, and TweetUserRealmProxy resolves the linked row. The populate methods fill a Tweet from
 * JSON, and for a nested user they build a TweetUser that is standalone or managed to match the
 * Tweet. copy and update write values into a managed Tweet and share a cache map with
 * TweetUserRealmProxy, so a user reached twice is copied once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Tweet;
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

public class TweetRealmProxy extends Tweet
            {
    /**
     * The index comes from Realm.columnIndices under "Tweet" and then the field name, and it is
     * resolved again on each call.
     */
    public String getCreatedAt() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Tweet").get("createdAt"));
    }

    public void setCreatedAt(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Tweet").get("createdAt"), value);
    }

    public String getText() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Tweet").get("text"));
    }

    public void setText(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Tweet").get("text"), value);
    }

    /**
     * A null link gives null. Otherwise the stored row index of the TweetUser table is handed to
     * realm.get to obtain a TweetUser for that row.
     */
    public TweetUser getUser() {
        return (row.isNullLink(Realm.columnIndices.get("Tweet").get("user")) ? null : realm.get(TweetUser.class, row.getLink(Realm.columnIndices.get("Tweet").get("user"))));
    }

    /**
     * null clears the link. Any other value must already be backed by a row, because only its row
     * index is stored in the link column.
     */
    public void setUser(TweetUser value) {
        if(value == null) {
            row.nullifyLink(Realm.columnIndices.get("Tweet").get("user"));
            return;
        }
        row.setLink(Realm.columnIndices.get("Tweet").get("user"), value.row.getIndex());
    }

    /**
     * The link column needs its target table, so class_TweetUser is created first when it is
     * missing. Because of this, Tweet can be initialised before TweetUser in either order.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Tweet")) {
            Table table = transaction.getTable("class_Tweet");
            table.addColumn(ColumnType.STRING, "createdAt");
            table.addColumn(ColumnType.STRING, "text");
            if(!transaction.hasTable("class_TweetUser"))
                TweetUserRealmProxy.initTable(transaction);
            table.addColumnLink(ColumnType.LINK, "user", transaction.getTable("class_TweetUser"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Tweet");
    }

    /**
     * The names and types of columns 0 to 2 are collected into a map, so the checks do not depend
     * on column order. The user column must be a LINK, and class_TweetUser must exist. The test
     * does not check which table the link points to.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Tweet")) {
            Table table = transaction.getTable("class_Tweet");
            if (table.getColumnCount() != 3)
                throw new IllegalStateException("Column count does not match");
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 3; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("createdAt"))
                throw new IllegalStateException("Missing column 'createdAt'");
            if (columnTypes.get("createdAt") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'createdAt'");
            if (!columnTypes.containsKey("text"))
                throw new IllegalStateException("Missing column 'text'");
            if (columnTypes.get("text") != ColumnType.STRING)
                throw new IllegalStateException("Invalid type 'String' for column 'text'");
            if (!columnTypes.containsKey("user"))
                throw new IllegalStateException("Missing column 'user'");
            if (columnTypes.get("user") != ColumnType.LINK)
                throw new IllegalStateException("Invalid type 'TweetUser' for column 'user'");
            if (!transaction.hasTable("class_TweetUser"))
                throw new IllegalStateException("Missing table 'class_TweetUser' for column 'user'");

        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("createdAt", "text", "user");
    }

    /**
     * A nested user follows the owner. A standalone Tweet (realm == null) gets a plain new
     * TweetUser, and a managed Tweet gets one created in the same Realm. The new user is filled by
     * TweetUserRealmProxy and then linked.
     */
    public static void populateUsingJsonObject(Tweet obj, JSONObject json) throws JSONException {
        boolean standalone = (obj.realm == null);

        if (json.has("createdAt") && !json.isNull("createdAt")) {
            obj.setCreatedAt(json.getString("createdAt"));
        }
        if (json.has("text") && !json.isNull("text")) {
            obj.setText(json.getString("text"));
        }
        if (json.has("user") && !json.isNull("user")) {
            TweetUser tmpUser;
            if (standalone) {
                tmpUser = new TweetUser();
            } else {
                tmpUser = obj.realm.createObject(TweetUser.class);
            }
            // getJSONObject throws JSONException when "user" is not an object.
            TweetUserRealmProxy.populateUsingJsonObject(tmpUser, json.getJSONObject("user"));
            obj.setUser(tmpUser);
        }

    }

    /**
     * Works like the JSONObject path, but reads the tokens in the order they arrive. A null user
     * value is skipped, so any existing link is left as it is.
     */
    public static void populateUsingJsonStream(Tweet obj, JsonReader reader)
            throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            if (name.equals("createdAt") && reader.peek() != JsonToken.NULL) {
                obj.setCreatedAt(reader.nextString());
            }
            else if (name.equals("text") && reader.peek() != JsonToken.NULL) {
                obj.setText(reader.nextString());
            }
            else if (name.equals("user") && reader.peek() != JsonToken.NULL) {
                TweetUser tmpUser;
                if (standalone) {
                    tmpUser = new TweetUser();
                } else {
                    tmpUser = obj.realm.createObject(TweetUser.class);
                }
                // The nested call consumes the whole user object, including its braces, so this
                // loop resumes at the next key of the Tweet.
                TweetUserRealmProxy.populateUsingJsonStream(tmpUser, reader);
                obj.setUser(tmpUser);
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Forwards to copy, so each call creates a new managed Tweet.
     */
    public static Tweet copyOrUpdate(Realm realm, Tweet object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm,  object, update, cache);
    }

    /**
     * Null strings become "". A null user leaves the new link unset. Otherwise the cache is
     * checked before the user is copied: two tweets that share one TweetUser within the same cache
     * both link to a single copy.
     */
    public static Tweet copy(Realm realm,  Tweet newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Create the underlying object and cache it before setting any values so that the setting of Objects can handle recursive objects.
        Tweet realmObject = realm.createObject(Tweet.class);
        cache.put(newObject, realmObject);
        realmObject.setCreatedAt(newObject.getCreatedAt() != null  ? newObject.getCreatedAt() : "");
        realmObject.setText(newObject.getText() != null  ? newObject.getText() : "");
        TweetUser userObj = newObject.getUser();
        if (userObj != null) {
            TweetUser cachetweetUser = (TweetUser)cache.get(userObj);
            if (cachetweetUser != null) {
                realmObject.setUser(cachetweetUser);
            } else {
                realmObject.setUser(TweetUserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Differs from copy in two ways: a null user clears the existing link, and a user that is not
     * cached is copied with update forced to true.
     */
    static Tweet update(Realm realm,  Tweet realmObject, Tweet newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setCreatedAt(newObject.getCreatedAt() != null  ? newObject.getCreatedAt() : "");
        realmObject.setText(newObject.getText() != null  ? newObject.getText() : "");
        TweetUser userObj = newObject.getUser();
        if (userObj != null) {
            TweetUser cachetweetUser = (TweetUser)cache.get(userObj);
            if (cachetweetUser != null) {
                realmObject.setUser(cachetweetUser);
            } else {
                realmObject.setUser(TweetUserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        } else {
            realmObject.setUser(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Tweet = [");
         stringBuilder.append("{createdAt:");
         stringBuilder.append(getCreatedAt());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{text:");
         stringBuilder.append(getText());
         stringBuilder.append("}");
         stringBuilder.append(",");
         stringBuilder.append("{user:");
         // Only the presence of a user is shown, not its fields, so printing a tweet does not read
         // the linked row's columns.
         stringBuilder.append(getUser() != null ? "TweetUser" : "null");
         stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Uses the same 17/31 combination of path, table name and folded row index as the other
     * proxies. Row index 7 contributes 7.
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
     * Identity is the Realm path, the table name and the row index. Two tweets with identical text
     * but different rows are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TweetRealmProxy aTweet = (TweetRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTweet.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTweet.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTweet.row.getIndex()) return false;

        return true;
    }
}
