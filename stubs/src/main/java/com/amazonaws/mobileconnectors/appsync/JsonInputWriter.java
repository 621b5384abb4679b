// Part of the AWS AppSync client runtime stand-in (see AWSAppSyncClient): the InputFieldWriter the
// generated variables and input types write the request's JSON variables through.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.ScalarType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;

final class JsonInputWriter implements InputFieldWriter {
    private final JsonObject json;

    JsonInputWriter(JsonObject json) {
        this.json = json;
    }

    static JsonElement toJson(Object value) {
        if (value == null) return JsonNull.INSTANCE;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return new JsonPrimitive(value.toString());
    }

    static JsonElement toJson(InputFieldMarshaller marshaller) throws IOException {
        if (marshaller == null) return JsonNull.INSTANCE;
        JsonObject object = new JsonObject();
        marshaller.marshal(new JsonInputWriter(object));
        return object;
    }

    @Override public void writeString(String name, String value) { json.add(name, toJson(value)); }
    @Override public void writeInt(String name, Integer value) { json.add(name, toJson(value)); }
    @Override public void writeLong(String name, Long value) { json.add(name, toJson(value)); }
    @Override public void writeDouble(String name, Double value) { json.add(name, toJson(value)); }
    @Override public void writeBoolean(String name, Boolean value) { json.add(name, toJson(value)); }
    /**
     * The scalar type is ignored here: the value goes out as a JSON number, a boolean or its
     * toString text, while Apollo encodes it through the custom type adapter registered for that
     * type.
     */
    @Override public void writeCustom(String name, ScalarType type, Object value) { json.add(name, toJson(value)); }
    @Override public void writeObject(String name, InputFieldMarshaller marshaller) throws IOException { json.add(name, toJson(marshaller)); }

    @Override
    public void writeList(String name, ListWriter listWriter) throws IOException {
        if (listWriter == null) {
            json.add(name, JsonNull.INSTANCE);
            return;
        }
        final JsonArray array = new JsonArray();
        listWriter.write(new ListItemWriter() {
            @Override public void writeString(String value) { array.add(toJson(value)); }
            @Override public void writeInt(Integer value) { array.add(toJson(value)); }
            @Override public void writeLong(Long value) { array.add(toJson(value)); }
            @Override public void writeDouble(Double value) { array.add(toJson(value)); }
            @Override public void writeBoolean(Boolean value) { array.add(toJson(value)); }
            @Override public void writeCustom(ScalarType type, Object value) { array.add(toJson(value)); }
            @Override public void writeObject(InputFieldMarshaller marshaller) throws IOException { array.add(toJson(marshaller)); }
        });
        json.add(name, array);
    }
}
