// Stand-in for the AWS services the app reaches (S3, Cognito Identity, Pinpoint, AppSync): one small
// HTTPS server on loopback. The real SDK clients find it through settings only (regions override
// file, hosts file, trust store, res/raw/awsconfiguration.json). Data folder layout:
//   <data>/buckets/<bucket>/<key>   S3 objects (ListObjects v1 with prefix/marker/max-keys, GetObject with Range)
//   <data>/backend.json             AppSync tables (see LocalAppSync); mutations are written back to it
//   <data>/pinpoint-events.json     every Pinpoint event received (written by the server)
// Requests to the hosts of localaws.cdnHosts (the video CDN) get the objects of bucket localaws.cdnBucket.
package localaws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers S3, Cognito Identity, Pinpoint and AppSync calls from files in a data folder instead of
 * from AWS. handle picks the service by the X-Amz-Target header, then by path, then by Host, and
 * each branch writes its own reply. start must run before any request because it sets dataDir and
 * appSync. Unlike the real services, it checks no request signature or credentials and answers for
 * any identity pool or Pinpoint app it is asked about.
 */
public final class LocalAwsServer {
    // Kept in the system properties: Robolectric loads this class once per sandbox, the port is one per JVM.
    @SuppressWarnings("unchecked")
    private static final List<HttpsServer> servers = (List<HttpsServer>) System.getProperties()
            .computeIfAbsent("localaws.servers", k -> Collections.synchronizedList(new ArrayList<HttpsServer>()));
    private static File dataDir;
    private static LocalAppSync appSync;

    private LocalAwsServer() {}

    /**
     * Serves the data folder on 127.0.0.1:port (the port of the settings, system property
     * localaws.port) and on localaws.pinpointPort when set (Pinpoint's own host name, see the hosts
     * file), with the key store of localaws.keystore and localaws.keystorePassword. Waits up to
     * 3 minutes while another process holds a port.
     */
    public static synchronized void start(File data, int port) throws IOException {
        stop();
        dataDir = data;
        appSync = new LocalAppSync(new File(data, "backend.json"));
        SSLContext ssl = sslContext();
        bind(port, ssl);
        String pinpointPort = System.getProperty("localaws.pinpointPort");
        if (pinpointPort != null) {
            bind(Integer.parseInt(pinpointPort), ssl);
        }
    }

    public static synchronized void stop() {
        for (HttpsServer server : servers) {
            server.stop(0);
        }
        servers.clear();
    }

    public static boolean isRunning() {
        return !servers.isEmpty();
    }

    private static SSLContext sslContext() throws IOException {
        try {
            char[] password = System.getProperty("localaws.keystorePassword").toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(System.getProperty("localaws.keystore"))) {
                keyStore.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (Exception e) {
            throw new IOException("localaws key store: " + e, e);
        }
    }

    private static void bind(int port, SSLContext ssl) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                server.setHttpsConfigurator(new HttpsConfigurator(ssl));
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "localaws");
                    t.setDaemon(true);
                    return t;
                }));
                server.createContext("/", LocalAwsServer::handle);
                server.start();
                servers.add(server);
                return;
            } catch (BindException e) {
                if (attempt >= 360) throw e;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
    }

    private static void handle(HttpExchange ex) {
        try {
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            String path = ex.getRequestURI().getPath();
            if (target != null && target.startsWith("AWSCognitoIdentityService.")) {
                cognito(ex, target.substring(target.indexOf('.') + 1));
            } else if (path.startsWith("/v1/apps/")) {
                pinpoint(ex, path);
            } else if (path.equals("/graphql")) {
                String answer = appSync.execute(body(ex));
                send(ex, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            } else if (Arrays.asList(System.getProperty("localaws.cdnHosts", "").split(" ")).contains(host(ex))) {
                // the video CDN: its objects are those of one bucket
                s3(ex, "/" + System.getProperty("localaws.cdnBucket") + path);
            } else {
                s3(ex, path);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static String host(HttpExchange ex) {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        return host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
    }

    /* ---- Cognito Identity: any pool, stand-in credentials ---- */

    private static void cognito(HttpExchange ex, String action) throws IOException {
        JsonObject request = JsonParser.parseString(body(ex)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        if (action.equals("GetId")) {
            String pool = request.get("IdentityPoolId").getAsString();
            // Any pool id is accepted and each call makes a new random identity, unlike Cognito,
            // which rejects unknown pools.
            answer.addProperty("IdentityId", pool.substring(0, pool.indexOf(':') + 1) + UUID.randomUUID());
        } else if (action.equals("GetCredentialsForIdentity")) {
            JsonObject credentials = new JsonObject();
            // The key, secret and token are the same fixed values for every identity, where
            // Cognito issues new temporary credentials each time.
            credentials.addProperty("AccessKeyId", "LOCALAWSACCESSKEY");
            credentials.addProperty("SecretKey", "localaws-secret");
            credentials.addProperty("SessionToken", "localaws-session");
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.add("IdentityId", request.get("IdentityId"));
            answer.add("Credentials", credentials);
        } else {
            // Only GetId and GetCredentialsForIdentity are served; every other Cognito Identity
            // action gets this error here, though the real service supports it.
            send(ex, 400, "application/x-amz-json-1.1", "{\"__type\":\"InvalidParameterException\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/x-amz-json-1.1", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    /* ---- Pinpoint: endpoint updates are accepted, events are accepted and kept ---- */

    private static void pinpoint(HttpExchange ex, String path) throws IOException {
        JsonObject answer = new JsonObject();
        if (path.endsWith("/events")) {
            JsonObject batch = JsonParser.parseString(body(ex)).getAsJsonObject().getAsJsonObject("BatchItem");
            JsonObject results = new JsonObject();
            JsonArray received = new JsonArray();
            for (Map.Entry<String, JsonElement> endpoint : batch.entrySet()) {
                JsonObject item = new JsonObject();
                item.add("EndpointItemResponse", accepted());
                JsonObject eventResults = new JsonObject();
                JsonObject events = endpoint.getValue().getAsJsonObject().getAsJsonObject("Events");
                for (Map.Entry<String, JsonElement> event : events.entrySet()) {
                    received.add(event.getValue());
                    eventResults.add(event.getKey(), accepted());
                }
                item.add("EventsItemResponse", eventResults);
                results.add(endpoint.getKey(), item);
            }
            keepEvents(received);
            answer.add("Results", results);
        } else {
            // The endpoint update is read and then dropped, so nothing about endpoints is stored,
            // unlike Pinpoint.
            body(ex);
            answer = accepted();
            answer.addProperty("RequestID", UUID.randomUUID().toString());
        }
        send(ex, 202, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void keepEvents(JsonArray received) throws IOException {
        File file = new File(dataDir, "pinpoint-events.json");
        JsonArray kept = file.exists() ? JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray() : new JsonArray();
        kept.addAll(received);
        LocalAppSync.writeWhole(file, kept.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject accepted() {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 202);
        o.addProperty("Message", "Accepted");
        return o;
    }

    /* ---- S3: path-style /<bucket>/<key> over <data>/buckets ---- */

    private static void s3(HttpExchange ex, String path) throws Exception {
        String[] parts = path.substring(1).split("/", 2);
        File bucketDir = new File(dataDir, "buckets/" + parts[0]);
        String key = parts.length > 1 ? parts[1] : "";
        if (parts[0].isEmpty() || !bucketDir.isDirectory()) {
            s3Error(ex, "NoSuchBucket");
        } else if (key.isEmpty()) {
            list(ex, parts[0], bucketDir);
        } else {
            File file = new File(bucketDir, key);
            if (!file.isFile()) {
                s3Error(ex, "NoSuchKey");
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().add("ETag", "\"" + md5(bytes) + "\"");
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            int status = 200;
            String range = ex.getRequestHeaders().getFirst("Range");
            // Only the bytes=first-last and bytes=first- forms match. A suffix range such as
            // bytes=-500 falls through to the whole object with status 200, where S3 would serve
            // the last 500 bytes with 206.
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m != null && m.matches()) {
                int from = Integer.parseInt(m.group(1));
                int to = m.group(2).isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(m.group(2)), bytes.length - 1);
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
                bytes = java.util.Arrays.copyOfRange(bytes, from, Math.max(from, to + 1));
                status = 206;
            }
            if (ex.getRequestMethod().equals("HEAD")) {
                ex.getResponseHeaders().add("Content-Length", String.valueOf(bytes.length));
                ex.sendResponseHeaders(status, -1);
            } else {
                send(ex, status, "application/octet-stream", bytes);
            }
        }
    }

    private static void list(HttpExchange ex, String bucket, File bucketDir) throws Exception {
        Map<String, String> q = query(ex);
        String prefix = q.getOrDefault("prefix", "");
        String marker = q.getOrDefault("marker", "");
        int maxKeys = Integer.parseInt(q.getOrDefault("max-keys", "1000"));
        List<String> keys = new ArrayList<>();
        // Any delimiter parameter is ignored, so keys under sub-folders are listed one by one and
        // no CommonPrefixes come back, unlike S3.
        collectKeys(bucketDir, "", keys);
        Collections.sort(keys);
        StringBuilder contents = new StringBuilder();
        int count = 0;
        boolean truncated = false;
        for (String key : keys) {
            if (!key.startsWith(prefix) || key.compareTo(marker) <= 0) continue;
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            count++;
            File file = new File(bucketDir, key);
            // Every key gets the same fixed LastModified rather than its file's time, which S3
            // would give.
            contents.append("<Contents><Key>").append(xml(key)).append("</Key><LastModified>2020-01-01T00:00:00.000Z</LastModified>")
                    .append("<ETag>&quot;").append(md5(Files.readAllBytes(file.toPath()))).append("&quot;</ETag><Size>").append(file.length())
                    .append("</Size><StorageClass>STANDARD</StorageClass></Contents>");
        }
        String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">"
                + "<Name>" + xml(bucket) + "</Name><Prefix>" + xml(prefix) + "</Prefix><Marker>" + xml(marker) + "</Marker>"
                + "<MaxKeys>" + maxKeys + "</MaxKeys><IsTruncated>" + truncated + "</IsTruncated>" + contents + "</ListBucketResult>";
        send(ex, 200, "application/xml", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void collectKeys(File dir, String prefix, List<String> keys) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collectKeys(f, prefix + f.getName() + "/", keys);
            else keys.add(prefix + f.getName());
        }
    }

    private static void s3Error(HttpExchange ex, String code) throws IOException {
        String answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message><RequestId>localaws</RequestId></Error>";
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        if (ex.getRequestMethod().equals("HEAD")) ex.sendResponseHeaders(404, -1);
        else send(ex, 404, "application/xml", bytes);
    }

    /* ---- helpers ---- */

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
