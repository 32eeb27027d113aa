// Stand-in for the app's back-end servers (portal, cms, clue, ad, paike, community...): one small HTTPS
// server on this machine over an in-memory store that is loaded from the seed files in stubs/seed.
// Its key is the PKCS12 key store named by the system property stubserver.keystore (password
// "stubserver"; the build makes target/stub-server.p12 with keytool), which its clients trust.
// Each area of the API registers its routes in its own class (PortalApi, ClueApi, ...).
package com.norrenia.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    public interface Handler {
        /** Returns the reply: a String is sent as it is, a {@link Reply} with its status, anything else as JSON. */
        Object handle(Request request) throws Exception;
    }

    /** A reply with an HTTP status other than 200. */
    public static class Reply {
        final int status;
        final Object body;
        final String contentType;

        public Reply(int status, Object body) {
            this(status, body, null);
        }

        public Reply(int status, Object body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    private static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, Pattern path, Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store = new Store();
    /** Every request line served, in order ("GET /public/apps"), once its handler has run, for the log and the tests. */
    public final List<String> log = new CopyOnWriteArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpsServer server;

    public StubServer() {
        PortalApi.register(this);
        UserApi.register(this);
        UserCenterApi.register(this);
        PaikeApi.register(this);
        ClueApi.register(this);
        HomeApi.register(this);
        CmsApi.register(this);
        DsApi.register(this);
        CommunityApi.register(this);
        CoreApi.register(this);
        store.addSeedMedia();
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        s.server.createContext("/", s::serve);
        s.server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        s.server.start();
        return s;
    }

    /** TLS with the key from the stubserver.keystore key store. */
    private static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("stubserver.keystore", "target/stub-server.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getHost() {
        return server.getAddress().getAddress().getHostAddress();
    }

    /** Base URL of this server as seen by its clients. */
    public String baseUrl() {
        return "https://" + getHost() + ":" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers a handler; the path is a regular expression whose groups the request carries. */
    public void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        System.out.println("[stub server] " + method + " " + ex.getRequestURI());
        Object out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            out = null;
            boolean found = false;
            for (Route r : routes) {
                Matcher m = r.path.matcher(path);
                if (r.method.equals(method) && m.matches()) {
                    Request req = new Request(this, ex, m);
                    synchronized (store) {
                        out = r.handler.handle(req);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                status = 404;
                out = error(404, "no such path: " + path);
            }
        } catch (ApiError e) {
            status = e.status;
            out = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error(500, String.valueOf(e));
        }
        log.add(method + " " + ex.getRequestURI());
        if (out instanceof Reply) {
            Reply r = (Reply) out;
            status = r.status;
            if (r.contentType != null) type = r.contentType;
            out = r.body;
        }
        byte[] bytes;
        if (out instanceof byte[]) {
            bytes = (byte[]) out;
        } else if (out instanceof String) {
            bytes = ((String) out).getBytes(StandardCharsets.UTF_8);
        } else if (out instanceof JsonElement) {
            bytes = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
        } else {
            bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static java.util.Map<String, Object> error(int code, String message) {
        java.util.Map<String, Object> m = new java.util.LinkedHashMap<>();
        m.put("error", code);
        m.put("message", message);
        return m;
    }

    /** Thrown by a handler to answer with an error status, code and message. */
    public static class ApiError extends RuntimeException {
        public final int status;
        public final int code;

        public ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Runs the server on its own: java ... com.norrenia.stubserver.StubServer [port] */
    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stub server on " + s.baseUrl());
    }
}
