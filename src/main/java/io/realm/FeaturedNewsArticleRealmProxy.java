/*
 * Maps FeaturedNewsArticle fields onto columns of the "class_FeaturedNewsArticle" table and reads
 * and writes them through the proxy's current row. Every accessor looks up its column index by
 * table and field name in the shared Realm.columnIndices map. Static helpers build or check the
 * table schema, fill an object from a JSONObject or a streaming JsonReader, and copy or update an
 * object into a Realm. Title and Image links are handled through TitleRealmProxy and
 * ImageRealmProxy. A shared cache map lets repeated references reuse one managed copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.FeaturedNewsArticle;
import com.galvoto.android.realm.Image;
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

/**
 * Subclass whose overridden getters and setters go to the underlying row instead of Java fields;
 * it relies on the inherited realm and row being set before any accessor is called.
 */
public class FeaturedNewsArticleRealmProxy extends FeaturedNewsArticle {

    @Override
    public long getId() {
        realm.checkIfValid();
        // The column index is looked up on every call by table name and then field name, so it
        // depends on the index map having been filled for this table.
        return row.getLong(Realm.columnIndices.get("FeaturedNewsArticle").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("FeaturedNewsArticle").get("id"), value);
    }

    @Override
    public Title getTitle() {
        // A null link reads as null; otherwise the linked row index is turned back into a Title
        // object through the realm.
        return row.isNullLink(Realm.columnIndices.get("FeaturedNewsArticle").get("title")) ? null : realm.get(Title.class, row.getLink(Realm.columnIndices.get("FeaturedNewsArticle").get("title")));
    }

    @Override
    public void setTitle(Title value) {
        if (value == null) {
            // Passing null clears the link column rather than storing a value.
            row.nullifyLink(Realm.columnIndices.get("FeaturedNewsArticle").get("title"));
            return;
        }
        // Only the linked object's row index is stored, so the Title passed in must itself be
        // backed by a row.
        row.setLink(Realm.columnIndices.get("FeaturedNewsArticle").get("title"), value.row.getIndex());
    }

    @Override
    public String getBody() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("FeaturedNewsArticle").get("body"));
    }

    @Override
    public void setBody(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("FeaturedNewsArticle").get("body"), value);
    }

    @Override
    public long getUpdatedDate() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("FeaturedNewsArticle").get("updatedDate"));
    }

    @Override
    public void setUpdatedDate(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("FeaturedNewsArticle").get("updatedDate"), value);
    }

    @Override
    public int getFeaturedPosition() {
        realm.checkIfValid();
        // The column is a 64-bit integer and the value is narrowed with a cast, so only values
        // written through the int setter round-trip unchanged.
        return (int) row.getLong(Realm.columnIndices.get("FeaturedNewsArticle").get("featuredPosition"));
    }

    @Override
    public void setFeaturedPosition(int value) {
        realm.checkIfValid();
        // The int widens to long for storage; for example 3 is stored as 3L and read back as 3.
        row.setLong(Realm.columnIndices.get("FeaturedNewsArticle").get("featuredPosition"), value);
    }

    @Override
    public Image getImage() {
        return row.isNullLink(Realm.columnIndices.get("FeaturedNewsArticle").get("image")) ? null : realm.get(Image.class, row.getLink(Realm.columnIndices.get("FeaturedNewsArticle").get("image")));
    }

    @Override
    public void setImage(Image value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("FeaturedNewsArticle").get("image"));
            return;
        }
        row.setLink(Realm.columnIndices.get("FeaturedNewsArticle").get("image"), value.row.getIndex());
    }

    @Override
    public String getWebpageUrl() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("FeaturedNewsArticle").get("webpageUrl"));
    }

    @Override
    public void setWebpageUrl(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("FeaturedNewsArticle").get("webpageUrl"), value);
    }

    /**
     * Creates the table and its columns if the transaction lacks it, else returns the existing
     * table unchanged. Columns are added in the same order that getFieldNames lists them.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_FeaturedNewsArticle")) {
            Table table = transaction.getTable("class_FeaturedNewsArticle");
            table.addColumn(ColumnType.INTEGER, "id");
            // The Title table is created first when absent so that the link column below has a
            // target table to point at.
            if (!transaction.hasTable("class_Title")) {
                TitleRealmProxy.initTable(transaction);
            }
            // Linked tables are created only when missing, so a shared Title table is not built
            // twice when several classes link to it.
            table.addColumnLink(ColumnType.LINK, "title", transaction.getTable("class_Title"));
            table.addColumn(ColumnType.STRING, "body");
            table.addColumn(ColumnType.INTEGER, "updatedDate");
            table.addColumn(ColumnType.INTEGER, "featuredPosition");
            if (!transaction.hasTable("class_Image")) {
                ImageRealmProxy.initTable(transaction);
            }
            // Image gets the same create-before-link step as Title.
            table.addColumnLink(ColumnType.LINK, "image", transaction.getTable("class_Image"));
            table.addColumn(ColumnType.STRING, "webpageUrl");
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as is, without checking its columns.
        return transaction.getTable("class_FeaturedNewsArticle");
    }

    /**
     * Throws IllegalStateException at the first mismatch between the stored table and the expected
     * seven columns, checking count, then each name, its column type and, for link columns, the
     * target table. Nothing is checked when the table does not exist.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_FeaturedNewsArticle")) {
            Table table = transaction.getTable("class_FeaturedNewsArticle");
            // The count is checked first, so the loop below can read exactly indices 0 to 6
            // without running past the last column.
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Builds a name-to-type map so each field can be found regardless of the position its
            // column holds.
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                // The message names the Java field type that was expected, not the column type
                // that was found.
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }

            if (!columnTypes.containsKey("title")) {
                throw new IllegalStateException("Missing column 'title'");
            }
            if (columnTypes.get("title") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Title' for column 'title'");
            }
            // For a link column, only the existence of the target table is checked here, not its
            // contents.
            if (!transaction.hasTable("class_Title")) {
                throw new IllegalStateException("Missing table 'class_Title' for column 'title'");
            }

            if (!columnTypes.containsKey("body")) {
                throw new IllegalStateException("Missing column 'body'");
            }
            if (columnTypes.get("body") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'body'");
            }

            if (!columnTypes.containsKey("updatedDate")) {
                throw new IllegalStateException("Missing column 'updatedDate'");
            }
            if (columnTypes.get("updatedDate") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'updatedDate'");
            }

            if (!columnTypes.containsKey("featuredPosition")) {
                throw new IllegalStateException("Missing column 'featuredPosition'");
            }
            if (columnTypes.get("featuredPosition") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'featuredPosition'");
            }

            if (!columnTypes.containsKey("image")) {
                throw new IllegalStateException("Missing column 'image'");
            }
            if (columnTypes.get("image") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Image' for column 'image'");
            }
            if (!transaction.hasTable("class_Image")) {
                throw new IllegalStateException("Missing table 'class_Image' for column 'image'");
            }

            if (!columnTypes.containsKey("webpageUrl")) {
                throw new IllegalStateException("Missing column 'webpageUrl'");
            }
            if (columnTypes.get("webpageUrl") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'webpageUrl'");
            }
        }
    }

    /**
     * Field names in the same order initTable adds the columns.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id", "title", "body", "updatedDate", "featuredPosition", "image", "webpageUrl");
    }

    /**
     * Only keys present in the JSON are applied; absent keys and JSON nulls leave the field
     * unchanged.
     */
    public static void populateUsingJsonObject(FeaturedNewsArticle obj, JSONObject json)
            throws JSONException {
        // A null realm means a standalone object, so nested objects are plain instances; otherwise
        // they are created inside the same realm.
        final boolean isStandalone = obj.realm == null;
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(
                json.getLong("id"));
        }
        if (json.has("title") && !json.isNull("title")) {
            Title title;
            if (isStandalone) {
                title = new Title();
            } else {
                // A managed parent can link only to rows, so the nested Title is created in the
                // realm before it is filled and linked.
                title = obj.realm.createObject(Title.class);
            }
            // Each present title key builds a new Title rather than updating any object already
            // linked.
            TitleRealmProxy.populateUsingJsonObject(title, json.getJSONObject("title"));
            obj.setTitle(title);
        }
        if (json.has("body") && !json.isNull("body")) {
            obj.setBody(
                json.getString("body"));
        }
        if (json.has("updatedDate") && !json.isNull("updatedDate")) {
            obj.setUpdatedDate(
                json.getLong("updatedDate"));
        }
        if (json.has("featuredPosition") && !json.isNull("featuredPosition")) {
            obj.setFeaturedPosition(
                json.getInt("featuredPosition"));
        }
        if (json.has("image") && !json.isNull("image")) {
            Image image;
            if (isStandalone) {
                image = new Image();
            } else {
                image = obj.realm.createObject(Image.class);
            }
            ImageRealmProxy.populateUsingJsonObject(image, json.getJSONObject("image"));
            obj.setImage(image);
        }
        if (json.has("webpageUrl") && !json.isNull("webpageUrl")) {
            obj.setWebpageUrl(
                json.getString("webpageUrl"));
        }
    }

    public static void populateUsingJsonStream(FeaturedNewsArticle obj, JsonReader reader)
            throws IOException {
        // Unlike the JSONObject variant, the reader is consumed in stream order, so each name is
        // matched and its value read in a single pass.
        final boolean isStandalone = obj.realm == null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null fails the peek test and falls through to skipValue, which consumes the
            // null and leaves the field unchanged.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(
                    reader.nextLong());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                Title title;
                if (isStandalone) {
                    title = new Title();
                } else {
                    title = obj.realm.createObject(Title.class);
                }
                // The nested title object is read from the same reader by TitleRealmProxy before
                // this loop moves to the next name.
                TitleRealmProxy.populateUsingJsonStream(title, reader);
                obj.setTitle(title);
            } else if (name.equals("body") && reader.peek() != JsonToken.NULL) {
                obj.setBody(
                    reader.nextString());
            } else if (name.equals("updatedDate") && reader.peek() != JsonToken.NULL) {
                obj.setUpdatedDate(
                    reader.nextLong());
            } else if (name.equals("featuredPosition") && reader.peek() != JsonToken.NULL) {
                obj.setFeaturedPosition(
                    reader.nextInt());
            } else if (name.equals("image") && reader.peek() != JsonToken.NULL) {
                Image image;
                if (isStandalone) {
                    image = new Image();
                } else {
                    image = obj.realm.createObject(Image.class);
                }
                ImageRealmProxy.populateUsingJsonStream(image, reader);
                obj.setImage(image);
            } else if (name.equals("webpageUrl") && reader.peek() != JsonToken.NULL) {
                obj.setWebpageUrl(
                    reader.nextString());
            } else {
                // Unknown keys and null values are skipped, so the next nextName call stays
                // aligned with the stream.
                reader.skipValue();
            }
        }
        // Closes the object opened by beginObject; the caller's reader is then positioned after
        // this JSON object.
        reader.endObject();
    }

    /**
     * The update flag is passed through to copy, which creates a new row on every call.
     */
    public static FeaturedNewsArticle copyOrUpdate(Realm realm, FeaturedNewsArticle object, boolean update, Map<RealmObject,RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    public static FeaturedNewsArticle copy(Realm realm, FeaturedNewsArticle newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Creates a fresh managed row and copies the source's fields into it, recursing into links
        // through the cache.
        FeaturedNewsArticle realmObject = realm.createObject(FeaturedNewsArticle.class);
        // The source is registered before its links are copied, so any link back to this same
        // object during the recursion finds this new row in the cache instead of copying it again.
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());

        Title titleObj = newObject.getTitle();
        if (titleObj != null) {
            // Several articles that share one Title source object end up linked to one managed
            // copy, since the first copy is found here.
            Title cachetitle = (Title) cache.get(titleObj);
            if (cachetitle != null) {
                realmObject.setTitle(cachetitle);
            } else {
                realmObject.setTitle(TitleRealmProxy.copyOrUpdate(realm, titleObj, update, cache));
            }
        }
        // A null body is stored as an empty string rather than null.
        realmObject.setBody(newObject.getBody() != null ? newObject.getBody() : "");
        realmObject.setUpdatedDate(newObject.getUpdatedDate());
        realmObject.setFeaturedPosition(newObject.getFeaturedPosition());

        Image imageObj = newObject.getImage();
        if (imageObj != null) {
            Image cacheimage = (Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                realmObject.setImage(ImageRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        }
        realmObject.setWebpageUrl(newObject.getWebpageUrl() != null ? newObject.getWebpageUrl() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing managed row from newObject. Unlike copy, a null link
     * in newObject clears the link on the row, and nested copies are made with update set to true.
     */
    static FeaturedNewsArticle update(Realm realm, FeaturedNewsArticle realmObject, FeaturedNewsArticle newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setId(newObject.getId());

        Title titleObj = newObject.getTitle();
        if (titleObj != null) {
            Title cachetitle = (Title) cache.get(titleObj);
            if (cachetitle != null) {
                realmObject.setTitle(cachetitle);
            } else {
                realmObject.setTitle(TitleRealmProxy.copyOrUpdate(realm, titleObj, true, cache));
            }
        } else {
            // Clearing here makes the row match newObject; copy skips this because its newly
            // created row has no link to clear.
            realmObject.setTitle(null);
        }
        realmObject.setBody(newObject.getBody() != null ? newObject.getBody() : "");
        realmObject.setUpdatedDate(newObject.getUpdatedDate());
        realmObject.setFeaturedPosition(newObject.getFeaturedPosition());

        Image imageObj = newObject.getImage();
        if (imageObj != null) {
            Image cacheimage = (Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            } else {
                realmObject.setImage(ImageRealmProxy.copyOrUpdate(realm, imageObj, true, cache));
            }
        } else {
            realmObject.setImage(null);
        }
        realmObject.setWebpageUrl(newObject.getWebpageUrl() != null ? newObject.getWebpageUrl() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // A proxy whose row is no longer valid prints a fixed marker instead of reading columns.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("FeaturedNewsArticle = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        // Linked objects print only their type name or null, so toString does not recurse into
        // Title or Image.
        stringBuilder.append(getTitle() != null ? "Title" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body:");
        stringBuilder.append(getBody());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updatedDate:");
        stringBuilder.append(getUpdatedDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{featuredPosition:");
        stringBuilder.append(getFeaturedPosition());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(getImage() != null ? "Image" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{webpageUrl:");
        stringBuilder.append(getWebpageUrl());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Derives identity from realm path, table name and row index, matching equals, so two proxies
     * for one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high and low halves; for index 5 the
        // high half is 0, giving 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality means same realm file, same table and same row index, not equal field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class comparison means a proxy never equals a plain FeaturedNewsArticle instance,
        // even with the same values.
        if (o == null || getClass() != o.getClass()) return false;
        FeaturedNewsArticleRealmProxy aFeaturedNewsArticle = (FeaturedNewsArticleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aFeaturedNewsArticle.realm.getPath();
        // A null path on both sides counts as equal; null on only one side counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aFeaturedNewsArticle.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (row.getIndex() != aFeaturedNewsArticle.row.getIndex()) return false;

        return true;
    }

}
