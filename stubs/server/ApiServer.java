// Stand-in for the app's API server (Urls.BASE_URL) and its media server, which cannot be had. It
// answers the endpoints ApiInterface names from its own state (codes sent, accounts, tokens) and its
// data in stubs/server/data, serves the services' icons under storage/, and serves a sample page and
// its files itself, so that a whole download runs on this machine. Run alone: java server.ApiServer [port]
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final String LOGIN_ERROR = "مشکل در ورود به سیستم، شماره یا رمز عبور اشتباه است";
    private static final Pattern PHONE = Pattern.compile("0?9\\d{9}");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    private static final Pattern LINK = Pattern.compile("<a\\s[^>]*href=\"([^\"]+)\"[^>]*>([^<]*)</a>|\\ssrc=\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO = Pattern.compile("3gpp|avi|flv|m4v|mkv|mov|mp4|mpeg|mpg|webm|wmv");
    private static final Pattern IMAGE = Pattern.compile("bmp|gif|jpg|jpeg|png|svg|tiff");
    private static final DateTimeFormatter EXPIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC);

    static class Account {
        final String phone;
        final String password;
        volatile Instant paidUntil;
        long total, success, failed;

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }
    }

    public final SmsGateway sms = new SmsGateway();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final JsonArray plans = gson.fromJson(data("plans.json"), JsonArray.class);
    private final JsonArray services = gson.fromJson(data("services.json"), JsonArray.class);
    private final Map<String, Long> files = gson.fromJson(data("files.json"), new TypeToken<Map<String, Long>>() {}.getType());

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server stand-in at " + server.baseUrl() + " (sample page: " + server.baseUrl() + "sample/page.html)");
    }

    /**
     * Starts on the given port of this machine's loopback address; 0 takes a free one.
     */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        // Requests run on a pool: resolving a page of this server fetches it from itself.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Marks the account of phone as paid until the given instant.
     */
    public void setPaidUntil(String phone, Instant until) {
        accounts.get(phone).paidUntil = until;
    }

    private static String data(String name) {
        return new String(bytes(name), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(String name) {
        try (InputStream in = ApiServer.class.getResourceAsStream("data/" + name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/files/")) {
            serveFile(exchange, path.substring("/files/".length()));
            return;
        }
        if (path.equals("/sample/page.html")) {
            send(exchange, 200, "text/html; charset=utf-8", bytes("page.html"));
            return;
        }
        if (path.startsWith("/storage/") && isServicePic(path.substring("/storage/".length()))) {
            send(exchange, 200, "image/png", bytes(path.substring(1)));
            return;
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        JsonObject reply;
        switch (path) {
            case "/api/loginViaPhone": reply = loginViaPhone(query.getOrDefault("phone", "")); break;
            case "/api/loginSession/verify": reply = verify(query.getOrDefault("phone", ""), query.get("code")); break;
            case "/api/loginViaPassword": reply = loginViaPassword(query.getOrDefault("phone", ""), query.get("password")); break;
            case "/api/plan/get": reply = ok(); reply.add("plans", plans); break;
            case "/api/plan/single": reply = singlePlan(); break;
            case "/api/service/get": reply = ok(); reply.add("services", services); break;
            case "/api/video/download": reply = links(query.getOrDefault("url", "")); break;
            default:
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        count(exchange.getRequestHeaders().getFirst("Authorization"), reply.get("ok").getAsBoolean());
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Icons are served for the pics its services data names, each a placeholder in data/storage.
     */
    private boolean isServicePic(String pic) {
        for (JsonElement service : services) {
            if (service.getAsJsonObject().get("pic").getAsString().equals(pic)) return true;
        }
        return false;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /**
     * A request with a known Bearer token counts for its user, as a success when its reply is ok.
     */
    private void count(String authorization, boolean ok) {
        Account account = authorization == null ? null : tokens.get(authorization.replaceFirst("^Bearer ", ""));
        if (account == null) return;
        synchronized (account) {
            account.total++;
            if (ok) account.success++;
            else account.failed++;
        }
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", true);
        return reply;
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", false);
        reply.addProperty("error", message);
        return reply;
    }

    private JsonObject loginViaPhone(String phone) {
        if (!PHONE.matcher(phone).matches()) return error("شماره تلفن همراه معتبر نیست");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        sms.send(phone, "کد تایید شما: " + code);
        JsonObject reply = ok();
        reply.addProperty("text", "کد تایید ارسال شد");
        return reply;
    }

    private JsonObject verify(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) return error("کد تایید اشتباه است");
        codes.remove(phone);
        Account account = accounts.computeIfAbsent(phone, p -> new Account(p, Long.toString(random.nextLong() & Long.MAX_VALUE, 36)));
        return login(account);
    }

    private JsonObject loginViaPassword(String phone, String password) {
        Account account = accounts.get(phone);
        if (account == null || !account.password.equals(password)) return error(LOGIN_ERROR);
        return login(account);
    }

    /**
     * A new token and the user; an account is expired until it is paid for a time still to come.
     */
    private JsonObject login(Account account) {
        String token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        tokens.put(token, account);
        Instant paidUntil = account.paidUntil;
        JsonObject user = new JsonObject();
        user.addProperty("phone", account.phone);
        user.addProperty("password", account.password);
        user.addProperty("expire_date", paidUntil == null ? null : EXPIRE_DATE.format(paidUntil));
        user.addProperty("activated", true);
        synchronized (account) {
            user.addProperty("total_downloads", account.total);
            user.addProperty("success_downloads", account.success);
            user.addProperty("failed_downloads", account.failed);
        }
        JsonObject reply = ok();
        JsonObject tokenObject = new JsonObject();
        tokenObject.addProperty("token", token);
        reply.add("token", tokenObject);
        reply.add("user", user);
        reply.addProperty("expired", paidUntil == null || !paidUntil.isAfter(Instant.now()));
        return reply;
    }

    private JsonObject singlePlan() {
        JsonObject plan = plans.get(0).getAsJsonObject();
        JsonObject reply = ok();
        reply.addProperty("text", plan.get("title").getAsString());
        reply.addProperty("url", plan.get("url").getAsString());
        return reply;
    }

    /**
     * Reads the page (from this machine only) and answers its title and its links to videos and
     * images.
     */
    private JsonObject links(String pageUrl) {
        String page;
        try {
            URL url = new URL(pageUrl);
            if (!InetAddress.getByName(url.getHost()).isLoopbackAddress()) return error("فقط صفحات همین دستگاه خوانده می شوند");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection.getResponseCode() != 200) return error("صفحه مورد نظر در دسترس نیست");
            try (InputStream in = connection.getInputStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | IllegalArgumentException e) {
            return error("صفحه مورد نظر در دسترس نیست");
        }
        JsonObject links = new JsonObject();
        Matcher title = TITLE.matcher(page);
        links.addProperty("title", title.find() ? title.group(1).trim() : "");
        JsonArray videos = new JsonArray();
        JsonArray images = new JsonArray();
        for (Matcher link = LINK.matcher(page); link.find(); ) {
            String href = link.group(1) != null ? link.group(1) : link.group(3);
            String path = URI.create(href).getPath();
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
            JsonObject item = new JsonObject();
            item.addProperty("url", URI.create(pageUrl).resolve(href).toString());
            item.addProperty("ext", ext);
            item.addProperty("title", link.group(2) != null ? link.group(2).trim() : "");
            if (VIDEO.matcher(ext).matches()) videos.add(item);
            else if (IMAGE.matcher(ext).matches()) images.add(item);
        }
        links.add("videos", videos);
        links.add("images", images);
        JsonObject reply = ok();
        reply.add("links", links);
        return reply;
    }

    /**
     * A file's bytes are made from its name and offset; a Range request gets the rest from its
     * start. They go out at about 4 MB/s, as over a network, so a download can be paused.
     */
    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Long size = files.get(name);
        if (size == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        long from = range == null ? 0 : Long.parseLong(range.replaceFirst("^bytes=(\\d+)-.*$", "$1"));
        if (from >= size) {
            exchange.getResponseHeaders().add("Content-Range", "bytes */" + size);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        if (range != null) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (size - 1) + "/" + size);
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(range == null ? 200 : 206, size - from);
        byte[] buffer = new byte[16384];
        int seed = name.hashCode();
        try (OutputStream out = exchange.getResponseBody()) {
            for (long offset = from; offset < size; ) {
                int length = (int) Math.min(buffer.length, size - offset);
                for (int i = 0; i < length; i++) buffer[i] = (byte) (seed + (offset + i) * 31 + (offset + i) / 977);
                out.write(buffer, 0, length);
                offset += length;
                Thread.sleep(4);
            }
        } catch (IOException | InterruptedException e) {
            // the client stopped reading
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
