// Stand-in for the app's web API, used by tests and the launcher; it is not part of the app.
package webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A small in-memory HTTPS server that answers the app's {@code /v1} web API on 127.0.0.1:443.
 * The host name is ignored; requests are routed on the path only. State lives in memory and is
 * restored by {@link #reset()}.
 */
public final class ApiStandIn {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String FILE_BASE = "https://learning-api.example/v1/file/";
    private static final String BANNER_BASE = "https://api.example/v1/file/";
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    private static final String[][] INITIAL_PROFILE = {
        {"name", "Mei Lin"}, {"email", "mei.lin@example.com"}, {"gender", "2"},
        {"birthdate", "1995-04-21"}, {"country_iso", "CN"}, {"mobile_no", "+8613800138000"},
        {"type", "email"}, {"province_id", "2"}, {"city_id", "3"}, {"district_id", "8"},
        {"status", "Learning English every day"}};
    private static final String[] UPDATABLE = {"name", "email", "gender", "birthdate",
        "country_iso", "mobile_no", "province_id", "city_id", "district_id"};
    private static final String[] RATE_KEYS = {"listening_time", "view_script", "correct_answer",
        "six_out_of_six", "unit_completed", "level_completed", "socialmedia_share", "invite_friend"};
    private static final int[] RATE_VALUES = {1, 5, 10, 50, 50, 100, 50, 50};
    private static final String[][] COUNTRIES = {{"China", "CN", "86"}, {"Indonesia", "ID", "62"},
        {"Singapore", "SG", "65"}, {"United States", "US", "1"}};
    private static final String[] BADGES = {"First Step", "Good Listener", "Quick Learner"};
    private static final int[] BADGE_COLOURS = {0xE53935, 0x43A047, 0x1E88E5};
    private static final String[] PARTS = {"PART I", "PART II", "PART III", "PART IV"};
    private static final String[][] QUESTIONS = {
        {"She ___ to school every day.", "go", "goes", "going", "gone"},
        {"What is the opposite of \"hot\"?", "cold", "warm", "big", "fast"},
        {"Which sentence is correct?", "He are happy.", "He is happy.", "He be happy.", "He am happy."},
        {"What is the past tense of \"eat\"?", "eated", "ate", "eaten", "eats"}};
    private static final Pattern BANNER = Pattern.compile("ad-(\\d+)-(\\d+)x(\\d+)-r(\\d+)\\.png");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(?:\"([^\"]+)\"|([^;\\s]+))",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"",
            Pattern.CASE_INSENSITIVE);

    private static ApiStandIn instance;

    private final HttpsServer server;
    private JSONObject profile;
    private String password;
    private int point;
    private int advertisementCount;
    private int advertisementRevision;
    private int avatarCount;
    private String lastUploadName;
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> forms = new HashMap<>();
    private final Set<String> cutOff = new HashSet<>();

    /** One answer: status, content type and body. */
    private record Answer(int status, String type, byte[] body) { }

    private ApiStandIn(HttpsServer server) {
        this.server = server;
    }

    /** Starts the server once per class loader (or returns the running one), in its initial state. */
    public static synchronized ApiStandIn start() {
        if (instance != null) {
            return instance;
        }
        try {
            String keystore = System.getProperty("api.keystore");
            if (keystore == null) {
                throw new IllegalStateException("system property api.keystore is not set");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                keys.load(in, KEYSTORE_PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, KEYSTORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "api-stand-in");
                thread.setDaemon(true);
                return thread;
            }));
            ApiStandIn api = new ApiStandIn(server);
            api.reset();
            server.createContext("/", api::handle);
            server.start();
            instance = api;
            return api;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the web API stand-in: " + e, e);
        }
    }

    /** Restores the initial state and clears the request log. */
    public synchronized void reset() {
        profile = new JSONObject();
        try {
            for (String[] field : INITIAL_PROFILE) {
                profile.put(field[0], field[1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        password = "secret12";
        point = 1250;
        advertisementCount = 2;
        advertisementRevision = 1;
        avatarCount = 0;
        lastUploadName = null;
        files.clear();
        for (int i = 0; i < BADGES.length; i++) {
            files.put("badge-" + (i + 1) + ".png", png(64, 64, BADGE_COLOURS[i]));
        }
        requests.clear();
        forms.clear();
        cutOff.clear();
    }

    /** A copy of the stored profile. */
    public synchronized JSONObject profile() {
        try {
            return new JSONObject(profile.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current password. */
    public synchronized String password() {
        return password;
    }

    /** The current point total. */
    public synchronized int point() {
        return point;
    }

    /** A copy of the request log, one "METHOD /path" entry per request. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** A stored or servable file (avatars, badges, banners), or null. */
    public synchronized byte[] file(String name) {
        byte[] stored = files.get(name);
        Matcher m = BANNER.matcher(name);
        if (stored == null && m.matches()) {
            int width = Integer.parseInt(m.group(2));
            int height = Integer.parseInt(m.group(3));
            if (width > 0 && height > 0 && width <= 4096 && height <= 4096) {
                int i = Integer.parseInt(m.group(1));
                stored = png(width, height, (0x305070 + i * 0x4F6D93) & 0xFFFFFF);
                files.put(name, stored);
            }
        }
        return stored;
    }

    /** Sets how many advertisements the banner answer lists; banner URLs change with each call. */
    public synchronized void setAdvertisementCount(int n) {
        advertisementCount = Math.max(0, n);
        advertisementRevision++;
    }

    /** The name of the last stored avatar, or null. */
    public synchronized String lastUploadName() {
        return lastUploadName;
    }

    /** Has requests to path end with the connection closed and no answer, as a failed network does. */
    public synchronized void cutOff(String path) {
        cutOff.add(path);
    }

    /** A copy of the form fields of the last POST to path (empty if none). */
    public synchronized Map<String, String> lastForm(String path) {
        return new LinkedHashMap<>(forms.getOrDefault(path, Map.of()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            Answer answer;
            try {
                answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                        exchange.getRequestURI().getRawQuery(),
                        exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } catch (Exception e) {
                answer = new Answer(500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
            }
            if (answer == null) {
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", answer.type());
            exchange.sendResponseHeaders(answer.status(), answer.body().length == 0 ? -1 : answer.body().length);
            exchange.getResponseBody().write(answer.body());
        } finally {
            exchange.close();
        }
    }

    private synchronized Answer answer(String method, String path, String query, String type, byte[] body)
            throws JSONException {
        requests.add(method + " " + path);
        if (cutOff.contains(path)) {
            return null;
        }
        Map<String, String> form = parseForm(query);
        byte[] upload = null;
        if ("POST".equals(method)) {
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                upload = parseMultipart(type, body, form);
            } else {
                form.putAll(parseForm(new String(body, UTF_8)));
            }
            forms.put(path, new LinkedHashMap<>(form));
        }
        switch (path) {
            case "/v1/profile/view":
                return json(profile());
            case "/v1/profile/country":
                return json(countries());
            case "/v1/profile/update":
                return json(updateProfile(form));
            case "/v1/profile/update/picture":
                return json(storeAvatar(upload));
            case "/v1/profile/changepassword":
                return json(changePassword(form));
            case "/v1/point/socmed":
                return json(share(form));
            case "/v1/level/info":
                return json(levelInfo());
            case "/v1/point/parameter":
                return json(new JSONObject().put("parameter", rates()));
            case "/v1/advertisement/banner":
                return json(advertisements());
            default:
                break;
        }
        if (path.startsWith("/v1/file/")) {
            String name = path.substring("/v1/file/".length());
            byte[] data = file(name);
            if (data != null) {
                return new Answer(200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
            }
        } else if (path.startsWith("/v1/assessment/question/") && path.length() > 24) {
            return json(assessment(path.substring(24)));
        }
        Answer notFound = json(errors("path", "unknown", "Not found"));
        return new Answer(404, notFound.type(), notFound.body());
    }

    private JSONObject countries() throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] c : COUNTRIES) {
            list.put(new JSONObject().put("name", c[0]).put("country_code", c[1]).put("dial_code", c[2]));
        }
        return new JSONObject().put("countries", list);
    }

    private JSONObject updateProfile(Map<String, String> form) throws JSONException {
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) {
            return errors("name", "required", "Name is required");
        }
        if (!form.getOrDefault("mobile_no", "").matches("\\+?[0-9]*")) {
            return errors("mobile_no", "invalid", "The mobile number is invalid");
        }
        for (String key : UPDATABLE) {
            if (form.containsKey(key)) {
                profile.put(key, form.get(key));
            }
        }
        return new JSONObject().put("message", "Profile updated");
    }

    private JSONObject storeAvatar(byte[] upload) throws JSONException {
        if (upload == null || upload.length == 0) {
            return errors("avatar", "required", "No picture was uploaded");
        }
        lastUploadName = "avatar-" + (++avatarCount) + ".jpg";
        files.put(lastUploadName, upload);
        return new JSONObject().put("avatar", FILE_BASE + lastUploadName);
    }

    private JSONObject changePassword(Map<String, String> form) throws JSONException {
        if (!password.equals(form.get("old_password"))) {
            return errors("old_password", "wrong", "The old password is wrong");
        }
        password = form.getOrDefault("new_password", "");
        return new JSONObject().put("message", "Password updated");
    }

    private JSONObject share(Map<String, String> form) throws JSONException {
        if (!"share".equals(form.get("type"))) {
            return errors("type", "unknown", "Unknown share type");
        }
        point += RATE_VALUES[Arrays.asList(RATE_KEYS).indexOf("socialmedia_share")];
        return new JSONObject().put("errors", JSONObject.NULL).put("message", "Thanks for sharing")
                .put("point", point);
    }

    private JSONObject levelInfo() throws JSONException {
        JSONArray badges = new JSONArray();
        for (int i = 0; i < BADGES.length; i++) {
            badges.put(new JSONObject().put("id", i + 1).put("name", BADGES[i])
                    .put("image", "badge-" + (i + 1) + ".png"));
        }
        return new JSONObject().put("file_server", FILE_BASE).put("point", point)
                .put("total_badge", badges.length()).put("badges", badges);
    }

    private JSONObject rates() throws JSONException {
        JSONObject rates = new JSONObject();
        for (int i = 0; i < RATE_KEYS.length; i++) {
            rates.put(RATE_KEYS[i], RATE_VALUES[i]);
        }
        return rates;
    }

    private JSONObject assessment(String level) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < QUESTIONS.length; i++) {
            JSONArray options = new JSONArray();
            for (int v = 1; v < QUESTIONS[i].length; v++) {
                options.put(new JSONObject().put("value", v).put("option", QUESTIONS[i][v]));
            }
            list.put(new JSONObject().put("id", i + 1).put("part", PARTS[i])
                    .put("questions", QUESTIONS[i][0]).put("answer", 0).put("options", options));
        }
        return new JSONObject().put("level", level).put("assessment", list);
    }

    private JSONObject advertisements() throws JSONException {
        JSONArray ads = new JSONArray();
        for (int i = 1; i <= advertisementCount; i++) {
            JSONArray banners = new JSONArray();
            for (int[] size : new int[][] {{320, 50}, {640, 100}}) {
                String name = "ad-" + i + "-" + size[0] + "x" + size[1] + "-r" + advertisementRevision + ".png";
                banners.put(new JSONObject().put("width", size[0]).put("height", size[1])
                        .put("image", BANNER_BASE + name));
            }
            ads.put(new JSONObject().put("china_url", "https://ads.example/cn/" + i)
                    .put("android_url", "https://ads.example/android/" + i).put("banners", banners));
        }
        return new JSONObject().put("advertisement", ads);
    }

    private static JSONObject errors(String field, String code, String message) throws JSONException {
        return new JSONObject().put("errors", new JSONObject().put(field, code)).put("message", message);
    }

    private static Answer json(JSONObject body) {
        return new Answer(200, JSON, body.toString().getBytes(UTF_8));
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
            }
        }
        return form;
    }

    /** Puts the plain fields into form and returns the first file part's bytes, or null. */
    private static byte[] parseMultipart(String type, byte[] body, Map<String, String> form) {
        Matcher m = BOUNDARY.matcher(type);
        if (!m.find()) {
            return null;
        }
        String boundary = "--" + (m.group(1) != null ? m.group(1) : m.group(2));
        String text = new String(body, ISO_8859_1);
        byte[] file = null;
        int pos = text.indexOf(boundary);
        while (pos >= 0 && !text.startsWith("--", pos + boundary.length())) {
            int start = pos + boundary.length();
            int next = text.indexOf("\r\n" + boundary, start);
            int split = text.indexOf("\r\n\r\n", start);
            if (next < 0) {
                break;
            }
            if (split >= 0 && split < next) {
                String headers = text.substring(start, split);
                byte[] content = text.substring(split + 4, next).getBytes(ISO_8859_1);
                Matcher name = PART_NAME.matcher(headers);
                if (headers.toLowerCase().contains("filename=")) {
                    file = file == null ? content : file;
                } else if (name.find()) {
                    form.put(name.group(1), new String(content, UTF_8));
                }
            }
            pos = next + 2;
        }
        return file;
    }

    private static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
