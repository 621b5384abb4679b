// Stand-in for Realm's io.realm.RealmObjectSchema: changes one stored class and its rows during
// a migration.
package io.realm;

import java.util.ArrayList;
import java.util.Map;

public class RealmObjectSchema {
    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final String className;
    private final RealmStore.Table table;

    RealmObjectSchema(String className, RealmStore.Table table) {
        this.className = className;
        this.table = table;
    }

    /**
     * fieldType is ignored, so a new int field is null in old rows; Realm rejects unsupported
     * types and gives primitive fields their default, 0 or false.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        return add(fieldName, false);
    }

    /**
     * elementType is not checked here; Realm throws IllegalArgumentException for an unsupported
     * element type.
     */
    public RealmObjectSchema addRealmListField(String fieldName, Class<?> elementType) {
        return add(fieldName, true);
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return add(fieldName, false);
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        require(fieldName);
        if (table.primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + table.primaryKey);
        }
        table.primaryKey = fieldName;
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        require(currentFieldName);
        absent(newFieldName);
        table.fields.set(table.fields.indexOf(currentFieldName), newFieldName);
        for (Map<String, Object> row : table.raw) {
            row.put(newFieldName, row.remove(currentFieldName));
        }
        if (currentFieldName.equals(table.primaryKey)) {
            table.primaryKey = newFieldName;
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        require(fieldName);
        table.fields.remove(fieldName);
        for (Map<String, Object> row : table.raw) {
            row.remove(fieldName);
        }
        if (fieldName.equals(table.primaryKey)) {
            table.primaryKey = null;
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Map<String, Object> row : table.raw) {
            function.apply(new DynamicRealmObject(className, table, row));
        }
        return this;
    }

    /** New fields are null in existing rows; new lists are empty. */
    private RealmObjectSchema add(String fieldName, boolean list) {
        absent(fieldName);
        table.fields.add(fieldName);
        for (Map<String, Object> row : table.raw) {
            row.put(fieldName, list ? new ArrayList<>() : null);
        }
        return this;
    }

    private void require(String fieldName) {
        if (!table.fields.contains(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    private void absent(String fieldName) {
        if (table.fields.contains(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
