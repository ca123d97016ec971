// Local stand-in for the app's own backend server. It listens on 127.0.0.1 only and answers the
// app's endpoints from an in-memory model seeded from seed.json. Run it with a port argument
// (0 = any free port), or start it in-process from a test with BackendServer.start(port).
package local.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {
    interface Handler { Object handle(Req r) throws Exception; }

    private record Route(boolean auth, Handler handler) { }

    /** Thrown by a handler to answer with a bare HTTP status instead of a 200 body. */
    static final class Status extends RuntimeException {
        final int code;
        Status(int code, String message) { super(message); this.code = code; }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final String origin;
    final Store store;
    final Security security = new Security();
    boolean verbose;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        origin = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(origin);
        AccountApi.register(this);
        CatalogApi.register(this);
        ShoppingApi.register(this);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server bound to 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) throws IOException { return new BackendServer(port); }

    public int port() { return http.getAddress().getPort(); }

    /** The origin the app should use as its base URL, with a trailing slash. */
    public String baseUrl() { return origin; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The one-time code last sent to this email (register or delete account), or null. */
    public String otpFor(String email) {
        synchronized (store) {
            Store.Otp otp = store.otps.get(email.trim().toLowerCase());
            return otp == null ? null : otp.code;
        }
    }

    /** The names of the registered users (email in lower case to name). */
    public Map<String, String> users() {
        synchronized (store) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (Store.User u : store.users.values()) copy.put(u.email.toLowerCase(), u.name);
            return copy;
        }
    }

    /** The items ticked off on this user's shopping list (English names, or the typed text). */
    public List<String> checkedItems(String email) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            Store.User u = store.userByEmail(email);
            for (Store.ListItem li : u == null ? List.<Store.ListItem>of() : store.owners.getOrDefault("u" + u.id, new Store.Owner()).list) {
                JsonObject item = store.itemById.get(li.itemId);
                if (li.checked) out.add(item == null ? li.freeText : item.get("Name_en").getAsString());
            }
            return out;
        }
    }

    /** For tests only: the store has been paid for this user's subscription to productId (nothing in the app or the start calls it). */
    public void markSubscriptionPaid(String email, String productId) {
        synchronized (store) { store.userByEmail(email).paidProduct = productId; }
    }

    /** Sets the app-settings value served under either of the key's names, as an operator would. */
    public void setAppSetting(String name, String value) {
        synchronized (store) { store.appSettings.replaceAll((k, v) -> List.of(k.split("\\|")).contains(name) ? value : v); }
    }

    /** The SaveAnalyticsActivity events received so far, as the app sent them. */
    public List<JsonObject> analytics() {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : store.analytics) copy.add(o.deepCopy());
            return copy;
        }
    }

    /** The feedback messages received so far, as the app sent them. */
    public List<JsonObject> feedback() {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject o : store.feedback) copy.add(o.deepCopy());
            return copy;
        }
    }

    /** The RememberMe value of each login request received so far, as the app sent it. */
    public List<String> rememberMe() {
        synchronized (store) { return new ArrayList<>(store.rememberMe); }
    }

    /** The saved customer settings of each user and guest device. */
    public List<Map<String, String>> customerSettings() {
        synchronized (store) {
            List<Map<String, String>> copy = new ArrayList<>();
            for (Store.Owner o : store.owners.values()) copy.add(new HashMap<>(o.settings));
            return copy;
        }
    }

    /** Changes how long newly issued access and refresh tokens stay valid. */
    public void setTokenLifetimes(Duration access, Duration refresh) {
        security.accessTtl = access;
        security.refreshTtl = refresh;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.verbose = true;
        System.out.println("backend listening on " + server.baseUrl());
    }

    void route(String method, String path, boolean auth, Handler handler) {
        routes.put(method + " " + path.toLowerCase(), new Route(auth, handler));
    }

    void log(String line) {
        if (verbose) System.out.println(line);
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (ex.getRequestMethod().equals("GET") && path.startsWith("img/")) {
                out = image(path);
                type = "image/png";
            } else if (ex.getRequestMethod().equals("GET") && path.equals("localizations/android/languages.zip")) {
                synchronized (store) { out = stringsZip(); }
                type = "application/zip";
            } else {
                Route route = routes.get(ex.getRequestMethod() + " " + path.toLowerCase());
                if (route == null) throw new Status(404, "No such endpoint");
                Req req = new Req(ex);
                if (route.auth) security.checkBearer(req.header("authorization"));
                Object result;
                synchronized (store) { result = route.handler.handle(req); }
                out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Status s) {
            status = s.code;
            out = gson.toJson(json("code", s.code, "message", s.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            out = gson.toJson(json("code", 400, "message", "Malformed request body")).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = gson.toJson(json("code", 500, "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        log(ex.getRequestMethod() + " /" + path + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** A solid placeholder picture whose colour follows from its name; flyer pages are 640 px, the size their offers' coords assume. */
    private synchronized byte[] image(String path) throws IOException {
        byte[] cached = images.get(path);
        if (cached != null) return cached;
        int size = path.startsWith("img/flyer-") ? 640 : 240;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) img.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        images.put(path, bytes.toByteArray());
        return bytes.toByteArray();
    }

    /** The text table as Android resource files, one {folder}/strings.xml each, in a zip. */
    private byte[] stringsZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> folder : store.strings.entrySet()) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                for (Map.Entry<String, JsonElement> e : folder.getValue().getAsJsonObject().entrySet()) {
                    xml.append("    <string name=\"").append(e.getKey()).append("\">")
                            .append(e.getValue().getAsString().replace("&", "&amp;").replace("<", "&lt;")).append("</string>\n");
                }
                zip.putNextEntry(new ZipEntry(folder.getKey() + "/strings.xml"));
                zip.write(xml.append("</resources>\n").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /** An ordered JSON object from key/value pairs. */
    static Map<String, Object> json(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** One request: lower-case headers, query parameters and the JSON body ({} when empty). */
    static final class Req {
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;

        Req(HttpExchange ex) throws IOException {
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

        String header(String name) { return headers.getOrDefault(name, ""); }

        String queryParam(String name) { return query.getOrDefault(name, ""); }

        boolean has(String key) { return body.has(key) && !body.get(key).isJsonNull(); }

        String text(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) return "";
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        int integer(String key) { return toInt(text(key)); }

        double decimal(String key) {
            try { return Double.parseDouble(text(key)); } catch (NumberFormatException e) { return 0; }
        }

        boolean flag(String key) { return text(key).equalsIgnoreCase("true") || text(key).equals("1"); }

        /** A comma-separated id list, e.g. "3, 8" gives [3, 8]; parts that are not numbers are skipped. */
        List<Integer> ids(String key) { return idList(text(key)); }

        /** The caller's user id: the body's userid, else the customerid header; 0 for a guest. */
        int user() { return has("userid") ? integer("userid") : toInt(header("customerid")); }
    }

    static int toInt(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) {
            try { return (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e2) { return 0; }
        }
    }

    static List<Integer> idList(String text) {
        List<Integer> ids = new ArrayList<>();
        for (String part : text.split(",")) {
            int id = toInt(part);
            if (id != 0) ids.add(id);
        }
        return ids;
    }
}
