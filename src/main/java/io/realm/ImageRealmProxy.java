/*
 * Maps an Image object onto a row of the "class_Image" table, which holds six string columns. Each
 * getter and setter checks the realm, looks up the column index by class name and field name in
 * Realm.columnIndices, and reads or writes the bound row at that index. Static helpers create or
 * check the table schema, fill an object from a JSONObject or a streaming JsonReader, and copy an
 * Image's values into a newly created row. equals and hashCode identify an object by realm path,
 * table name and row index, not by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Image;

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
 * Every accessor dereferences the inherited realm and row fields, so both must be set before any
 * getter or setter is called.
 */
public class ImageRealmProxy extends Image {



    @Override
    public String getOriginal() {


        // The validity check runs before the row is touched, so no read goes through a realm that
        // fails the check.
        realm.checkIfValid();
        // The index is looked up on every call, first under the class key "Image" and then under
        // the field name, so both keys must be registered before any accessor runs.
        return row.getString(Realm.columnIndices.get("Image").get("original"));
    }

    @Override
    public void setOriginal(String value) {
        // Same check-then-lookup order as the getter; the value, null included, is passed straight
        // to row.setString with no conversion here.
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("original"), value);

    }

    @Override
    public String getThumbnail() {


        realm.checkIfValid();
        // Same two-level lookup as getOriginal, keyed by "thumbnail".
        return row.getString(Realm.columnIndices.get("Image").get("thumbnail"));
    }

    @Override
    public void setThumbnail(String value) {
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("thumbnail"), value);

    }

    @Override
    public String getTablet() {


        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Image").get("tablet"));
    }

    @Override
    public void setTablet(String value) {
        // Writes go to whichever row this proxy is bound to; nothing here creates or moves rows.
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("tablet"), value);

    }

    @Override
    public String getPhone() {


        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Image").get("phone"));
    }

    @Override
    public void setPhone(String value) {
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("phone"), value);

    }

    @Override
    public String getStandard() {


        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Image").get("standard"));
    }

    @Override
    public void setStandard(String value) {
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("standard"), value);

    }

    @Override
    public String getToken() {


        realm.checkIfValid();
        // Same two-level lookup as the other getters, keyed by "token".
        return row.getString(Realm.columnIndices.get("Image").get("token"));
    }

    @Override
    public void setToken(String value) {
        realm.checkIfValid();    row.setString(Realm.columnIndices.get("Image").get("token"), value);

    }

    /**
     * When the table exists it is returned unchanged with no schema check; validateTable is the
     * method that compares an existing table with the expected columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Image")) {
            // hasTable was false, so this getTable call brings the table into being, and the six
            // string columns are then added to it.
            Table table = transaction.getTable("class_Image");
            table.addColumn(ColumnType.STRING, "original");
            table.addColumn(ColumnType.STRING, "thumbnail");
            table.addColumn(ColumnType.STRING, "tablet");
            table.addColumn(ColumnType.STRING, "phone");
            table.addColumn(ColumnType.STRING, "standard");
            table.addColumn(ColumnType.STRING, "token");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Image");
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException at the
     * first mismatch: count first, then each name's presence, then its type.
     */
    public static void validateTable(ImplicitTransaction transaction) {

        if (transaction.hasTable("class_Image")) {
            Table table = transaction.getTable("class_Image");
            // The count check comes first so the loop below, fixed at indices 0 to 5, covers every
            // column; a table with seven columns fails here before any name is read.
            if (table.getColumnCount() != 6) {
                throw new IllegalStateException("Column count does not match");
            }
            // Keying by name makes the checks independent of column order; a table with "token" at
            // index 0 and "original" at index 5 still passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 6; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("original")) {
                throw new IllegalStateException("Missing column 'original'");
            }
            if (columnTypes.get("original") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'original'");
            }


            if (!columnTypes.containsKey("thumbnail")) {
                throw new IllegalStateException("Missing column 'thumbnail'");
            }
            if (columnTypes.get("thumbnail") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'thumbnail'");
            }


            if (!columnTypes.containsKey("tablet")) {
                throw new IllegalStateException("Missing column 'tablet'");
            }
            if (columnTypes.get("tablet") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'tablet'");
            }


            if (!columnTypes.containsKey("phone")) {
                throw new IllegalStateException("Missing column 'phone'");
            }
            if (columnTypes.get("phone") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'phone'");
            }


            if (!columnTypes.containsKey("standard")) {
                throw new IllegalStateException("Missing column 'standard'");
            }
            if (columnTypes.get("standard") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'standard'");
            }


            if (!columnTypes.containsKey("token")) {
                throw new IllegalStateException("Missing column 'token'");
            }
            if (columnTypes.get("token") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'token'");
            }

            
        }

    }

    /**
     * Same six names, in the same order, that initTable adds as columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("original", "thumbnail", "tablet", "phone", "standard", "token");
    }

    /**
     * A key that is absent or holds JSON null is skipped and the field keeps its current value;
     * for {"original":"a","phone":null} only setOriginal is called.
     */
    public static void populateUsingJsonObject(Image obj, JSONObject json) throws JSONException {
        if (obj.realm == null) {
        }
        if (json.has("original") && !json.isNull("original")) obj.setOriginal(json.getString("original"));
        if (json.has("thumbnail") && !json.isNull("thumbnail")) obj.setThumbnail(json.getString("thumbnail"));
        if (json.has("tablet") && !json.isNull("tablet")) obj.setTablet(json.getString("tablet"));
        if (json.has("phone") && !json.isNull("phone")) obj.setPhone(json.getString("phone"));
        if (json.has("standard") && !json.isNull("standard")) obj.setStandard(json.getString("standard"));
        if (json.has("token") && !json.isNull("token")) obj.setToken(json.getString("token"));
    }

    /**
     * The reader must sit at the start of an object; the loop consumes members until hasNext is
     * false, and endObject then consumes the closing brace.
     */
    public static void populateUsingJsonStream(Image obj, JsonReader reader) throws IOException {
        if (obj.realm == null) {
        }
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            // A name followed by null fails every branch and lands in skipValue, which consumes
            // the null token; for "phone": null the loop stays aligned and phone is left
            // unchanged.
            if (name.equals("original") && reader.peek() != JsonToken.NULL) {
                obj.setOriginal(reader.nextString());
            } else if (name.equals("thumbnail") && reader.peek() != JsonToken.NULL) {
                obj.setThumbnail(reader.nextString());
            } else if (name.equals("tablet") && reader.peek() != JsonToken.NULL) {
                obj.setTablet(reader.nextString());
            } else if (name.equals("phone") && reader.peek() != JsonToken.NULL) {
                obj.setPhone(reader.nextString());
            } else if (name.equals("standard") && reader.peek() != JsonToken.NULL) {
                obj.setStandard(reader.nextString());
            } else if (name.equals("token") && reader.peek() != JsonToken.NULL) {
                obj.setToken(reader.nextString());
            } else {
                // Unknown names reach this branch as well, so extra JSON members are read past
                // rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Delegates to copy with the same arguments, so every call here ends in realm.createObject.
     */
    public static Image copyOrUpdate(Realm realm, Image object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row, records the source-to-row mapping in cache before any field is set, then
     * copies each field with null turned into ""; a source whose thumbnail is null yields a row
     * whose thumbnail is "".
     */
    public static Image copy(Realm realm, Image newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        Image realmObject = realm.createObject(Image.class);
        cache.put(newObject, realmObject);
        realmObject.setOriginal(newObject.getOriginal() != null ? newObject.getOriginal() : "");

        realmObject.setThumbnail(newObject.getThumbnail() != null ? newObject.getThumbnail() : "");

        realmObject.setTablet(newObject.getTablet() != null ? newObject.getTablet() : "");

        realmObject.setPhone(newObject.getPhone() != null ? newObject.getPhone() : "");

        realmObject.setStandard(newObject.getStandard() != null ? newObject.getStandard() : "");

        realmObject.setToken(newObject.getToken() != null ? newObject.getToken() : "");

        return realmObject;
    }

    /**
     * Writes onto an existing object rather than creating one, with the same null-to-"" rule as
     * copy; token null becomes "".
     */
    static Image update(Realm realm, Image realmObject, Image newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setOriginal(newObject.getOriginal() != null ? newObject.getOriginal() : "");
        realmObject.setThumbnail(newObject.getThumbnail() != null ? newObject.getThumbnail() : "");
        realmObject.setTablet(newObject.getTablet() != null ? newObject.getTablet() : "");
        realmObject.setPhone(newObject.getPhone() != null ? newObject.getPhone() : "");
        realmObject.setStandard(newObject.getStandard() != null ? newObject.getStandard() : "");
        realmObject.setToken(newObject.getToken() != null ? newObject.getToken() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first so the getters below, each of which calls checkIfValid, are never reached
        // on an invalid object. Output looks like "Image =
        // [{original:a},{thumbnail:b},...,{token:f}]".
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("Image = [");
        stringBuilder.append("{original:");
        stringBuilder.append(getOriginal());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnail:");
        stringBuilder.append(getThumbnail());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tablet:");
        stringBuilder.append(getTablet());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(getPhone());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{standard:");
        stringBuilder.append(getStandard());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        stringBuilder.append(getToken());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash uses the same three inputs equals compares, so objects that are equal always
        // hash alike.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded to an int by XOR-ing its high and low halves; for index 5 the
        // high half is 0 and the term adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Proxies are equal when they share realm path, table name and row index; two objects with
     * identical fields in different rows are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, so a plain Image never equals an ImageRealmProxy even
        // if the values match.
        if (o == null || getClass() != o.getClass()) return false;

        ImageRealmProxy aImage = (ImageRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aImage.realm.getPath();
        // A null path equals only another null path; otherwise String.equals decides.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aImage.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aImage.row.getIndex()) return false;

        return true;
    }

}
