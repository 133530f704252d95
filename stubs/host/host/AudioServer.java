package host;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the app's audio server (ws.example): serves the mp3 files under stubs/audio at the
 * same paths, /liveaarti/hindi_chalisa/<art_img>.mp3, on port 80 of this machine. The JVM's hosts
 * file (stubs/hosts) points ws.example here. Run on its own with main(), or started by the tests.
 */
public final class AudioServer {
    private static final Path ROOT = Paths.get("stubs", "audio").toAbsolutePath().normalize();
    private static HttpServer server;

    private AudioServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/", exchange -> {
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream body = exchange.getResponseBody()) {
                Files.copy(file, body);
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + ROOT + " on http://127.0.0.1:80/");
    }
}
