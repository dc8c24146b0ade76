/*
 * Maps the InstaImage model onto a Realm table row. The scalar accessors check that the owning
 * realm is still valid, look up the column index by field name in Realm.columnIndices, and read or
 * write the bound row. The static helpers cover the table and data entry. initTable creates the
 * seven-column table, making the location target table first when needed, and validateTable checks
 * an existing one. The two populate methods fill an object from JSON. copy and update move a
 * detached object's fields into managed rows, sharing a cache map so a location already copied is
 * linked rather than copied again. Equality and hashing rest on realm path, table name and row
 * index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.InstaImage;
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
 * Inherits the realm and row fields through InstaImage; the accessors dereference both, so a proxy
 * is usable only once it is bound to a row of an open realm.
 */
public class InstaImageRealmProxy extends InstaImage {

    public String getId() {
        realm.checkIfValid();
        // The column index comes from a static map keyed by class name and then field name, and is
        // looked up on every access rather than held by the proxy.
        return row.getString(Realm.columnIndices.get("InstaImage").get("id"));
    }

    public void setId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("InstaImage").get("id"), value);
    }

    public long getCreationDate() {
        realm.checkIfValid();
        // creationDate lives in an INTEGER column, so the full long round-trips without
        // conversion.
        return row.getLong(Realm.columnIndices.get("InstaImage").get("creationDate"));
    }

    public void setCreationDate(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("InstaImage").get("creationDate"), value);
    }

    public String getStandard() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("InstaImage").get("standard"));
    }

    public void setStandard(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("InstaImage").get("standard"), value);
    }

    public String getLow() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("InstaImage").get("low"));
    }

    public void setLow(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("InstaImage").get("low"), value);
    }

    public String getThumb() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("InstaImage").get("thumb"));
    }

    public void setThumb(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("InstaImage").get("thumb"), value);
    }

    public String getCaption() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("InstaImage").get("caption"));
    }

    public void setCaption(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("InstaImage").get("caption"), value);
    }

    public InstaImageLocation getLocation() {
        // A null link maps to null; otherwise the stored row index is turned back into an
        // InstaImageLocation object through realm.get.
        return row.isNullLink(Realm.columnIndices.get("InstaImage").get("location")) ? null : realm.get(InstaImageLocation.class, row.getLink(Realm.columnIndices.get("InstaImage").get("location")));
    }

    public void setLocation(InstaImageLocation value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("InstaImage").get("location"));
            return;
        }
        // Only the target's row index is stored, so value must already be a managed object with a
        // bound row; copy and update ensure this by copying the location into the realm first.
        row.setLink(Realm.columnIndices.get("InstaImage").get("location"), value.row.getIndex());
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are defined only when the table is first created; an existing table is returned
        // as it stands, and its shape is checked separately by validateTable.
        if (!transaction.hasTable("class_InstaImage")) {
            Table table = transaction.getTable("class_InstaImage");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.INTEGER, "creationDate");
            table.addColumn(ColumnType.STRING, "standard");
            table.addColumn(ColumnType.STRING, "low");
            table.addColumn(ColumnType.STRING, "thumb");
            table.addColumn(ColumnType.STRING, "caption");
            // A link column needs its target table to exist, so the location table is created
            // before addColumnLink runs.
            if (!transaction.hasTable("class_InstaImageLocation")) {
                InstaImageLocationRealmProxy.initTable(transaction);
            }
            // The link is added last, making it the seventh column after the six scalar ones,
            // which matches the count validateTable expects.
            table.addColumnLink(ColumnType.LINK, "location", transaction.getTable("class_InstaImageLocation"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_InstaImage");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // A missing table passes without error; only an existing table is checked.
        if (transaction.hasTable("class_InstaImage")) {
            Table table = transaction.getTable("class_InstaImage");
            // The count must be exactly 7, so an extra column fails even when every expected one
            // is present.
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            // Collecting name-to-type pairs lets the checks below work regardless of column order.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }

            if (!columnTypes.containsKey("creationDate")) {
                throw new IllegalStateException("Missing column 'creationDate'");
            }
            if (columnTypes.get("creationDate") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'creationDate'");
            }

            if (!columnTypes.containsKey("standard")) {
                throw new IllegalStateException("Missing column 'standard'");
            }
            if (columnTypes.get("standard") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'standard'");
            }

            if (!columnTypes.containsKey("low")) {
                throw new IllegalStateException("Missing column 'low'");
            }
            if (columnTypes.get("low") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'low'");
            }

            if (!columnTypes.containsKey("thumb")) {
                throw new IllegalStateException("Missing column 'thumb'");
            }
            if (columnTypes.get("thumb") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'thumb'");
            }

            if (!columnTypes.containsKey("caption")) {
                throw new IllegalStateException("Missing column 'caption'");
            }
            if (columnTypes.get("caption") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'caption'");
            }

            if (!columnTypes.containsKey("location")) {
                throw new IllegalStateException("Missing column 'location'");
            }
            if (columnTypes.get("location") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'InstaImageLocation' for column 'location'");
            }
            // Besides the link column's own type, the table it points to must also exist.
            if (!transaction.hasTable("class_InstaImageLocation")) {
                throw new IllegalStateException("Missing table 'class_InstaImageLocation' for column 'location'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // Same names and order as the columns created in initTable.
        return Arrays.asList("id", "creationDate", "standard", "low", "thumb", "caption", "location");
    }

    /**
     * Copies recognised keys from json into obj through its setters and ignores any other keys.
     * For the nested location, a plain object is made when obj is standalone, or a new managed row
     * in obj's realm otherwise; it is then filled recursively and linked.
     */
    public static void populateUsingJsonObject(InstaImage obj, JSONObject json)
        throws JSONException {

        boolean standalone = obj.realm == null; // not loaded or managed by Realm
        // Keys absent from the JSON leave fields untouched, and a present JSON null is skipped, as
        // in the stream version.
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getString("id"));
        }

        if (json.has("creationDate") && !json.isNull("creationDate")) {
            // getLong converts any JSON number, so 1.9 is stored as 1, and a non-numeric value
            // throws JSONException.
            obj.setCreationDate(json.getLong("creationDate"));
        }

        if (json.has("standard") && !json.isNull("standard")) {
            obj.setStandard(json.getString("standard"));
        }

        if (json.has("low") && !json.isNull("low")) {
            obj.setLow(json.getString("low"));
        }

        if (json.has("thumb") && !json.isNull("thumb")) {
            obj.setThumb(json.getString("thumb"));
        }

        if (json.has("caption") && !json.isNull("caption")) {
            obj.setCaption(json.getString("caption"));
        }

        if (json.has("location") && !json.isNull("location")) {
            InstaImageLocation locationObj;
            if (standalone) {
                locationObj = new InstaImageLocation();
            }
            else {
                // In a managed context the child row is created before it is filled, so it stays
                // in the realm even if populating it then throws.
                locationObj = obj.realm.createObject(InstaImageLocation.class);
            }
            InstaImageLocationRealmProxy.populateUsingJsonObject(locationObj, json.getJSONObject("location"));
            obj.setLocation(locationObj);
        }

    }

    /**
     * Reads one JSON object token by token, and the reader must sit at its opening brace. Each
     * name is matched in turn. A known name whose value is JSON null falls through to skipValue,
     * as does any unknown name, which keeps the reader aligned for the next name.
     */
    public static void populateUsingJsonStream(InstaImage obj, JsonReader reader)
        throws IOException {

        boolean standalone = obj.realm == null; // not loaded or managed by Realm
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {

                obj.setId(reader.nextString());
            }
 else if (name.equals("creationDate") && reader.peek() != JsonToken.NULL) {

                // nextLong also accepts a numeric string, but throws NumberFormatException when
                // the value is not an exact long, for example 1.5.
                obj.setCreationDate(reader.nextLong());
            }
 else if (name.equals("standard") && reader.peek() != JsonToken.NULL) {

                obj.setStandard(reader.nextString());
            }
 else if (name.equals("low") && reader.peek() != JsonToken.NULL) {

                obj.setLow(reader.nextString());
            }
 else if (name.equals("thumb") && reader.peek() != JsonToken.NULL) {

                obj.setThumb(reader.nextString());
            }
 else if (name.equals("caption") && reader.peek() != JsonToken.NULL) {

                obj.setCaption(reader.nextString());
            }
 else if (name.equals("location") && reader.peek() != JsonToken.NULL) {

                InstaImageLocation locationObj;
                if (standalone) {
                    locationObj = new InstaImageLocation();
                }
                else {
                    locationObj = obj.realm.createObject(InstaImageLocation.class);
                }
                // The nested call consumes the whole location object, closing brace included,
                // before this loop reads the next name.
                InstaImageLocationRealmProxy.populateUsingJsonStream(locationObj, reader);
                obj.setLocation(locationObj);
            }
 else {
                reader.skipValue();
            }
        }

        // Consumes this object's closing brace so the caller's reader is positioned after it.
        reader.endObject();
    }

    /**
     * Always creates a new row through copy; the update flag is passed on only to the location's
     * copyOrUpdate.
     */
    public static InstaImage copyOrUpdate(Realm realm, InstaImage object, boolean update, Map<RealmObject,RealmObject> cache) {

        return copy(realm, object, update, cache);
    }

    /**
     * Creates a fresh row with createObject and fills it from newObject, so it needs an open write
     * transaction on realm.
     */
    public static InstaImage copy(Realm realm, InstaImage newObject, boolean update, Map<RealmObject,RealmObject> cache) {

        InstaImage realmObject = realm.createObject(InstaImage.class);

        // The mapping is recorded before any field is copied, so a later lookup of newObject in
        // cache during this copy resolves to this row.
        cache.put(newObject, realmObject);
        // Null strings are stored as empty strings; for example, a null id or caption reads back
        // from the row as "".
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setCreationDate(newObject.getCreationDate());

        realmObject.setStandard(newObject.getStandard() != null ? newObject.getStandard() : "");

        realmObject.setLow(newObject.getLow() != null ? newObject.getLow() : "");

        realmObject.setThumb(newObject.getThumb() != null ? newObject.getThumb() : "");

        realmObject.setCaption(newObject.getCaption() != null ? newObject.getCaption() : "");

        InstaImageLocation locationObj = newObject.getLocation();
        // A null location leaves the new row's link at its default, unset.
        if (locationObj != null) {
            // A location already copied in this operation is reused, so two images sharing one
            // location object end up linked to a single row.
            InstaImageLocation cachelocation = (InstaImageLocation) cache.get(locationObj);
            if (cachelocation != null) {
                realmObject.setLocation(cachelocation);
            }
            else {
                realmObject.setLocation(InstaImageLocationRealmProxy.copyOrUpdate(realm, locationObj, update, cache));
            }
        }

        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed row with newObject's values. Unlike copy, a
     * null location clears the link, and an uncached location is copied with update set to true.
     */
    static InstaImage update(Realm realm, InstaImage realmObject, InstaImage newObject, Map<RealmObject,RealmObject> cache) {

        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setCreationDate(newObject.getCreationDate());

        realmObject.setStandard(newObject.getStandard() != null ? newObject.getStandard() : "");

        realmObject.setLow(newObject.getLow() != null ? newObject.getLow() : "");

        realmObject.setThumb(newObject.getThumb() != null ? newObject.getThumb() : "");

        realmObject.setCaption(newObject.getCaption() != null ? newObject.getCaption() : "");

        InstaImageLocation locationObj = newObject.getLocation();
        if (locationObj != null) {
            InstaImageLocation cachelocation = (InstaImageLocation) cache.get(locationObj);
            if (cachelocation != null) {
                realmObject.setLocation(cachelocation);
            }
            else {
                realmObject.setLocation(InstaImageLocationRealmProxy.copyOrUpdate(realm, locationObj, true, cache));
            }
        }
        else {
            realmObject.setLocation(null);
        }

        return realmObject;
    }

    @Override
    public String toString() {
        // A row that is no longer valid yields a fixed marker instead of reading its columns.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("InstaImage = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creationDate:");
        stringBuilder.append(getCreationDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{standard:");
        stringBuilder.append(getStandard());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{low:");
        stringBuilder.append(getLow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumb:");
        stringBuilder.append(getThumb());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{caption:");
        stringBuilder.append(getCaption());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{location:");
        // Only whether a location is linked is shown, not its fields:
        // {location:InstaImageLocation} or {location:null}.
        stringBuilder.append(getLocation() != null ? "InstaImageLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Built from the same three values that equals compares, so equal proxies hash alike; the
        // row's contents play no part.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its two halves, so index 5 contributes
        // 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so a proxy never equals a plain InstaImage, even one
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        InstaImageRealmProxy aInstaImage = (InstaImageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aInstaImage.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aInstaImage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same realm file, same table and same row index mean the same stored object.
        if (row.getIndex() != aInstaImage.row.getIndex()) return false;

        return true;
    }

}
