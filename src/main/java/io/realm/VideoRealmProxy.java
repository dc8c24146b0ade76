/*
 * Backs the Video model with a row in "class_Video": two integer columns, id and updatedDate, and
 * three link columns pointing at rows of the Title, Image and Assets tables. Scalar accessors
 * validate the realm and read the row through Realm.columnIndices. Link accessors turn a stored
 * row index into an object through realm.get, or clear the link on null. initTable builds each
 * linked table before the column that points at it, and validateTable checks the same shape. The
 * populate, copy and update methods descend into TitleRealmProxy, ImageRealmProxy and
 * AssetsRealmProxy for each linked object, sharing one cache that maps standalone objects to
 * managed ones.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Assets;
import com.galvoto.android.realm.Image;
import com.galvoto.android.realm.Title;
import com.galvoto.android.realm.Video;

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

public class VideoRealmProxy extends Video {

    @Override
    public long getId() {
        // Validates the realm, then reads column "id" of this row, resolved by model name and
        // field name on each call.
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Video").get("id"));
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Video").get("id"), value);
    }

    @Override
    public com.galvoto.android.realm.Title getTitle() {
        // A null link yields null. Otherwise the stored index of the target row is handed to
        // realm.get to build a Title for that row.
        return row.isNullLink(Realm.columnIndices.get("Video").get("title")) ? null : realm.get(com.galvoto.android.realm.Title.class, row.getLink(Realm.columnIndices.get("Video").get("title")));
    }

    @Override
    public void setTitle(com.galvoto.android.realm.Title value) {
        // Null clears the link instead of storing an index.
        if(value == null) {
            row.nullifyLink(Realm.columnIndices.get("Video").get("title"));
            return;
        }
        // Stores only the target's row index, so value needs a row in the Title table; its fields
        // are not copied.
        row.setLink(Realm.columnIndices.get("Video").get("title"), value.row.getIndex());
    }

    @Override
    public long getUpdatedDate() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("Video").get("updatedDate"));
    }

    @Override
    public void setUpdatedDate(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Video").get("updatedDate"), value);
    }

    @Override
    public com.galvoto.android.realm.Image getImage() {
        // Follows the same pattern as getTitle, against the Image table.
        return row.isNullLink(Realm.columnIndices.get("Video").get("image")) ? null : realm.get(com.galvoto.android.realm.Image.class, row.getLink(Realm.columnIndices.get("Video").get("image")));
    }

    @Override
    public void setImage(com.galvoto.android.realm.Image value) {
        if(value == null) {
            row.nullifyLink(Realm.columnIndices.get("Video").get("image"));
            return;
        }
        // Links by row index, so value must already have a row in the Image table.
        row.setLink(Realm.columnIndices.get("Video").get("image"), value.row.getIndex());
    }

    @Override
    public com.galvoto.android.realm.Assets getAssets() {
        return row.isNullLink(Realm.columnIndices.get("Video").get("assets")) ? null : realm.get(com.galvoto.android.realm.Assets.class, row.getLink(Realm.columnIndices.get("Video").get("assets")));
    }

    @Override
    public void setAssets(com.galvoto.android.realm.Assets value) {
        if(value == null) {
            row.nullifyLink(Realm.columnIndices.get("Video").get("assets"));
            return;
        }
        // As with title and image, only the row index of value is stored.
        row.setLink(Realm.columnIndices.get("Video").get("assets"), value.row.getIndex());
    }

    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Video")) {
            // On first creation the columns are added in the order id, title, updatedDate, image,
            // assets, which getFieldNames repeats.
            Table table = transaction.getTable("class_Video");
            table.addColumn(ColumnType.INTEGER, "id");
            // A link column needs its target table, so a missing Title table is created first. The
            // same holds for Image and Assets below.
            if (!transaction.hasTable("class_Title")) {
                TitleRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "title", transaction.getTable("class_Title"));
            table.addColumn(ColumnType.INTEGER, "updatedDate");
            if (!transaction.hasTable("class_Image")) {
                ImageRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "image", transaction.getTable("class_Image"));
            if (!transaction.hasTable("class_Assets")) {
                AssetsRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "assets", transaction.getTable("class_Assets"));
            table.setPrimaryKey("");
            return table;
        }
        // An existing table is returned as is, and its shape is checked separately by
        // validateTable.
        return transaction.getTable("class_Video");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Video")) {
            Table table = transaction.getTable("class_Video");
            // Five columns are expected, so any other count fails before names are checked.
            if (table.getColumnCount() != 5) {
                throw new IllegalStateException(
                        "Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Maps each column's name to its type so the checks below do not depend on column
            // position.
            for (long i = 0; i < 5; i++) {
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
            // A link column is usable only when the table it points at exists, so each link type
            // check is followed by a table check.
            if (!transaction.hasTable("class_Title")) {
                throw new IllegalStateException("Missing table 'class_Title' for column 'title'");
            }
            if (!columnTypes.containsKey("updatedDate")) {
                throw new IllegalStateException("Missing column 'updatedDate'");
            }
            if (columnTypes.get("updatedDate") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'updatedDate'");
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
            if (!columnTypes.containsKey("assets")) {
                throw new IllegalStateException("Missing column 'assets'");
            }
            if (columnTypes.get("assets") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'Assets' for column 'assets'");
            }
            if (!transaction.hasTable("class_Assets")) {
                throw new IllegalStateException("Missing table 'class_Assets' for column 'assets'");
            }
        }
    }

    /**
     * Names in the column order created by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id", "title", "updatedDate", "image", "assets");
    }

    public static void populateUsingJsonObject(Video obj, JSONObject json) throws JSONException {
        // With no realm the object is standalone, so nested objects are plain instances. Otherwise
        // they are created as rows in the same realm before being linked.
        boolean standalone = (obj.realm == null);
        if (json.has("id") && !json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        // Each nested key that is present creates a new nested object, fills it recursively and
        // then links it, without reusing the previous target. For {"id":7,"title":{...}}, id
        // becomes 7, a fresh Title is linked, and image and assets stay as they were.
        if (json.has("title") && !json.isNull("title")) {
            com.galvoto.android.realm.Title titleObj;
            if (standalone) {
                titleObj = new com.galvoto.android.realm.Title();
            } else {
                titleObj = obj.realm.createObject(com.galvoto.android.realm.Title.class);
            }
            // getJSONObject throws JSONException when the value is not an object; a JSON null
            // never reaches it and leaves the link as it was.
            TitleRealmProxy.populateUsingJsonObject(titleObj, json.getJSONObject("title"));
            obj.setTitle(titleObj);
        }
        // An absent or null updatedDate leaves the current value, as every key in this method
        // does.
        if (json.has("updatedDate") && !json.isNull("updatedDate")) {
            obj.setUpdatedDate(json.getLong("updatedDate"));
        }
        if (json.has("image") && !json.isNull("image")) {
            com.galvoto.android.realm.Image imageObj;
            if (standalone) {
                imageObj = new com.galvoto.android.realm.Image();
            } else {
                imageObj = obj.realm.createObject(com.galvoto.android.realm.Image.class);
            }
            ImageRealmProxy.populateUsingJsonObject(imageObj, json.getJSONObject("image"));
            obj.setImage(imageObj);
        }
        if (json.has("assets") && !json.isNull("assets")) {
            com.galvoto.android.realm.Assets assetsObj;
            if (standalone) {
                assetsObj = new com.galvoto.android.realm.Assets();
            } else {
                assetsObj = obj.realm.createObject(com.galvoto.android.realm.Assets.class);
            }
            AssetsRealmProxy.populateUsingJsonObject(assetsObj, json.getJSONObject("assets"));
            obj.setAssets(assetsObj);
        }
    }

    public static void populateUsingJsonStream(Video obj, JsonReader reader) throws IOException {
        // Reads one object from the stream in key order. A scalar key that appears twice is
        // applied each time, so the last value wins.
        boolean standalone = (obj.realm == null);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value falls through to skipValue at the end, leaving the field unchanged.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            }
            else if (name.equals("title") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Title titleObj;
                if (standalone) {
                    titleObj = new com.galvoto.android.realm.Title();
                } else {
                    titleObj = obj.realm.createObject(com.galvoto.android.realm.Title.class);
                }
                // The nested populate consumes the whole nested object, so the loop resumes at the
                // next key of this one.
                TitleRealmProxy.populateUsingJsonStream(titleObj, reader);
                obj.setTitle(titleObj);
            }
            else if (name.equals("updatedDate") && reader.peek() != JsonToken.NULL) {
                obj.setUpdatedDate(reader.nextLong());
            }
            else if (name.equals("image") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Image imageObj;
                if (standalone) {
                    imageObj = new com.galvoto.android.realm.Image();
                } else {
                    imageObj = obj.realm.createObject(com.galvoto.android.realm.Image.class);
                }
                ImageRealmProxy.populateUsingJsonStream(imageObj, reader);
                obj.setImage(imageObj);
            }
            else if (name.equals("assets") && reader.peek() != JsonToken.NULL) {
                com.galvoto.android.realm.Assets assetsObj;
                if (standalone) {
                    assetsObj = new com.galvoto.android.realm.Assets();
                } else {
                    assetsObj = obj.realm.createObject(com.galvoto.android.realm.Assets.class);
                }
                AssetsRealmProxy.populateUsingJsonStream(assetsObj, reader);
                obj.setAssets(assetsObj);
            }
            else {
                // Unknown keys and null values are skipped so the reader stays positioned on the
                // next name.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static Video copyOrUpdate(Realm realm, Video object, boolean update, Map<RealmObject, RealmObject> cache) {
        // Delegates to copy with the same arguments.
        return copy(realm, object, update, cache);
    }

    public static Video copy(Realm realm, Video newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // Create the managed object and put it in the cache
        com.galvoto.android.realm.Video realmObject = realm.createObject(com.galvoto.android.realm.Video.class);
        // The entry is registered before the nested copies run, so any nested copy that reaches
        // newObject through the cache gets this row rather than a new one.
        cache.put(newObject, realmObject);

        // Add all non-"object reference" fields
        realmObject.setId(newObject.getId());

        // Add object references by first inserting them into Realm if
        // they are not already there and then update the reference.
        com.galvoto.android.realm.Title titleObj = newObject.getTitle();
        // A null link is left unset on the new row. A non-null one reuses the managed copy already
        // in the cache, so a Title shared by several objects in one copy pass is stored once.
        // Otherwise it is copied through TitleRealmProxy with the same update flag and cache.
        if (titleObj != null) {
            com.galvoto.android.realm.Title cachetitle = (com.galvoto.android.realm.Title) cache.get(titleObj);
            if (cachetitle != null) {
                realmObject.setTitle(cachetitle);
            }
            else {
                realmObject.setTitle(TitleRealmProxy.copyOrUpdate(realm, titleObj, update, cache));
            }
        }
        // Scalar fields are copied in column order between the link steps.
        realmObject.setUpdatedDate(newObject.getUpdatedDate());

        // Add object references by first inserting them into Realm if
        // they are not already there and then update the reference.
        com.galvoto.android.realm.Image imageObj = newObject.getImage();
        // Applies the same cache-first rule as title, for the Image link.
        if (imageObj != null) {
            com.galvoto.android.realm.Image cacheimage = (com.galvoto.android.realm.Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            }
            else {
                realmObject.setImage(ImageRealmProxy.copyOrUpdate(realm, imageObj, update, cache));
            }
        }

        // Add object references by first inserting them into Realm if
        // they are not already there and then update the reference.
        com.galvoto.android.realm.Assets assetsObj = newObject.getAssets();
        // Applies the same cache-first rule, for the Assets link.
        if (assetsObj != null) {
            com.galvoto.android.realm.Assets cacheassets = (com.galvoto.android.realm.Assets) cache.get(assetsObj);
            if (cacheassets != null) {
                realmObject.setAssets(cacheassets);
            }
            else {
                realmObject.setAssets(AssetsRealmProxy.copyOrUpdate(realm, assetsObj, update, cache));
            }
        }

        return realmObject;
    }

    static com.galvoto.android.realm.Video update(Realm realm, com.galvoto.android.realm.Video realmObject, com.galvoto.android.realm.Video newObject, Map<RealmObject, RealmObject> cache) {
        // Overwrites every field of an existing managed object with the values from newObject.
        realmObject.setId(newObject.getId());
        com.galvoto.android.realm.Title titleObj = newObject.getTitle();
        // Unlike in copy, a null link here clears the existing link, so the managed object ends up
        // matching newObject.
        if (titleObj != null) {
            com.galvoto.android.realm.Title cachetitle = (com.galvoto.android.realm.Title) cache.get(titleObj);
            if (cachetitle != null) {
                realmObject.setTitle(cachetitle);
            }
            else {
                // A nested object not yet in the cache is copied with update forced to true.
                realmObject.setTitle(TitleRealmProxy.copyOrUpdate(realm, titleObj, true, cache));
            }
        } else {
            realmObject.setTitle(null);
        }
        realmObject.setUpdatedDate(newObject.getUpdatedDate());
        com.galvoto.android.realm.Image imageObj = newObject.getImage();
        if (imageObj != null) {
            com.galvoto.android.realm.Image cacheimage = (com.galvoto.android.realm.Image) cache.get(imageObj);
            if (cacheimage != null) {
                realmObject.setImage(cacheimage);
            }
            else {
                realmObject.setImage(ImageRealmProxy.copyOrUpdate(realm, imageObj, true, cache));
            }
        } else {
            realmObject.setImage(null);
        }
        com.galvoto.android.realm.Assets assetsObj = newObject.getAssets();
        if (assetsObj != null) {
            com.galvoto.android.realm.Assets cacheassets = (com.galvoto.android.realm.Assets) cache.get(assetsObj);
            if (cacheassets != null) {
                realmObject.setAssets(cacheassets);
            }
            else {
                realmObject.setAssets(AssetsRealmProxy.copyOrUpdate(realm, assetsObj, true, cache));
            }
        } else {
            realmObject.setAssets(null);
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid object returns fixed text without reading the row.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Video = [");
            stringBuilder.append("{id:");
            stringBuilder.append(getId());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{title:");
            // Links print only the type name or "null", never their fields, for example "Video =
            // [{id:7},{title:Title},{updatedDate:0},{image:null},{assets:null}]".
            stringBuilder.append(getTitle() != null ? "Title" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{updatedDate:");
            stringBuilder.append(getUpdatedDate());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{image:");
            stringBuilder.append(getImage() != null ? "Image" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{assets:");
            stringBuilder.append(getAssets() != null ? "Assets" : "null");
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its halves. Using the same three inputs as
        // equals keeps the two methods consistent.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another Video proxy can be equal, because a standalone Video has a different class.
        if (o == null || getClass() != o.getClass()) return false;

        VideoRealmProxy aVideo = (VideoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aVideo.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aVideo.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equal proxies share the realm path, table name and row index, so they point at the same
        // stored row.
        if (row.getIndex() != aVideo.row.getIndex()) return false;

        return true;
    }

}
