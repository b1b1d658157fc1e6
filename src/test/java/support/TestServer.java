/*
 * Serves canned bodies over HTTP on a loopback port the OS picks, and logs each request URI. Tests
 * fill bodies and cutShort by path, before or while requests run. url(path) builds the address to
 * give the code under test, and close stops the server.
 */
package support;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A server on 127.0.0.1 that keeps the paths asked for and answers the bodies put into it, else 404. */
public class TestServer implements AutoCloseable {
    private final HttpServer server;
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** Paths whose answer breaks off after half the body. */
    public final Set<String> cutShort = ConcurrentHashMap.newKeySet();

    public TestServer() throws IOException {
        // Port 0 binds any free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The full URI is logged, query string included. Lookups below use only the path, so
            // "/a?x=1" gets the body stored under "/a".
            paths.add(exchange.getRequestURI().toString());
            byte[] body = bodies.get(exchange.getRequestURI().getPath());
            boolean cut = cutShort.contains(exchange.getRequestURI().getPath());
            // A length of -1 sends a 404 with no body. A cut path sends length 0, which selects
            // chunked encoding, so the client cannot spot the short body from a Content-Length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : cut ? 0 : body.length);
            if (body != null) {
                OutputStream out = exchange.getResponseBody();
                out.write(body, 0, cut ? body.length / 2 : body.length);
                out.flush();
                if (cut) {
                    // Throwing after half the body makes the server close the connection without
                    // the final chunk, so the client's read fails or ends early.
                    throw new IOException("cut short");
                }
                out.close();
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        // The port is read back from the bound address because port 0 was requested.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
