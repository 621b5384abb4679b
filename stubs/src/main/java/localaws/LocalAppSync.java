// Part of the AWS services stand-in (see LocalAwsServer): AppSync. Resolves the app's operations
// against <data>/backend.json and answers with exactly the fields the query text selects. Tables:
//   "DeprecatedAppKeys": ["key", ...]
//   "Campaign": [{title, userId, isPublic, items, tags, description, userDisplayName, searchKeywords}]
//   "ItemTotalAnalytics": [{bradeVoId, maxViews, views, actionType, actionData, description, displayName,
//       premium, updatedAt (AWSJSON text), imageFileLocation/videoFileLocation {bucket, region, key},
//       campaign {title, userId} (completed from the Campaign table)}]
//   "ViewsDataPerVideo": [rows as the create mutations' input; mutations append and save the file]
package localaws;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the whole backend as one JSON tree in memory, read once in the constructor. Requests run
 * one at a time because execute is synchronized, and only the create mutations write the tree back
 * to the file. Unlike AppSync, nothing is checked against a schema, so an unknown field inside a
 * selection comes back as null rather than as a validation error.
 */
final class LocalAppSync {
    private final File file;
    private final JsonObject backend;

    LocalAppSync(File file) throws IOException {
        this.file = file;
        this.backend = file.exists()
                ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                : new JsonObject();
    }

    /** One GraphQL request {query, variables} -> {data} or {data: null, errors: [{message}]}. */
    synchronized String execute(String requestBody) throws IOException {
        JsonObject request = JsonParser.parseString(requestBody).getAsJsonObject();
        JsonElement variables = request.get("variables");
        JsonObject answer = new JsonObject();
        try {
            Parser parser = new Parser(request.get("query").getAsString(),
                    variables != null && variables.isJsonObject() ? variables.getAsJsonObject() : new JsonObject());
            JsonObject data = new JsonObject();
            for (Field field : parser.operation()) {
                data.add(field.alias, project(resolve(field.name, field.args), field.selection, typeOf(field.name)));
            }
            answer.add("data", data);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("message", String.valueOf(e.getMessage()));
            error.addProperty("errorType", "LocalAppSyncError");
            JsonArray errors = new JsonArray();
            errors.add(error);
            // A failure in any field nulls the whole data object. A GraphQL field error would null
            // only that field and keep the fields that resolved.
            answer.add("data", JsonNull.INSTANCE);
            answer.add("errors", errors);
        }
        return answer.toString();
    }

    private JsonElement resolve(String name, JsonObject args) throws IOException {
        switch (name) {
            case "isDeprecatedAppKey":
                return new JsonPrimitive(table("DeprecatedAppKeys").contains(args.get("appKey")));
            case "getItemTotalAnalytics":
                return item(args.get("bradeVoId"));
            case "batchGetItemTotalAnalytics": {
                JsonArray found = new JsonArray();
                for (JsonElement id : args.getAsJsonArray("bradeVoIds")) {
                    JsonElement item = item(id);
                    if (!item.isJsonNull()) found.add(item);
                }
                return found;
            }
            case "getCampaign": {
                JsonObject key = args.has("input") ? args.getAsJsonObject("input") : args;
                return campaign(key.get("title"), key.get("userId"));
            }
            case "searchCampaigns":
                return search(args.get("filter"));
            case "getViewsDataPerVideo":
                return find("ViewsDataPerVideo", "id", args.get("id"));
            case "createViewsDataPerVideo": {
                table("ViewsDataPerVideo").add(args.get("input"));
                save();
                return args.get("input");
            }
            case "batchCreateViewsDataPerVideo": {
                table("ViewsDataPerVideo").addAll(args.getAsJsonArray("input"));
                save();
                return args.get("input");
            }
            default:
                throw new IllegalArgumentException("Unknown field '" + name + "'");
        }
    }

    private JsonElement item(JsonElement bradeVoId) {
        JsonElement item = find("ItemTotalAnalytics", "bradeVoId", bradeVoId);
        if (item.isJsonObject() && item.getAsJsonObject().has("campaign")) {
            JsonObject copy = item.deepCopy().getAsJsonObject();
            JsonObject ref = copy.getAsJsonObject("campaign");
            JsonElement campaign = campaign(ref.get("title"), ref.get("userId"));
            if (!campaign.isJsonNull()) copy.add("campaign", campaign);
            return copy;
        }
        return item;
    }

    private JsonElement campaign(JsonElement title, JsonElement userId) {
        for (JsonElement c : table("Campaign")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("title").equals(title) && o.get("userId").equals(userId)) return o;
        }
        return JsonNull.INSTANCE;
    }

    /** Campaigns that pass the Table*FilterInput filter (eq, ne, contains, notContains, beginsWith, and/or/not). */
    private JsonElement search(JsonElement filter) {
        JsonArray items = new JsonArray();
        for (JsonElement c : table("Campaign")) {
            if (matches(c.getAsJsonObject(), filter)) items.add(c);
        }
        JsonObject connection = new JsonObject();
        connection.add("items", items);
        // Always null, and no limit argument is applied, so every matching campaign comes back in
        // one page, unlike the paged search of the real service.
        connection.add("nextToken", JsonNull.INSTANCE);
        return connection;
    }

    private static boolean matches(JsonObject row, JsonElement filter) {
        if (filter == null || !filter.isJsonObject()) return true;
        for (Map.Entry<String, JsonElement> f : filter.getAsJsonObject().entrySet()) {
            if (f.getValue().isJsonNull()) continue;
            boolean ok;
            if (f.getKey().equals("and") || f.getKey().equals("or")) {
                boolean and = f.getKey().equals("and");
                ok = and;
                for (JsonElement sub : f.getValue().getAsJsonArray()) {
                    ok = and ? ok && matches(row, sub) : ok || matches(row, sub);
                }
            } else if (f.getKey().equals("not")) {
                ok = !matches(row, f.getValue());
            } else {
                ok = true;
                for (Map.Entry<String, JsonElement> c : f.getValue().getAsJsonObject().entrySet()) {
                    ok &= c.getValue().isJsonNull() || test(row.get(f.getKey()), c.getKey(), c.getValue());
                }
            }
            if (!ok) return false;
        }
        return true;
    }

    private static boolean test(JsonElement value, String op, JsonElement arg) {
        String s = value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
        String a = arg.getAsString();
        boolean contains = s != null && (value.isJsonArray() ? value.getAsJsonArray().contains(arg) : s.contains(a));
        switch (op) {
            case "eq": return a.equals(s);
            case "ne": return !a.equals(s);
            case "contains": return contains;
            case "notContains": return !contains;
            case "beginsWith": return s != null && s.startsWith(a);
            default: throw new IllegalArgumentException("Unsupported filter '" + op + "'");
        }
    }

    private JsonElement find(String table, String keyName, JsonElement key) {
        for (JsonElement row : table(table)) {
            if (key != null && key.equals(row.getAsJsonObject().get(keyName))) return row;
        }
        return JsonNull.INSTANCE;
    }

    private JsonArray table(String name) {
        if (!backend.has(name)) backend.add(name, new JsonArray());
        return backend.getAsJsonArray(name);
    }

    private void save() throws IOException {
        writeWhole(file, new GsonBuilder().setPrettyPrinting().create().toJson(backend).getBytes(StandardCharsets.UTF_8));
    }

    // Written beside and moved over, so that a reader never sees a half-written file.
    static void writeWhole(File file, byte[] bytes) throws IOException {
        File next = new File(file.getPath() + ".next");
        Files.write(next.toPath(), bytes);
        Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    private static String typeOf(String field) {
        switch (field) {
            case "getItemTotalAnalytics":
            case "batchGetItemTotalAnalytics":
                return "ItemTotalAnalytics";
            case "campaign":
            case "getCampaign":
            case "items":
                return "Campaign";
            case "searchCampaigns":
                return "SearchableCampaignConnection";
            case "imageFileLocation":
            case "videoFileLocation":
                return "S3Object";
            default:
                return "ViewsDataPerVideo";
        }
    }

    /** The value cut down to the selection set; __typename added where selected. */
    private static JsonElement project(JsonElement value, List<Field> selection, String typename) {
        if (value == null || value.isJsonNull()) return JsonNull.INSTANCE;
        if (selection == null) return value;
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : value.getAsJsonArray()) out.add(project(item, selection, typename));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Field f : selection) {
            out.add(f.alias, f.name.equals("__typename") ? new JsonPrimitive(typename)
                    : project(value.getAsJsonObject().get(f.name), f.selection, typeOf(f.name)));
        }
        return out;
    }

    private static final class Field {
        String alias;
        String name;
        JsonObject args = new JsonObject();
        List<Field> selection;
    }

    /** A tiny GraphQL parser: one operation, fields with aliases, arguments and inline fragments. */
    private static final class Parser {
        private final List<String> tokens = new ArrayList<>();
        private final JsonObject variables;
        private int pos;

        Parser(String text, JsonObject variables) {
            this.variables = variables;
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("#[^\\n]*|\"(?:[^\"\\\\]|\\\\.)*\"|\\.\\.\\.|[{}()\\[\\]:$!=@]|-?[0-9][0-9.eE+-]*|[_A-Za-z][_0-9A-Za-z]*")
                    .matcher(text);
            while (m.find()) {
                if (!m.group().startsWith("#")) tokens.add(m.group());
            }
        }

        List<Field> operation() {
            while (!tokens.get(pos).equals("{")) pos++;
            return selectionSet();
        }

        private String next() {
            return tokens.get(pos++);
        }

        private void expect(String token) {
            if (!next().equals(token)) throw new IllegalArgumentException("Syntax error near '" + tokens.get(pos - 1) + "'");
        }

        private List<Field> selectionSet() {
            expect("{");
            List<Field> fields = new ArrayList<>();
            while (!tokens.get(pos).equals("}")) {
                if (tokens.get(pos).equals("...")) {
                    pos++;
                    expect("on");
                    // The type condition is read and thrown away, so the fields of every inline
                    // fragment are merged whatever the value's type. GraphQL applies a fragment
                    // only when the type matches.
                    next();
                    fields.addAll(selectionSet());
                    continue;
                }
                Field f = new Field();
                f.alias = f.name = next();
                if (tokens.get(pos).equals(":")) {
                    pos++;
                    f.name = next();
                }
                if (tokens.get(pos).equals("(")) {
                    pos++;
                    while (!tokens.get(pos).equals(")")) {
                        String arg = next();
                        expect(":");
                        f.args.add(arg, value());
                    }
                    pos++;
                }
                if (tokens.get(pos).equals("{")) f.selection = selectionSet();
                fields.add(f);
            }
            pos++;
            return fields;
        }

        private JsonElement value() {
            String t = next();
            switch (t) {
                case "$": {
                    JsonElement v = variables.get(next());
                    return v == null ? JsonNull.INSTANCE : v;
                }
                case "[": {
                    JsonArray list = new JsonArray();
                    while (!tokens.get(pos).equals("]")) list.add(value());
                    pos++;
                    return list;
                }
                case "{": {
                    JsonObject object = new JsonObject();
                    while (!tokens.get(pos).equals("}")) {
                        String name = next();
                        expect(":");
                        object.add(name, value());
                    }
                    pos++;
                    return object;
                }
                case "true":
                case "false":
                    return new JsonPrimitive(Boolean.parseBoolean(t));
                case "null":
                    return JsonNull.INSTANCE;
                default:
                    if (t.startsWith("\"")) return JsonParser.parseString(t);
                    if (Character.isDigit(t.charAt(0)) || t.startsWith("-")) return new JsonPrimitive(new java.math.BigDecimal(t));
                    return new JsonPrimitive(t);
            }
        }
    }
}
