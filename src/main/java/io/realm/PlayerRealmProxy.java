/*
 * Backs the Player model with a row in the "class_Player" table. Each accessor looks up its column
 * index in Realm.columnIndices, keyed by class name and then field name, and reads or writes the
 * current row. The three link fields resolve through realm.get to PlayerName, Image and
 * PlayerBirth objects. The static methods serve the surrounding realm: initTable creates the table
 * with its ten columns, validateTable checks an existing one against that layout, two populate
 * methods fill a Player from a JSONObject or a JsonReader, and copy and update move values from
 * another Player into a row, recursing into the linked classes' proxies with a shared cache.
 * toString, hashCode and equals identify an object by realm path, table name and row index, not by
 * field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Image;
import com.galvoto.android.realm.Player;
import com.galvoto.android.realm.PlayerBirth;
import com.galvoto.android.realm.PlayerName;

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
 * Subclass that sends each overridden Player property to the inherited row and realm fields, so
 * callers keep using the plain Player API while data lives in the table.
 */
public class PlayerRealmProxy extends Player {

    @Override
    public long getId() {
        // Each scalar getter and setter calls realm.checkIfValid before touching the row; the link
        // accessors below go straight to the row.
        realm.checkIfValid();
        // The column index comes from two map lookups on every call, first by class name and then
        // by field name, and the long is returned as stored.
        return row.getLong(Realm.columnIndices.get("Player").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Player").get("id"), value);
    }

    @Override
    public long getOptaId() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Player").get("optaId"));
    }

    @Override
    public void setOptaId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Player").get("optaId"), value);
    }

    @Override
    public PlayerName getPlayerName() {
        // A null link yields null; otherwise the stored row index is handed to realm.get to obtain
        // a PlayerName for that row.
        return row.isNullLink(Realm.columnIndices.get("Player").get("playerName")) ? null : realm.get(PlayerName.class, row.getLink(Realm.columnIndices.get("Player").get("playerName")));
    }

    @Override
    public void setPlayerName(PlayerName value) {
        // Passing null clears the link instead of dereferencing value.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Player").get("playerName"));
            return;
        }
        // Only the target's row index is stored, so value must already be backed by a row; its
        // field values are not copied.
        row.setLink(Realm.columnIndices.get("Player").get("playerName"), value.row.getIndex());
    }

    @Override
    public int getJerseyNumber() {
        realm.checkIfValid();
        // The column holds a long and the cast keeps the low 32 bits, so a stored 4294967297 reads
        // back as 1.
        return (int) row.getLong(Realm.columnIndices.get("Player").get("jerseyNumber"));
    }

    @Override
    public void setJerseyNumber(int value) {
        realm.checkIfValid();
        // The int widens to long with no loss, so anything written here reads back unchanged.
        row.setLong(Realm.columnIndices.get("Player").get("jerseyNumber"), value);
    }

    @Override
    public String getPosition() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Player").get("position"));
    }

    @Override
    public void setPosition(String value) {
        realm.checkIfValid();
        // The value is written as given; copy and update turn a null into "" before they call
        // this.
        row.setString(Realm.columnIndices.get("Player").get("position"), value);
    }

    @Override
    public int getHeight() {
        realm.checkIfValid();
        // Same narrowing from long to int as jerseyNumber.
        return (int) row.getLong(Realm.columnIndices.get("Player").get("height"));
    }

    @Override
    public void setHeight(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Player").get("height"), value);
    }

    @Override
    public int getWeight() {
        realm.checkIfValid();
        // Same narrowing from long to int as jerseyNumber.
        return (int) row.getLong(Realm.columnIndices.get("Player").get("weight"));
    }

    @Override
    public void setWeight(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Player").get("weight"), value);
    }

    @Override
    public Image getHeadshot() {
        // Same null-link handling as playerName, resolved as an Image.
        return row.isNullLink(Realm.columnIndices.get("Player").get("headshot")) ? null : realm.get(Image.class, row.getLink(Realm.columnIndices.get("Player").get("headshot")));
    }

    @Override
    public void setHeadshot(Image value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Player").get("headshot"));
            return;
        }
        // As with playerName, only the Image's row index is stored, so value must already have a
        // row.
        row.setLink(Realm.columnIndices.get("Player").get("headshot"), value.row.getIndex());
    }

    @Override
    public String getBio() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Player").get("bio"));
    }

    @Override
    public void setBio(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Player").get("bio"), value);
    }

    @Override
    public PlayerBirth getBirth() {
        // Same null-link handling as playerName, resolved as a PlayerBirth.
        return row.isNullLink(Realm.columnIndices.get("Player").get("birth")) ? null : realm.get(PlayerBirth.class, row.getLink(Realm.columnIndices.get("Player").get("birth")));
    }

    @Override
    public void setBirth(PlayerBirth value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("Player").get("birth"));
            return;
        }
        // As with playerName, only the PlayerBirth's row index is stored.
        row.setLink(Realm.columnIndices.get("Player").get("birth"), value.row.getIndex());
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // The table is laid out only when it is absent; an existing table is returned at the end
        // as it is, and checking its columns is left to validateTable.
        if (!transaction.hasTable("class_Player")) {
            // Here getTable yields the table that the columns below are added to.
            Table table = transaction.getTable("class_Player");
            // The order of these calls fixes the column positions and matches the list in
            // getFieldNames.
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "optaId");
            // The link target table is set up through its own proxy before the link column is
            // added, because addColumnLink takes that table as its target.
            if (!transaction.hasTable("class_PlayerName")) {
                PlayerNameRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "playerName", transaction.getTable("class_PlayerName"));
            table.addColumn(ColumnType.INTEGER, "jerseyNumber");
            table.addColumn(ColumnType.STRING, "position");
            table.addColumn(ColumnType.INTEGER, "height");
            table.addColumn(ColumnType.INTEGER, "weight");
            if (!transaction.hasTable("class_Image")) {
                ImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "headshot", transaction.getTable("class_Image"));
            table.addColumn(ColumnType.STRING, "bio");
            if (!transaction.hasTable("class_PlayerBirth")) {
                PlayerBirthRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "birth", transaction.getTable("class_PlayerBirth"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Player");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // With no table there is nothing to check, so a realm holding no Player data passes.
        if (!transaction.hasTable("class_Player")) {
            return;
        }
        Table table = transaction.getTable("class_Player");
        // Exactly ten columns are required, so an extra column fails here even when every expected
        // one is present.
        if (table.getColumnCount() != 10) {
            throw new IllegalStateException("Column count does not match");
        }
        // A name-to-type map of all ten columns lets each field be checked by name; column
        // positions are not compared.
        Map<String,ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 10; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Each field is checked for presence and then for type, and the first mismatch throws, so
        // the message names only that field.
        if (!columnTypes.containsKey("id")) {
            throw new IllegalStateException("Missing column 'id'");
        }
        if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'id'");
        }

        if (!columnTypes.containsKey("optaId")) {
            throw new IllegalStateException("Missing column 'optaId'");
        }
        if (columnTypes.get("optaId") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'long' for column 'optaId'");
        }

        if (!columnTypes.containsKey("playerName")) {
            throw new IllegalStateException("Missing column 'playerName'");
        }
        if (columnTypes.get("playerName") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'PlayerName' for column 'playerName'");
        }
        // A link column passes only if its target table also exists; that table's own layout is
        // not checked here.
        if (!transaction.hasTable("class_PlayerName")) {
            throw new IllegalStateException("Missing table 'class_PlayerName' for column 'playerName'");
        }

        if (!columnTypes.containsKey("jerseyNumber")) {
            throw new IllegalStateException("Missing column 'jerseyNumber'");
        }
        if (columnTypes.get("jerseyNumber") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'jerseyNumber'");
        }

        if (!columnTypes.containsKey("position")) {
            throw new IllegalStateException("Missing column 'position'");
        }
        if (columnTypes.get("position") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'position'");
        }

        if (!columnTypes.containsKey("height")) {
            throw new IllegalStateException("Missing column 'height'");
        }
        if (columnTypes.get("height") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'height'");
        }

        if (!columnTypes.containsKey("weight")) {
            throw new IllegalStateException("Missing column 'weight'");
        }
        if (columnTypes.get("weight") != ColumnType.INTEGER) {
            throw new IllegalStateException("Invalid type 'int' for column 'weight'");
        }

        if (!columnTypes.containsKey("headshot")) {
            throw new IllegalStateException("Missing column 'headshot'");
        }
        if (columnTypes.get("headshot") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'Image' for column 'headshot'");
        }
        if (!transaction.hasTable("class_Image")) {
            throw new IllegalStateException("Missing table 'class_Image' for column 'headshot'");
        }

        if (!columnTypes.containsKey("bio")) {
            throw new IllegalStateException("Missing column 'bio'");
        }
        if (columnTypes.get("bio") != ColumnType.STRING) {
            throw new IllegalStateException("Invalid type 'String' for column 'bio'");
        }

        if (!columnTypes.containsKey("birth")) {
            throw new IllegalStateException("Missing column 'birth'");
        }
        if (columnTypes.get("birth") != ColumnType.LINK) {
            throw new IllegalStateException("Invalid type 'PlayerBirth' for column 'birth'");
        }
        if (!transaction.hasTable("class_PlayerBirth")) {
            throw new IllegalStateException("Missing table 'class_PlayerBirth' for column 'birth'");
        }
    }

    /**
     * Same names, in the same order, as the columns initTable adds.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id", "optaId", "playerName", "jerseyNumber", "position", "height", "weight", "headshot", "bio", "birth");
    }

     /**
      * Only keys present in the JSON are written, so absent fields keep their current values. A
      * key whose value is JSON null is skipped, as the stream path does.
      */
     public static void populateUsingJsonObject(Player obj, JSONObject json)
         throws JSONException {

         // initialize boolean to know if obj is managed or unmanaged
         boolean isManaged = obj.realm != null;

            if (json.has("id") && !json.isNull("id")) {
                // getLong coerces the value and throws JSONException when it cannot be read as a
                // number.
                obj.setId(json.getLong("id"));
            }

            if (json.has("optaId") && !json.isNull("optaId")) {
                obj.setOptaId(json.getLong("optaId"));
            }

            // Each call makes a fresh child rather than reusing one already linked: it is created
            // in obj's realm when obj is managed, or as a plain instance otherwise, then filled
            // from the nested JSON and linked, replacing any earlier link.
            if (json.has("playerName") && !json.isNull("playerName")) {
                PlayerName playerName;
                if (isManaged) {
                    playerName = obj.realm.createObject(PlayerName.class);
                } else {
                    playerName = new PlayerName();
                }
                PlayerNameRealmProxy.populateUsingJsonObject(playerName, json.getJSONObject("playerName"));
                obj.setPlayerName(playerName);
            }

            if (json.has("jerseyNumber") && !json.isNull("jerseyNumber")) {
                // getInt yields an int, which the setter then stores as a long.
                obj.setJerseyNumber(json.getInt("jerseyNumber"));
            }

            if (json.has("position") && !json.isNull("position")) {
                obj.setPosition(json.getString("position"));
            }

            if (json.has("height") && !json.isNull("height")) {
                obj.setHeight(json.getInt("height"));
            }

            if (json.has("weight") && !json.isNull("weight")) {
                obj.setWeight(json.getInt("weight"));
            }

            if (json.has("headshot") && !json.isNull("headshot")) {
                Image headshot;
                if (isManaged) {
                    headshot = obj.realm.createObject(Image.class);
                } else {
                    headshot = new Image();
                }
                ImageRealmProxy.populateUsingJsonObject(headshot, json.getJSONObject("headshot"));
                obj.setHeadshot(headshot);
            }

            if (json.has("bio") && !json.isNull("bio")) {
                obj.setBio(json.getString("bio"));
            }

            if (json.has("birth") && !json.isNull("birth")) {
                PlayerBirth birth;
                if (isManaged) {
                    birth = obj.realm.createObject(PlayerBirth.class);
                } else {
                    birth = new PlayerBirth();
                }
                PlayerBirthRealmProxy.populateUsingJsonObject(birth, json.getJSONObject("birth"));
                obj.setBirth(birth);
            }
        }

    public static void populateUsingJsonStream(Player obj, JsonReader reader)
        throws IOException {

        // initialize boolean to know if obj is managed or unmanaged
        boolean isManaged = obj.realm != null;

        // The reader must sit at the start of an object, and it is left just past that object's
        // end, so a caller can go on reading the enclosing document.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A key whose value is null matches no branch and falls through to skipValue, which
            // consumes the null; unknown keys are skipped the same way, so every value is consumed
            // once.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("optaId") && reader.peek() != JsonToken.NULL) {
                obj.setOptaId(reader.nextLong());
            } else if (name.equals("playerName") && reader.peek() != JsonToken.NULL) {
                PlayerName playerName;
                if (isManaged) {
                    playerName = obj.realm.createObject(PlayerName.class);
                } else {
                    playerName = new PlayerName();
                }
                // The child's stream method reads the nested value from the same reader, which
                // must have moved past it before the loop's next nextName.
                PlayerNameRealmProxy.populateUsingJsonStream(playerName, reader);
                obj.setPlayerName(playerName);
            } else if (name.equals("jerseyNumber") && reader.peek() != JsonToken.NULL) {
                // nextInt throws when the value is not a number or does not fit in an int.
                obj.setJerseyNumber(reader.nextInt());
            } else if (name.equals("position") && reader.peek() != JsonToken.NULL) {
                obj.setPosition(reader.nextString());
            } else if (name.equals("height") && reader.peek() != JsonToken.NULL) {
                obj.setHeight(reader.nextInt());
            } else if (name.equals("weight") && reader.peek() != JsonToken.NULL) {
                obj.setWeight(reader.nextInt());
            } else if (name.equals("headshot") && reader.peek() != JsonToken.NULL) {
                Image headshot;
                if (isManaged) {
                    headshot = obj.realm.createObject(Image.class);
                } else {
                    headshot = new Image();
                }
                ImageRealmProxy.populateUsingJsonStream(headshot, reader);
                obj.setHeadshot(headshot);
            } else if (name.equals("bio") && reader.peek() != JsonToken.NULL) {
                obj.setBio(reader.nextString());
            } else if (name.equals("birth") && reader.peek() != JsonToken.NULL) {
                PlayerBirth birth;
                if (isManaged) {
                    birth = obj.realm.createObject(PlayerBirth.class);
                } else {
                    birth = new PlayerBirth();
                }
                PlayerBirthRealmProxy.populateUsingJsonStream(birth, reader);
                obj.setBirth(birth);
            } else {
                // Skipping keeps the reader aligned on the next name, whatever shape the ignored
                // value has.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static Player copyOrUpdate(Realm realm, Player object, boolean update, Map<RealmObject,RealmObject> cache) {
        // The update flag does not change what happens here: a new row is always made through
        // copy, and the flag is only passed on to the linked classes' proxies.
        return copy(realm, object, update, cache);
    }

    public static Player copy(Realm realm, Player newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // A new row is added on every call, even when an equal Player already exists in the realm.
        Player realmObject = realm.createObject(Player.class);
        // The mapping is cached before any link is followed, so a later cache lookup during the
        // same copy finds this row instead of copying the Player a second time.
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        PlayerName playerNameObj = newObject.getPlayerName();
        // A null link is left unset on the new row.
        if (playerNameObj != null) {
            // A child already copied during this call chain is reused, so two links to the same
            // source object end up pointing at one row.
            PlayerName cacheplayerName = (PlayerName) cache.get(playerNameObj);
            if (cacheplayerName != null) {
                realmObject.setPlayerName(cacheplayerName);
            } else {
                realmObject.setPlayerName(PlayerNameRealmProxy.copyOrUpdate(realm, playerNameObj, update, cache));
            }
        }
        realmObject.setJerseyNumber(newObject.getJerseyNumber());
        // A null string is stored as an empty string, so a null position reads back as "" and not
        // as null.
        realmObject.setPosition(newObject.getPosition() != null ? newObject.getPosition() : "");
        realmObject.setHeight(newObject.getHeight());
        realmObject.setWeight(newObject.getWeight());
        Image headshotObj = newObject.getHeadshot();
        if (headshotObj != null) {
            Image cacheheadshot = (Image) cache.get(headshotObj);
            if (cacheheadshot != null) {
                realmObject.setHeadshot(cacheheadshot);
            } else {
                realmObject.setHeadshot(ImageRealmProxy.copyOrUpdate(realm, headshotObj, update, cache));
            }
        }
        realmObject.setBio(newObject.getBio() != null ? newObject.getBio() : "");
        PlayerBirth birthObj = newObject.getBirth();
        if (birthObj != null) {
            PlayerBirth cachebirth = (PlayerBirth) cache.get(birthObj);
            if (cachebirth != null) {
                realmObject.setBirth(cachebirth);
            } else {
                realmObject.setBirth(PlayerBirthRealmProxy.copyOrUpdate(realm, birthObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Overwrites an existing row field by field. Unlike copy, a null link on newObject clears the
     * link here, since the old row may still hold one. Children are copied with update set to
     * true.
     */
    static Player update(Realm realm, Player realmObject, Player newObject, Map<RealmObject,RealmObject> cache) {
        realmObject.setId(newObject.getId());
        realmObject.setOptaId(newObject.getOptaId());
        PlayerName playerNameObj = newObject.getPlayerName();
        if (playerNameObj != null) {
            PlayerName cacheplayerName = (PlayerName) cache.get(playerNameObj);
            if (cacheplayerName != null) {
                realmObject.setPlayerName(cacheplayerName);
            } else {
                realmObject.setPlayerName(PlayerNameRealmProxy.copyOrUpdate(realm, playerNameObj, true, cache));
            }
        } else {
            realmObject.setPlayerName(null);
        }
        realmObject.setJerseyNumber(newObject.getJerseyNumber());
        realmObject.setPosition(newObject.getPosition() != null ? newObject.getPosition() : "");
        realmObject.setHeight(newObject.getHeight());
        realmObject.setWeight(newObject.getWeight());
        Image headshotObj = newObject.getHeadshot();
        if (headshotObj != null) {
            Image cacheheadshot = (Image) cache.get(headshotObj);
            if (cacheheadshot != null) {
                realmObject.setHeadshot(cacheheadshot);
            } else {
                realmObject.setHeadshot(ImageRealmProxy.copyOrUpdate(realm, headshotObj, true, cache));
            }
        } else {
            realmObject.setHeadshot(null);
        }
        // A null bio is written as "", the same as in copy.
        realmObject.setBio(newObject.getBio() != null ? newObject.getBio() : "");
        PlayerBirth birthObj = newObject.getBirth();
        if (birthObj != null) {
            PlayerBirth cachebirth = (PlayerBirth) cache.get(birthObj);
            if (cachebirth != null) {
                realmObject.setBirth(cachebirth);
            } else {
                realmObject.setBirth(PlayerBirthRealmProxy.copyOrUpdate(realm, birthObj, true, cache));
            }
        } else {
            realmObject.setBirth(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text without reading any field.
        if (!isValid()) {
            return "Invalid object";
        }
        // Link fields print only their type name or "null", so the output never descends into
        // linked objects; for example "Player =
        // [{id:7},{optaId:3},{playerName:PlayerName},...,{birth:null}]".
        StringBuilder stringBuilder = new StringBuilder("Player = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{optaId:");
        stringBuilder.append(getOptaId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{playerName:");
        stringBuilder.append(getPlayerName() != null ? "PlayerName" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{jerseyNumber:");
        stringBuilder.append(getJerseyNumber());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{position:");
        stringBuilder.append(getPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(getHeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{weight:");
        stringBuilder.append(getWeight());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{headshot:");
        stringBuilder.append(getHeadshot() != null ? "Image" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bio:");
        stringBuilder.append(getBio());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{birth:");
        stringBuilder.append(getBirth() != null ? "PlayerBirth" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash is built from the three values equals compares, namely realm path, table name
        // and row index, so equal proxies always get equal hashes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // This is the usual 17 and 31 combination, and a null path or table name counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into 32 bits by xoring its two halves: index 5 gives 5, and
        // index 4294967296 gives 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a plain Player never equals a proxy, even with the
        // same field values.
        if (o == null || getClass() != o.getClass()) return false;

        PlayerRealmProxy aPlayer = (PlayerRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPlayer.realm.getPath();
        // Null-tolerant comparison in which two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPlayer.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies over the same row of the same table in the same realm file are equal even
        // when they are different instances.
        if (row.getIndex() != aPlayer.row.getIndex()) return false;

        return true;
    }

}
