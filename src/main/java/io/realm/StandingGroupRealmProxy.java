/*
 * Backs an attached StandingGroup with a Realm row. The name accessors read and write a string
 * column, and the records accessors use a link list to StandingRecord rows. Each access looks up
 * its column index by class and field name in Realm.columnIndices. Static helpers create and check
 * the class_StandingGroup table, fill an object from a JSONObject or a JsonReader, and copy a
 * standalone object into a Realm. Nested records go through StandingRecordRealmProxy in every
 * path. equals and hashCode identify an object by Realm path, table name and row index.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy for attached StandingGroup objects: a name column and a link list of StandingRecord rows.
 */
public class StandingGroupRealmProxy extends com.galvoto.android.realm.StandingGroup {

    @Override
    public String getName() {
        // Fails before touching the row when the owning Realm can no longer be used.
        realm.checkIfValid();
        // The column index is looked up on every call, by class name and then field name.
        return row.getString(Realm.columnIndices.get("StandingGroup").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("StandingGroup").get("name"), value);
    }

    @Override
    public RealmList<com.galvoto.android.realm.StandingRecord> getRecords() {
        // Each call wraps the live link list in a new RealmList.
        return new RealmList<com.galvoto.android.realm.StandingRecord>(com.galvoto.android.realm.StandingRecord.class, row.getLinkList(Realm.columnIndices.get("StandingGroup").get("records")), realm);
    }

    @Override
    public void setRecords(RealmList<com.galvoto.android.realm.StandingRecord> value) {
        LinkView links = row.getLinkList(Realm.columnIndices.get("StandingGroup").get("records"));
        // A null list leaves the stored links as they are.
        if (value == null)
            return;
        // Links are appended to what the list already holds; each element must already be
        // attached.
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Creates the table only when it is absent, so repeated calls return the existing table
        // unchanged.
        if (!transaction.hasTable("class_StandingGroup")) {
            Table table = transaction.getTable("class_StandingGroup");
            table.addColumn(ColumnType.STRING, "name");
            // A link column needs its target table to exist, so StandingRecord's table is created
            // first when it is missing.
            if (!transaction.hasTable("class_StandingRecord")) {
                StandingRecordRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "records", transaction.getTable("class_StandingRecord"));
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_StandingGroup");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_StandingGroup")) {
            Table table = transaction.getTable("class_StandingGroup");
            // Exactly two columns are allowed; an extra or missing column fails before any name is
            // checked.
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Columns 0 and 1 go into a name-to-type map, so the checks below do not depend on
            // column order.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
            if (!columnTypes.containsKey("records")) {
                throw new IllegalStateException("Missing column 'records'");
            }
            if (columnTypes.get("records") != ColumnType.LINK_LIST) {
                throw new IllegalStateException("Invalid type 'StandingRecord' for column 'records'");
            }
            // The link's target table is checked only for existence here.
            if (!transaction.hasTable("class_StandingRecord")) {
                throw new IllegalStateException("Missing table 'class_StandingRecord' for column 'records'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // Same names and order as the columns added in initTable.
        return Arrays.asList("name", "records");
    }

    public static void populateUsingJsonObject(com.galvoto.android.realm.StandingGroup obj, JSONObject json) throws JSONException {
        // A standalone object has no realm. Its records list is created here and its items are
        // plain objects. An attached object gets its items created as rows in the same Realm.
        final boolean isStandalone = obj.realm == null;
        // A key that is absent or null in the JSON leaves the field unchanged.
        if (json.has("name") && !json.isNull("name")) {
            obj.setName(json.getString("name"));
        }
        if (json.has("records") && !json.isNull("records")) {
            if (isStandalone) {
                // Only a standalone object gets a fresh list. An attached object's stored list is
                // appended to, so its existing links remain.
                obj.setRecords(new RealmList<com.galvoto.android.realm.StandingRecord>());
            }
            JSONArray array = json.getJSONArray("records");
            for (int i = 0; i < array.length(); i++) {
                com.galvoto.android.realm.StandingRecord item = null;
                if (isStandalone) {
                    item = new com.galvoto.android.realm.StandingRecord();
                } else {
                    // The row is created before it is filled so that nested data writes straight
                    // into it. As with any Realm createObject, this needs an open write
                    // transaction.
                    item = obj.realm.createObject(com.galvoto.android.realm.StandingRecord.class);
                }
                StandingRecordRealmProxy.populateUsingJsonObject(item, array.getJSONObject(i));
                // For an attached object, each getRecords call wraps the same live link list, so
                // this add lands in the stored list.
                obj.getRecords().add(item);
            }
        }
    }

    public static void populateUsingJsonStream(com.galvoto.android.realm.StandingGroup obj, JsonReader reader) throws IOException {
        final boolean isStandalone = obj.realm == null;
        // The reader must sit at the object's opening brace and is left just past its closing one.
        reader.beginObject();
        com.galvoto.android.realm.StandingRecord item = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value for name or records falls through to skipValue, which consumes the null
            // and leaves the field unchanged.
            if (name.equals("name") && reader.peek() != JsonToken.NULL) {
                obj.setName(reader.nextString());
            } else if (name.equals("records") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                if (isStandalone) {
                    obj.setRecords(new RealmList<com.galvoto.android.realm.StandingRecord>());
                }
                while (reader.hasNext()) {
                    item = null;
                    if (isStandalone) {
                        item = new com.galvoto.android.realm.StandingRecord();
                    } else {
                        item = obj.realm.createObject(com.galvoto.android.realm.StandingRecord.class);
                    }
                    StandingRecordRealmProxy.populateUsingJsonStream(item, reader);
                    obj.getRecords().add(item);
                }
                reader.endArray();
            } else {
                // Unknown keys are skipped, nested objects and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static com.galvoto.android.realm.StandingGroup copyOrUpdate(Realm realm, com.galvoto.android.realm.StandingGroup object, boolean update, Map<RealmObject,RealmObject> cache) {
        // Always makes a new row through copy; update is only passed on to the nested records.
        return copy(realm, object, update, cache);
    }

    public static com.galvoto.android.realm.StandingGroup copy(Realm realm, com.galvoto.android.realm.StandingGroup newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        // Creates a new row, which needs an open write transaction on realm.
        com.galvoto.android.realm.StandingGroup realmObject = realm.createObject(com.galvoto.android.realm.StandingGroup.class);
        // Registered before the records are copied, so any later lookup of this same object during
        // the copy returns this row.
        cache.put(newObject, realmObject);
        // A null name is stored as an empty string.
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        RealmList<com.galvoto.android.realm.StandingRecord> recordsList = newObject.getRecords();
        if (recordsList != null) {
            RealmList<com.galvoto.android.realm.StandingRecord> recordsRealmList = realmObject.getRecords();
            for (int i = 0; i < recordsList.size(); i++) {
                com.galvoto.android.realm.StandingRecord recordsItem = recordsList.get(i);
                // A record already copied in this pass is linked again, not copied again. For
                // example, the same record object listed twice gives two links to one row.
                com.galvoto.android.realm.StandingRecord cacherecords = (com.galvoto.android.realm.StandingRecord) cache.get(recordsItem);
                if (cacherecords != null) {
                    recordsRealmList.add(cacherecords);
                } else {
                    recordsRealmList.add(StandingRecordRealmProxy.copyOrUpdate(realm, recordsList.get(i), update, cache));
                }
            }
        }
        return realmObject;
    }

    /**
     * Overwrites an attached group from newObject: first the name, then the records list, which is
     * emptied and refilled. Records missing from the cache are copied with update set to true.
     */
    static com.galvoto.android.realm.StandingGroup update(Realm realm, com.galvoto.android.realm.StandingGroup realmObject, com.galvoto.android.realm.StandingGroup newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        RealmList<com.galvoto.android.realm.StandingRecord> recordsList = newObject.getRecords();
        RealmList<com.galvoto.android.realm.StandingRecord> recordsRealmList = realmObject.getRecords();
        // Emptied even when newObject has no list, so a null list leaves the group with no
        // records.
        recordsRealmList.clear();
        if (recordsList != null) {
            for (int i = 0; i < recordsList.size(); i++) {
                com.galvoto.android.realm.StandingRecord recordsItem = recordsList.get(i);
                com.galvoto.android.realm.StandingRecord cacherecords = (com.galvoto.android.realm.StandingRecord) cache.get(recordsItem);
                if (cacherecords != null) {
                    recordsRealmList.add(cacherecords);
                } else {
                    recordsRealmList.add(StandingRecordRealmProxy.copyOrUpdate(realm, recordsList.get(i), true, cache));
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted or closed object gives a fixed string instead of reading its row.
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("StandingGroup = [");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{records:");
        // Records appear only as a count. For example, a group named East with three records
        // prints "StandingGroup = [{name:East},{records:RealmList<StandingRecord>[3]}]".
        stringBuilder.append("RealmList<StandingRecord>[").append(getRecords().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines the same three values that equals compares, using the usual 17 and 31 scheme.
        // The row index's high and low 32 bits are folded together with XOR.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a proxy never equals a standalone StandingGroup.
        if (o == null || getClass() != o.getClass()) return false;
        StandingGroupRealmProxy aStandingGroup = (StandingGroupRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aStandingGroup.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aStandingGroup.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides.
        if (row.getIndex() != aStandingGroup.row.getIndex()) return false;

        return true;
    }

}
