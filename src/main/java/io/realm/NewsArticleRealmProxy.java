/*
 * Maps NewsArticle fields onto columns of the class_NewsArticle table, reading and writing through
 * the row and realm fields inherited from NewsArticle, with each column index looked up by name in
 * Realm.columnIndices on every call. Static helpers create or check that table, including its
 * links to the Title and Image tables. Others fill an article from a JSONObject or a streamed
 * JsonReader, and copy an article and its linked Title and Image into a realm. The copy helpers
 * share a cache, so a source object met twice maps to one copy. Equality and hashing go by realm
 * path, table name and row index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Image;
import com.galvoto.android.realm.NewsArticle;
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
 * Holds no field values of its own; every accessor goes to the inherited row at the column index
 * registered for its field name, so a change made through one instance is seen by any other
 * instance on the same row.
 */
public class NewsArticleRealmProxy extends NewsArticle {

    @Override
    public long getId() {
        // Each scalar accessor here runs realm.checkIfValid before it touches the row; the two
        // link getters and setters do not.
        realm.checkIfValid();

        return row.getLong(Realm.columnIndices.get("NewsArticle").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();

        row.setLong(Realm.columnIndices.get("NewsArticle").get("id"), value);
    }

    @Override
    public Title getTitle() {
        // A null link yields null; otherwise the row index stored in the link column is turned
        // back into a Title object through realm.get.
        return (row.isNullLink(Realm.columnIndices.get("NewsArticle").get("title"))) ? null : realm.get(Title.class, row.getLink(Realm.columnIndices.get("NewsArticle").get("title"))); 
    }

    @Override
    public void setTitle(Title value) {
        // Null clears the link. Otherwise the Title's own row index is stored, so value must
        // already be backed by a row in the Title table.
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("NewsArticle").get("title"));
        } else {
            row.setLink(Realm.columnIndices.get("NewsArticle").get("title"), value.row.getIndex());
        }
    }

    @Override
    public String getBody() {
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("NewsArticle").get("body"));
    }

    @Override
    public void setBody(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("NewsArticle").get("body"), value);
    }

    @Override
    public long getUpdatedDate() {
        realm.checkIfValid();

        return row.getLong(Realm.columnIndices.get("NewsArticle").get("updatedDate"));
    }

    @Override
    public void setUpdatedDate(long value) {
        realm.checkIfValid();

        row.setLong(Realm.columnIndices.get("NewsArticle").get("updatedDate"), value);
    }

    @Override
    public int getFeaturedPosition() {
        realm.checkIfValid();

        // The column holds a long and the cast keeps only its low 32 bits, so a value outside int
        // range comes back changed: 4294967297 reads as 1. The setter widens the int, so values
        // written through it round-trip unchanged.
        return (int) row.getLong(Realm.columnIndices.get("NewsArticle").get("featuredPosition"));
    }

    @Override
    public void setFeaturedPosition(int value) {
        realm.checkIfValid();

        row.setLong(Realm.columnIndices.get("NewsArticle").get("featuredPosition"), value);
    }

    @Override
    public Image getImage() {
        return (row.isNullLink(Realm.columnIndices.get("NewsArticle").get("image"))) ? null : realm.get(Image.class, row.getLink(Realm.columnIndices.get("NewsArticle").get("image"))); 
    }

    @Override
    public void setImage(Image value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("NewsArticle").get("image"));
        } else {
            row.setLink(Realm.columnIndices.get("NewsArticle").get("image"), value.row.getIndex());
        }
    }

    @Override
    public String getWebpageUrl() {
        realm.checkIfValid();

        return row.getString(Realm.columnIndices.get("NewsArticle").get("webpageUrl"));
    }

    @Override
    public void setWebpageUrl(String value) {
        realm.checkIfValid();

        row.setString(Realm.columnIndices.get("NewsArticle").get("webpageUrl"), value);
    }

    /**
     * Builds the table only when it is absent, adding seven columns in a fixed order: id, title
     * link, body, updatedDate, featuredPosition, image link, webpageUrl. A table that already
     * exists is returned as is, with no check of its columns; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_NewsArticle")) {
            Table table = transaction.getTable("class_NewsArticle");
            table.addColumn(ColumnType.INTEGER, "id");
            // addColumnLink needs the target Table, so a missing Title table is created first in
            // this same transaction; the same holds for Image below.
            if (!transaction.hasTable("class_Title"))
                TitleRealmProxy.initTable(transaction);
            table.addColumnLink(ColumnType.LINK, "title", transaction.getTable("class_Title"));
            table.addColumn(ColumnType.STRING, "body");
            table.addColumn(ColumnType.INTEGER, "updatedDate");
            table.addColumn(ColumnType.INTEGER, "featuredPosition");
            if (!transaction.hasTable("class_Image"))
                ImageRealmProxy.initTable(transaction);
            table.addColumnLink(ColumnType.LINK, "image", transaction.getTable("class_Image"));
            table.addColumn(ColumnType.STRING, "webpageUrl");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_NewsArticle");
    }

    /**
     * Does nothing when the table is absent. Otherwise the column count must be exactly seven, and
     * each expected name must map to its expected type, with IllegalStateException thrown at the
     * first mismatch. Column order is not checked, because columns are first gathered into a
     * name-to-type map.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_NewsArticle")) {
            Table table = transaction.getTable("class_NewsArticle");
            if (table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            java.util.Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The bound of seven matches the count just checked, so every column is read once. A
            // repeated column name would overwrite its earlier entry, leaving some expected name
            // absent, and a containsKey check below then throws.
            for (long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'id'");
            }
            if (!columnTypes.containsKey("title")) {
                throw new IllegalStateException("Missing column 'title'");
            }
            if (columnTypes.get("title") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Title' for column 'title'");
            }
            // For a link column only the existence of the target table is checked, not which table
            // the column actually points to.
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
     * Names are returned in the same order as the columns created by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id", "title", "body", "updatedDate", "featuredPosition", "image", "webpageUrl");
    }

    /**
     * Only keys present in json are applied; absent keys and JSON nulls leave the field as it
     * was. getLong or getInt throw on non-numeric values.
     */
    public static void populateUsingJsonObject(NewsArticle obj, JSONObject json) throws JSONException {
        // An article with no realm gets plain new Title and Image objects. One held by a realm
        // gets nested objects created in that same realm, so the link setters can store their row
        // indexes.
        boolean standalone = (obj.realm == null);

        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        // A non-null title always creates a new Title rather than filling the one already linked;
        // the previously linked row is left in place, only unlinked.
        if (json.has("title") && !json.isNull("title")) {
            Title title;
            if (standalone) {
                title = new Title();
            } else {
                title = obj.realm.createObject(Title.class);
            }
            // getJSONObject throws JSONException when the title value is not a JSON object, and
            // fields set before this point stay set.
            TitleRealmProxy.populateUsingJsonObject(title, json.getJSONObject("title"));
            obj.setTitle(title);
        }
        if (json.has("body") && !json.isNull("body")) {
            obj.setBody(json.getString("body"));
        }
        if (json.has("updatedDate") && !json.isNull("updatedDate")) {
            obj.setUpdatedDate(json.getLong("updatedDate"));
        }
        if (json.has("featuredPosition") && !json.isNull("featuredPosition")) {
            obj.setFeaturedPosition(json.getInt("featuredPosition"));
        }
        if (json.has("image") && !json.isNull("image")) {
            Image image;
            if (standalone) {
                image = new Image();
            } else {
                image = obj.realm.createObject(Image.class);
            }
            ImageRealmProxy.populateUsingJsonObject(image, json.getJSONObject("image"));
            obj.setImage(image);
        }
        if (json.has("webpageUrl") && !json.isNull("webpageUrl")) {
            obj.setWebpageUrl(json.getString("webpageUrl"));
        }
    }

    /**
     * Reads one JSON object and expects the reader to be positioned at its start. A name that is
     * unknown or has a null value is consumed by skipValue, so the reader stays in step. Unlike
     * the JSONObject version, a key that appears twice is applied twice, the later value winning.
     * Each repeated title or image key creates another nested object.
     */
    public static void populateUsingJsonStream(NewsArticle obj, JsonReader reader) throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                Title title;
                if (standalone) {
                    title = new Title();
                } else {
                    title = obj.realm.createObject(Title.class);
                }
                // The nested call must consume the whole title value so that the loop resumes at
                // the next name of this object.
                TitleRealmProxy.populateUsingJsonStream(title, reader);
                obj.setTitle(title);
            } else if (name.equals("body") && reader.peek() != JsonToken.NULL) {
                obj.setBody(reader.nextString());
            } else if (name.equals("updatedDate") && reader.peek() != JsonToken.NULL) {
                obj.setUpdatedDate(reader.nextLong());
            } else if (name.equals("featuredPosition") && reader.peek() != JsonToken.NULL) {
                // nextInt fails on a number that does not fit in an int, such as 3000000000, and
                // the exception leaves earlier fields already written.
                obj.setFeaturedPosition(reader.nextInt());
            } else if (name.equals("image") && reader.peek() != JsonToken.NULL) {
                Image image;
                if (standalone) {
                    image = new Image();
                } else {
                    image = obj.realm.createObject(Image.class);
                }
                ImageRealmProxy.populateUsingJsonStream(image, reader);
                obj.setImage(image);
            } else if (name.equals("webpageUrl") && reader.peek() != JsonToken.NULL) {
                obj.setWebpageUrl(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * The update flag does not change the result here: copy always creates a new row and only
     * passes the flag on to the linked Title and Image copies.
     */
    public static NewsArticle copyOrUpdate(Realm realm, NewsArticle object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new NewsArticle row and copies every field of newObject into it. Linked objects
     * already in cache are reused; others are copied through their own proxy's copyOrUpdate with
     * the same cache.
     */
    public static NewsArticle copy(Realm realm, NewsArticle newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        NewsArticle realmObject = realm.createObject(NewsArticle.class);
        // The source-to-copy entry is recorded before any link is followed, so any later lookup of
        // newObject in the same cache returns this copy.
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        Title titleObj = newObject.getTitle();
        // A null title is skipped, leaving the new row's link untouched.
        if (titleObj != null) {
            Title cachetitle = (Title) cache.get(titleObj);
            if (cachetitle != null) {
                realmObject.setTitle(cachetitle);
            } else {
                realmObject.setTitle(TitleRealmProxy.copyOrUpdate(realm, titleObj, update, cache));
            }
        }
        // A null body or webpageUrl is stored as an empty string, so the copy never holds null in
        // these columns.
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
     * Overwrites every field of an existing row with newObject's values. Unlike copy, a null title
     * or image clears the link. Linked objects not found in cache are copied with update set to
     * true.
     */
    static NewsArticle update(Realm realm, NewsArticle realmObject, NewsArticle newObject, Map<RealmObject, RealmObject> cache) {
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

    /**
     * Returns "Invalid object" instead of reading fields once the object is not valid. Linked
     * objects print only as their type name or null, so output never descends into Title or Image:
     * an article with id 5 and a title starts "NewsArticle = [{id:5},{title:Title},".
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("NewsArticle = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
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
     * Built from realm path, table name and row index, the same three values equals compares, so
     * two instances on one row hash alike. A null path or name adds zero. The long index is folded
     * to int by XOR of its high and low halves, so index 3 contributes 3.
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
        // The getClass comparison means only another NewsArticleRealmProxy can be equal; a plain
        // NewsArticle never is, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        NewsArticleRealmProxy aNewsArticle = (NewsArticleRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aNewsArticle.realm.getPath();
        // Two null paths count as equal; the table name comparison below follows the same rule.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aNewsArticle.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aNewsArticle.row.getIndex()) return false;

        return true;
    }

}
