// Stand-in for Realm's io.realm.DynamicRealmObject: one stored row, by field name, in a migration.
package io.realm;

import java.util.Map;

public class DynamicRealmObject {
    private final String className;
    private final RealmStore.Table table;
    private final Map<String, Object> row;

    DynamicRealmObject(String className, RealmStore.Table table, Map<String, Object> row) {
        this.className = className;
        this.table = table;
        this.row = row;
    }

    /**
     * Any stored Number passes and is narrowed, 2.7 giving 2; Realm instead throws unless the
     * field is an integer field.
     */
    public int getInt(String fieldName) {
        Object value = row.get(check(fieldName));
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' of " + className + " holds no number: " + value);
        }
        return ((Number) value).intValue();
    }

    public void set(String fieldName, Object value) {
        row.put(check(fieldName), RealmStore.toRaw(value));
    }

    private String check(String fieldName) {
        if (!table.fields.contains(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return fieldName;
    }
}
