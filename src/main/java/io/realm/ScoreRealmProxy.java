/*
 * Backs a Score with one row of a Realm table. Each accessor checks that the owning realm is still
 * valid, then finds the field's column index in Realm.columnIndices by class name and field name,
 * and reads or writes that cell of the row. Static helpers create or check the "class_Score"
 * schema, fill a Score from a JSONObject or a streaming JsonReader through its setters, and copy
 * an unmanaged Score into a new managed row. Equality and hashing follow the row's location (realm
 * path, table name, row index), not its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.galvoto.android.realm.Score;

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

public class ScoreRealmProxy extends Score
{

    @Override
    public int getHome() {
        realm.checkIfValid();
        // The cell holds a 64-bit integer and the cast keeps only its low 32 bits, so a stored
        // value outside int range comes back changed.
        return (int) row.getLong(Realm.columnIndices.get("Score").get("home"));
    }

    @Override
    public void setHome(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, so every int written here reads back unchanged
        // through getHome.
        row.setLong(Realm.columnIndices.get("Score").get("home"), value);
    }

    @Override
    public int getAway() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Score").get("away"));
    }

    @Override
    public void setAway(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Score").get("away"), value);
    }

    /**
     * If the table is absent, it is created with two INTEGER columns in the order home, away. An
     * existing table is returned as it is, with no check of its columns; validateTable does that
     * check.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Score")) {
            Table table = transaction.getTable("class_Score");
            table.addColumn(ColumnType.INTEGER, "home");
            table.addColumn(ColumnType.INTEGER, "away");
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Score");
    }

    /**
     * A missing table passes silently. An existing one must have exactly two columns, named home
     * and away and both INTEGER, or an IllegalStateException is thrown.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_Score")) {
            Table table = transaction.getTable("class_Score");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Collecting name-to-type pairs makes the checks below independent of column order;
            // the bound of 2 is only safe because the count was checked just above.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("home")) {
                throw new IllegalStateException("Missing column 'home'");
            }
            if (columnTypes.get("home") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'home'");
            }

            if (!columnTypes.containsKey("away")) {
                throw new IllegalStateException("Missing column 'away'");
            }
            if (columnTypes.get("away") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'away'");
            }

        }
    }

    /**
     * The order matches the column order created in initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("home", "away");
    }


    /**
     * Only keys present in the JSON are set; absent keys and JSON nulls leave the current
     * value. getInt throws JSONException on non-numeric values.
     */
    public static void populateUsingJsonObject(Score obj, JSONObject json) throws JSONException {
        if (obj.realm != null) {
        }

        if (json.has("home") && !json.isNull("home")) {
            obj.setHome(json.getInt("home"));
        }

        if (json.has("away") && !json.isNull("away")) {
            obj.setAway(json.getInt("away"));
        }

    }

    public static void populateUsingJsonStream(Score obj, JsonReader reader)
        throws IOException {
        if (obj.realm != null) {
        }
        // The reader must be positioned at the start of an object; after endObject it sits just
        // past the closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();

            // Peeking first sends a JSON null to the skip branch instead of into nextInt. Unknown
            // keys are skipped too, and if a key repeats, the last value wins.
            if (name.equals("home") && reader.peek() != JsonToken.NULL) {

                // nextInt throws if the value cannot be read as an int, for example 2.5.
                obj.setHome(reader.nextInt());

            } else if (name.equals("away") && reader.peek() != JsonToken.NULL) {

                obj.setAway(reader.nextInt());

            } else {

                reader.skipValue();

            }

        }
        reader.endObject();
    }

    /**
     * Each call creates a new row through copy.
     */
    public static Score copyOrUpdate(Realm realm, Score object, boolean update, Map<RealmObject, RealmObject> cache) {
        return
            copy(realm, object, update, cache);
    }

    /**
     * The source-to-managed mapping is stored in cache before the fields are copied. Both ints are
     * then written through the proxy setters of the new row.
     */
    public static Score copy(Realm realm, Score newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Score realmObject = realm.createObject(Score.class);
        cache.put(newObject, realmObject);
        realmObject.setHome(newObject.getHome());
        realmObject.setAway(newObject.getAway());
        return realmObject;
    }

    static Score update(Realm realm, Score realmObject, Score newObject, Map<RealmObject, RealmObject> cache) {

        // Both fields of the managed object are overwritten from newObject; nothing is merged.
        realmObject.setHome(newObject.getHome());
        realmObject.setAway(newObject.getAway());
        return realmObject;
    }

    @Override
    public String toString() {
        // Returning a placeholder avoids reading cells through an object that is no longer valid.
        if (!isValid()) {
            return "Invalid object";
        }
        // For home 2 and away 1 this gives "Score = [{home:2},{away:1}]".
        return "Score = [" +
                "{home:" + getHome() +
                "},{away:" + getAway() +
                "}]";
    }

    /**
     * Mixes realm path, table name and row index with the 17/31 scheme, so objects that are equal
     * under equals share all three and hash alike. The 64-bit index is folded by XORing its high
     * half into its low half; index 5 stays 5.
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

        // The exact class check means a plain unmanaged Score never equals a proxy, even with the
        // same values.
        if (o == null || getClass() != o.getClass()) return false;

        ScoreRealmProxy aScore = (ScoreRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aScore.realm.getPath();
        // The comparison is null-safe: two null paths count as equal, and one null path counts as
        // unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aScore.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With realm and table the same, only the row index decides.
        if (row.getIndex() != aScore.row.getIndex()) return false;

        return true;
    }

}
