package cn.bradevo.arapp.helloarvideo.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import localaws.LocalAwsServer;

import org.junit.rules.ExternalResource;

/**
 * The local AWS stand-in server (localaws.LocalAwsServer: S3, Cognito, Pinpoint, AppSync) for
 * Robolectric tests, as a JUnit rule. The surefire configuration in pom.xml gives its settings.
 * <pre>
 *   &#64;Rule public final LocalAws localAws = new LocalAws();
 *       // before each test: a fresh copy of stubs/data in target/localaws-data, server started;
 *       // after it: server stopped (the ports are shared with other test JVMs on this machine,
 *       // so a start waits while another JVM holds them)
 *   LocalAws.data();                // that copy: a test may change data/buckets/&lt;bucket&gt;/&lt;key&gt;
 *   LocalAws.restart();             // re-reads data/backend.json after a test changed it
 *   LocalAws.stop();                // "server down"; LocalAws.start() brings it back
 *   LocalAws.await(() -> done[0]);  // idles the main looper until true (AppSync callbacks of calls
 *                                   // made on the main thread and TransferUtility callbacks come
 *                                   // there); AssertionError after 20 s
 *   LocalAws.table("ViewsDataPerVideo");  // an AppSync table as the server saved it
 *   LocalAws.pinpointEvents();            // the Pinpoint events received, as sent (EventType, ...)
 * </pre>
 */
public final class LocalAws extends ExternalResource {
    private static final File DATA = new File("target/localaws-data").getAbsoluteFile();

    @Override
    protected void before() throws IOException {
        LocalAwsServer.stop();
        copyData();
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public static File data() {
        return DATA;
    }

    /** Starts the server on data() unless it runs. */
    public static void start() throws IOException {
        if (!LocalAwsServer.isRunning()) {
            LocalAwsServer.start(DATA, Integer.parseInt(System.getProperty("localaws.port")));
        }
    }

    public static void restart() throws IOException {
        LocalAwsServer.stop();
        start();
    }

    public static void stop() {
        LocalAwsServer.stop();
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the local AWS server's answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static JsonArray table(String name) {
        JsonArray table = JsonParser.parseString(read("backend.json")).getAsJsonObject().getAsJsonArray(name);
        return table != null ? table : new JsonArray();
    }

    public static JsonArray pinpointEvents() {
        return new File(DATA, "pinpoint-events.json").exists()
                ? JsonParser.parseString(read("pinpoint-events.json")).getAsJsonArray() : new JsonArray();
    }

    private static String read(String name) {
        try {
            return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void copyData() throws IOException {
        Path source = new File(System.getProperty("localaws.data")).toPath();
        if (DATA.exists()) {
            try (Stream<Path> old = Files.walk(DATA.toPath())) {
                old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        try (Stream<Path> files = Files.walk(source)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, DATA.toPath().resolve(source.relativize(p).toString()));
            }
        }
    }
}
