// Stand-in for Realm's native storage core (part of the io.realm stand-in): the rows of one
// realm, shared by every Realm instance of its configuration in this process. A stored row is a
// model instance; fields are read and written by reflection on the model's declared fields.
// A realm that is not in memory is saved as JSON (schemaVersion, and per class: primary key,
// field names, rows) to its file after each commit, and read back on first use in a process.
// Rows read from the file stay plain maps (what a migration changes) until their class is used.
package io.realm;

import android.os.Handler;

import com.google.gson.Gson;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;

/**
 * Holds each table as a Java list of model instances that are read and compared by reflection,
 * where Realm keeps rows in its native core and hands out generated proxies. A primary-key lookup
 * here walks every row instead of using an index.
 */
final class RealmStore {
    /** Open stores by file path. */
    static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    static final class Table {
        String primaryKey;
        List<String> fields = new ArrayList<>();
        /** Rows not yet turned into model instances; null once they are. */
        List<Map<String, Object>> raw = new ArrayList<>();
        List<RealmObject> rows;
    }

    static final class Registration {
        final RealmResults<?> results;
        final RealmChangeListener<RealmResults<?>> listener;
        final Handler handler;
        String state;

        Registration(RealmResults<?> results, RealmChangeListener<RealmResults<?>> listener, Handler handler, String state) {
            this.results = results;
            this.listener = listener;
            this.handler = handler;
            this.state = state;
        }
    }

    final RealmConfiguration config;
    final Map<String, Table> tables = new LinkedHashMap<>();
    final Map<Thread, Realm> instances = new HashMap<>();
    final List<Registration> listeners = new ArrayList<>();
    final ReentrantLock writeLock = new ReentrantLock();
    /** Raised by every change, so live results know to re-run their query. */
    long version;

    /** Called with STORES held. */
    static RealmStore open(RealmConfiguration config) {
        String path = config.file.getAbsolutePath();
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(config);
            STORES.put(path, store);
        } else if (!store.config.equals(config)) {
            throw new IllegalArgumentException("Configurations cannot be different if used to open the same file: " + path);
        }
        return store;
    }

    @SuppressWarnings("unchecked")
    private RealmStore(RealmConfiguration config) {
        this.config = config;
        if (config.inMemory || !config.file.exists()) {
            return;
        }
        Map<String, Object> json;
        try (Reader reader = new InputStreamReader(new FileInputStream(config.file), StandardCharsets.UTF_8)) {
            json = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + config.file, e);
        }
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) json.get("tables")).entrySet()) {
            Map<String, Object> stored = (Map<String, Object>) entry.getValue();
            Table table = new Table();
            table.primaryKey = (String) stored.get("primaryKey");
            table.fields.addAll((List<String>) stored.get("fields"));
            for (Object row : (List<Object>) stored.get("rows")) {
                table.raw.add(new LinkedHashMap<>((Map<String, Object>) row));
            }
            tables.put(entry.getKey(), table);
        }
        long storedVersion = ((Number) json.get("schemaVersion")).longValue();
        if (storedVersion > config.schemaVersion) {
            throw new IllegalArgumentException(String.format("Provided schema version %d is less than last set version %d.",
                    config.schemaVersion, storedVersion));
        }
        if (storedVersion < config.schemaVersion) {
            if (config.migration == null) {
                // Realm throws RealmMigrationNeededException when the schema version went up
                // without a migration; this stub throws a plain IllegalStateException instead.
                throw new IllegalStateException("Migration is required from schema version " + storedVersion + " of " + config.file);
            }
            config.migration.migrate(new DynamicRealm(this), storedVersion, config.schemaVersion);
            save();
        }
    }

    /** The table of a model class; stored rows become instances here, once their fields match the model's. */
    Table table(Class<?> type) {
        String name = type.getSimpleName();
        Table table = tables.get(name);
        if (table == null) {
            table = new Table();
            for (Field field : fields(type)) {
                table.fields.add(field.getName());
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    table.primaryKey = field.getName();
                }
            }
            table.raw = null;
            table.rows = new ArrayList<>();
            tables.put(name, table);
        } else if (table.rows == null) {
            Set<String> names = new HashSet<>();
            for (Field field : fields(type)) {
                names.add(field.getName());
            }
            // Only field names are compared. Realm also checks each field's type and nullability
            // and throws RealmMigrationNeededException, while here a changed type passes this
            // check and may fail later, when a stored value is converted or set.
            if (!names.equals(new HashSet<>(table.fields))) {
                throw new IllegalStateException("Migration is required: stored fields of " + name + " " + table.fields
                        + " differ from the model's " + names);
            }
            table.rows = new ArrayList<>();
            for (Map<String, Object> row : table.raw) {
                RealmObject object = newInstance(type);
                for (Field field : fields(type)) {
                    set(field, object, fromRaw(field, row.get(field.getName())));
                }
                object.store = this;
                table.rows.add(object);
            }
            table.raw = null;
        }
        return table;
    }

    private RealmObject find(Class<?> type, Object primaryKey) {
        Table table = table(type);
        if (table.primaryKey == null) {
            return null;
        }
        Field key = field(type, table.primaryKey);
        for (RealmObject row : table.rows) {
            if (Objects.equals(get(key, row), primaryKey)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> E copyIn(E object, boolean update, Map<RealmObject, RealmObject> copied) {
        if (object.store == this) {
            if (object.deleted) {
                throw new IllegalArgumentException("The object has been deleted.");
            }
            return object;
        }
        if (copied.containsKey(object)) {
            return (E) copied.get(object);
        }
        Class<?> type = object.getClass();
        Table table = table(type);
        Object primaryKey = table.primaryKey == null ? null : get(field(type, table.primaryKey), object);
        RealmObject target = find(type, primaryKey);
        if (target != null && !update) {
            throw new IllegalArgumentException("Primary key value already exists: " + primaryKey + " in " + type.getSimpleName());
        }
        boolean added = target == null;
        if (added) {
            target = newInstance(type);
        }
        copied.put(object, target);
        for (Field field : fields(type)) {
            set(field, target, copyValue(get(field, object), o -> copyIn(o, update, copied)));
        }
        if (added) {
            target.store = this;
            table.rows.add(target);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> E copyOut(E object, Map<RealmObject, RealmObject> copied) {
        if (copied.containsKey(object)) {
            return (E) copied.get(object);
        }
        RealmObject copy = newInstance(object.getClass());
        copied.put(object, copy);
        for (Field field : fields(object.getClass())) {
            set(field, copy, copyValue(get(field, object), o -> copyOut(o, copied)));
        }
        return (E) copy;
    }

    private static Object copyValue(Object value, Function<RealmObject, RealmObject> link) {
        if (value instanceof RealmObject) {
            return link.apply((RealmObject) value);
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (List<?>) value) {
                list.add(copyValue(element, link));
            }
            return list;
        }
        return value;
    }

    void delete(RealmObject object) {
        // Only the flag is set here: the instance keeps its field values and stays readable.
        // Reading a deleted Realm object throws IllegalStateException instead.
        tables.get(object.getClass().getSimpleName()).rows.removeIf(row -> row == object);
        object.deleted = true;
        version++;
    }

    @SuppressWarnings("unchecked")
    void addListener(RealmResults<?> results, RealmChangeListener<?> listener, Handler handler) {
        synchronized (this) {
            listeners.add(new Registration(results, (RealmChangeListener<RealmResults<?>>) listener, handler, state(results)));
        }
    }

    /** Called with the store held after a commit: each listener runs later if its results changed. */
    void notifyListeners() {
        for (Registration registration : listeners) {
            registration.handler.post(() -> {
                synchronized (this) {
                    if (!listeners.contains(registration)) {
                        return;
                    }
                    String state = state(registration.results);
                    if (state.equals(registration.state)) {
                        return;
                    }
                    registration.state = state;
                }
                registration.listener.onChange(registration.results);
            });
        }
    }

    private static String state(RealmResults<?> results) {
        StringBuilder state = new StringBuilder();
        for (RealmObject row : results.rows()) {
            state.append(row(row)).append('\n');
        }
        return state.toString();
    }

    void save() {
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Map.Entry<String, Table> entry : tables.entrySet()) {
            Table table = entry.getValue();
            List<Object> rows = new ArrayList<>();
            if (table.rows == null) {
                rows.addAll(table.raw);
            } else {
                for (RealmObject row : table.rows) {
                    rows.add(row(row));
                }
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("primaryKey", table.primaryKey);
            json.put("fields", table.fields);
            json.put("rows", rows);
            stored.put(entry.getKey(), json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("schemaVersion", config.schemaVersion);
        json.put("tables", stored);
        File temp = new File(config.file.getPath() + ".tmp");
        config.file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
            new Gson().toJson(json, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + config.file, e);
        }
        if (!temp.renameTo(config.file)) {
            throw new IllegalStateException("Cannot write " + config.file);
        }
    }

    private static Map<String, Object> row(RealmObject object) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Field field : fields(object.getClass())) {
            row.put(field.getName(), toRaw(get(field, object)));
        }
        return row;
    }

    /** Dates as epoch milliseconds, links as the linked row's primary key, lists as lists. */
    static Object toRaw(Object value) {
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof RealmObject) {
            Field key = primaryKeyField(value.getClass());
            // A linked object whose class has no primary key is saved as null, so that link is
            // lost once the file is read back, while Realm keeps links to any object.
            return key == null ? null : get(key, value);
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(toRaw(element));
            }
            return list;
        }
        return value;
    }

    private Object fromRaw(Field field, Object value) {
        Class<?> type = field.getType();
        if (RealmList.class.isAssignableFrom(type)) {
            Type generic = field.getGenericType();
            Class<?> elementType = generic instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0] : Object.class;
            RealmList<Object> list = new RealmList<>();
            if (value != null) {
                for (Object element : (List<?>) value) {
                    list.add(convert(element, elementType));
                }
            }
            return list;
        }
        if (RealmObject.class.isAssignableFrom(type)) {
            return value == null ? null : find(type, value);
        }
        return convert(value, type);
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == Float.class) {
            return ((Number) value).floatValue();
        }
        if (type == Date.class) {
            return value instanceof Date ? new Date(((Date) value).getTime()) : new Date(((Number) value).longValue());
        }
        return value;
    }

    /** The model's persisted fields: declared, neither static nor transient. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, t -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = t; c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' does not refer to a field of " + type.getSimpleName());
    }

    private static Field primaryKeyField(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RealmObject newInstance(Class<?> type) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
