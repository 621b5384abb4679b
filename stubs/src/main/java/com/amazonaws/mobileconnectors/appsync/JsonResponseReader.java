// Part of the AWS AppSync client runtime stand-in (see AWSAppSyncClient): the ResponseReader the
// generated mappers read a JSON answer through.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ScalarType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class JsonResponseReader implements ResponseReader {
    private final JsonObject json;

    JsonResponseReader(JsonObject json) {
        this.json = json;
    }

    private JsonElement value(ResponseField field) {
        JsonElement e = json.get(field.responseName());
        return e == null || e.isJsonNull() ? null : e;
    }

    @Override public String readString(ResponseField field) { return new Item(value(field)).readString(); }
    @Override public Integer readInt(ResponseField field) { return new Item(value(field)).readInt(); }
    @Override public Long readLong(ResponseField field) { return new Item(value(field)).readLong(); }
    @Override public Double readDouble(ResponseField field) { return new Item(value(field)).readDouble(); }
    @Override public Boolean readBoolean(ResponseField field) { return new Item(value(field)).readBoolean(); }
    @Override public <T> T readObject(ResponseField field, ObjectReader<T> reader) { return new Item(value(field)).readObject(reader); }
    @Override public <T> List<T> readList(ResponseField field, ListReader<T> reader) { return new Item(value(field)).readList(reader); }

    @Override
    public <T> T readCustomType(ResponseField.CustomTypeField field) {
        return new Item(value(field)).readCustomType(field.scalarType());
    }

    /** Fragments and inline fragments: the reader gets the object's __typename. */
    @Override
    public <T> T readConditional(ResponseField field, ConditionalTypeReader<T> reader) {
        String typename = readString(field);
        return typename == null ? null : reader.read(typename, this);
    }

    /** One JSON value (a field's or a list item's); null stays null. */
    private static final class Item implements ListItemReader {
        private final JsonElement e;

        Item(JsonElement e) {
            this.e = e == null || e.isJsonNull() ? null : e;
        }

        @Override public String readString() { return e == null ? null : e.getAsString(); }
        @Override public Integer readInt() { return e == null ? null : e.getAsInt(); }
        @Override public Long readLong() { return e == null ? null : e.getAsLong(); }
        @Override public Double readDouble() { return e == null ? null : e.getAsDouble(); }
        @Override public Boolean readBoolean() { return e == null ? null : e.getAsBoolean(); }

        @Override
        public <T> T readObject(ObjectReader<T> reader) {
            return e == null ? null : reader.read(new JsonResponseReader(e.getAsJsonObject()));
        }

        @Override
        public <T> List<T> readList(ListReader<T> reader) {
            if (e == null) return null;
            List<T> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) {
                list.add(item.isJsonNull() ? null : reader.read(new Item(item)));
            }
            return list;
        }

        /** Converts to the scalar's Java type; AWSJSON objects arrive as their JSON text. */
        @Override
        @SuppressWarnings("unchecked")
        public <T> T readCustomType(ScalarType type) {
            if (e == null) return null;
            // No custom type adapter is consulted here, while Apollo decodes through the adapter
            // registered for the scalar. The value is converted by the scalar's Java type alone,
            // and a number of any other type becomes a Long when it is whole (3.0 gives 3) and a
            // Double otherwise (2.5 stays 2.5).
            Class<?> c = type.javaType();
            if (!e.isJsonPrimitive() || c == String.class) {
                return (T) (e.isJsonPrimitive() ? e.getAsString() : e.toString());
            }
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (c == Long.class || c == long.class) return (T) Long.valueOf(p.getAsLong());
            if (c == Integer.class || c == int.class) return (T) Integer.valueOf(p.getAsInt());
            if (c == Double.class || c == double.class) return (T) Double.valueOf(p.getAsDouble());
            if (c == Boolean.class || c == boolean.class || p.isBoolean()) return (T) Boolean.valueOf(p.getAsBoolean());
            if (p.isNumber()) {
                double d = p.getAsDouble();
                return (T) (d == Math.rint(d) ? (Object) p.getAsLong() : (Object) d);
            }
            return (T) p.getAsString();
        }
    }
}
