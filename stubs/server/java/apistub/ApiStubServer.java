/*
 * Stand-in for the channel's content API server, which can't be had here: a small working
 * replacement that answers each request the app makes, computed from one JSON data file (see the
 * README for its form) and the request. It listens on loopback; the app's "futuretv.api.host"
 * setting points at it.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiStubServer {

    static final String API = "/analytics/index.php/";

    /** The data the answers are computed from; changes show in the next answers. */
    public final JsonObject data;
    private final Path images;
    private HttpServer server;
    /** Resume positions in seconds, by video id and then by viewer (device or channel user). */
    final Map<String, Map<String, Integer>> resumePositions = new ConcurrentHashMap<>();
    /** Short link code to the full URL it stands for. */
    final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    /** Viewer session to the time of its last online report, in milliseconds. */
    public final Map<String, Long> online = new ConcurrentHashMap<>();

    public ApiStubServer(Path dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        images = dataFile.toAbsolutePath().getParent().resolve(data.get("images").getAsString());
    }

    public ApiStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        System.out.println("API stub on http://127.0.0.1:" + new ApiStubServer(dataFile).start(port).port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                params.putAll(query(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
                exchange.getResponseHeaders().add("Location", shortLinks.get(path.substring(3)));
                send(exchange, 302, "text/plain", new byte[0]);
                return;
            }
            if (path.startsWith(API)) {
                JsonElement answer = answer(path.substring(API.length()), params, base, exchange.getRemoteAddress().getAddress().getHostAddress());
                if (answer != null) {
                    send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (path.startsWith("/analytics/")) {
                Path file = images.resolve(path.substring("/analytics/".length())).normalize();
                if (file.startsWith(images) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to an API call, or null for an unknown call or id. */
    JsonElement answer(String call, Map<String, String> p, String base, String address) {
        switch (call) {
            case "plus/settings":
                return settings(address);
            case "plus/plus_banners":
                return banners(address);
            case "nand/mostInPastDuration":
                return mostViewed(p);
            case "plus/ondemand":
                return page(shows("featured".equals(p.get("t")), null), p.get("p"), p.get("limit"));
            case "nand/getResumeVideos":
                return resumeVideos(p);
            case "nand":
                return nand(p, base);
            case "plus/search_result":
                return searchResult(p);
            case "plus/categories":
                return copy(data.getAsJsonArray("categories"), "id", "title_ar", "geo_status", "geo_countries");
            case "plus/category":
                return find(data.getAsJsonArray("categories"), p.get("id")) == null ? null
                        : wrap("results", page(shows(false, p.get("id")), p.get("p"), p.get("limit")));
            case "plus/show":
                return show(p.get("show_id"));
            case "nand/fullVideo":
                return fullVideo(p, base);
            case "plus/getChannelDetails":
                return channelDetails(address);
            case "plus/getStreamURL":
                return streamUrl(p, base);
            case "plus/live":
                return live(p);
            case "plus/GetSchedule":
                return schedule();
            case "endpoint/shorten_url/generate":
                return shorten(p, base);
            case "nand/setResumePosition":
                return setResumePosition(p);
            case "crosssitestats/UpdateOnline":
                return updateOnline(p);
            default:
                return null;
        }
    }

    private String countryOf(String address) {
        JsonElement code = data.getAsJsonObject("addresses").get(address);
        return code == null ? data.get("default_country").getAsString() : code.getAsString();
    }

    private JsonObject settings(String address) {
        String code = countryOf(address);
        JsonObject country = new JsonObject();
        country.addProperty("code", code);
        country.addProperty("name", data.getAsJsonObject("countries").get(code).getAsString());
        JsonObject geo = new JsonObject();
        geo.add("country", country);
        geo.addProperty("ip", address);
        return wrap("geo", geo);
    }

    /** The server's own reading of a geo rule, the one the app's Utils.AllowCountry applies. */
    static boolean allowed(JsonObject item, String country) {
        String status = item.has("geo_status") ? item.get("geo_status").getAsString() : "";
        List<String> countries = new ArrayList<>();
        for (String c : (item.has("geo_countries") ? item.get("geo_countries").getAsString() : "").split(",")) {
            countries.add(c.trim());
        }
        if (status.equals("allow")) return countries.contains(country);
        if (status.equals("deny")) return !countries.contains(country);
        return true;
    }

    private JsonObject channelDetails(String address) {
        JsonObject details = new JsonObject();
        details.addProperty("allowed", allowed(data.getAsJsonObject("channel"), countryOf(address)) ? "yes" : "no");
        return wrap("geo_details", details);
    }

    private JsonArray banners(String address) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject show = find(data.getAsJsonArray("shows"), banner.get("show_id").getAsString());
            JsonObject item = new JsonObject();
            item.add("id", banner.get("id"));
            item.add("img", banner.get("img"));
            item.add("category_id", show.get("id"));
            item.add("cat_title_ar", show.get("title_ar"));
            item.add("cat_title_en", show.get("title_en"));
            item.add("show_times", show.get("show_times"));
            item.add("geo_status", banner.get("geo_status"));
            item.add("geo_countries", banner.get("geo_countries"));
            answer.add(item);
        }
        return answer;
    }

    /** Shows as the on-demand lists give them, all or only the featured ones or one category's. */
    private JsonArray shows(boolean featuredOnly, String categoryId) {
        JsonArray answer = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            if (featuredOnly && !show.get("featured").getAsBoolean()) continue;
            if (categoryId != null && !categoryId.equals(show.get("category_id").getAsString())) continue;
            JsonObject item = copy(show, "id", "title_ar", "title_en", "thumbnail", "show_times", "geo_status", "geo_countries");
            item.add("parent_id", show.get("category_id"));
            answer.add(item);
        }
        return answer;
    }

    private JsonArray mostViewed(Map<String, String> p) {
        List<JsonObject> videos = videos();
        videos.sort(Comparator.comparingInt((JsonObject v) -> v.get("views").getAsInt()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject video : videos) {
            JsonObject show = find(data.getAsJsonArray("shows"), video.get("show_id").getAsString());
            JsonObject item = copy(video, "id", "title_ar", "title_en", "img");
            item.add("cat_id", show.get("id"));
            item.add("cat_title", show.get("title_ar"));
            item.add("start_time", video.get("create_time"));
            item.add("recorder_date", video.get("create_time"));
            item.add("show_geo_status", show.get("geo_status"));
            item.add("show_geo_countries", show.get("geo_countries"));
            answer.add(item);
        }
        return page(answer, p.get("p"), p.get("limit"));
    }

    private JsonArray resumeVideos(Map<String, String> p) {
        JsonArray answer = new JsonArray();
        for (JsonObject video : videos()) {
            if (!resumePositions.containsKey(video.get("id").getAsString())) continue;
            JsonObject item = copy(video, "id", "title_ar", "title_en", "geo_status", "geo_countries");
            item.add("parent_id", video.get("show_id"));
            item.add("cover", video.get("img"));
            item.add("total_durations", video.get("duration"));
            answer.add(item);
        }
        return page(answer, "1", p.get("limit"));
    }

    private JsonElement nand(Map<String, String> p, String base) {
        String action = String.valueOf(p.get("action"));
        if (action.equals("categories")) {
            JsonArray categories = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("news_categories")) {
                JsonObject category = copy(e.getAsJsonObject(), "id", "name", "updated_at");
                category.addProperty("thumbnail", base + "/analytics/" + e.getAsJsonObject().get("thumbnail").getAsString());
                categories.add(category);
            }
            return wrap("data", categories);
        }
        if (action.equals("post_details")) {
            JsonObject post = find(data.getAsJsonArray("posts"), p.get("id"));
            if (post == null) return null;
            JsonObject item = copy(post, "title", "post_date", "content", "video_id", "sources");
            item.addProperty("thumbnail", base + "/analytics/" + post.get("thumbnail").getAsString());
            JsonArray gallery = new JsonArray();
            for (JsonElement image : post.getAsJsonArray("gallery")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("image_url", base + "/analytics/" + image.getAsString());
                gallery.add(entry);
            }
            item.add("gallary", gallery);
            if (item.get("video_id").getAsString().isEmpty()) item.remove("video_id");
            return wrap("data", item);
        }
        if (!action.equals("posts") && !action.equals("search")) return null;
        String category = p.get("category_id"), featured = p.get("featured"), query = p.get("query");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            if (action.equals("search") && (query == null || !post.get("title").getAsString().contains(query))) continue;
            if (category != null && !category.isEmpty() && !category.equals(post.get("category_id").getAsString())) continue;
            if ("yes".equals(featured) && !post.get("featured").getAsBoolean()) continue;
            if ("no".equals(featured) && post.get("featured").getAsBoolean()) continue;
            posts.add(post);
        }
        posts.sort(Comparator.comparing((JsonObject post) -> post.get("post_date").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject post : posts) {
            JsonObject item = copy(post, "id", "title", "post_name", "post_date", "content", "is_urgent");
            item.addProperty("thumbnail", base + "/analytics/" + post.get("thumbnail").getAsString());
            answer.add(item);
        }
        return wrap("data", page(answer, p.get("page"), p.get("limit")));
    }

    private JsonObject searchResult(Map<String, String> p) {
        String query = p.get("query") == null ? "" : p.get("query");
        JsonArray videos = new JsonArray();
        for (JsonObject video : videos()) {
            if (video.get("title_ar").getAsString().contains(query) || video.get("title_en").getAsString().contains(query)) {
                videos.add(copy(video, "id", "title_ar", "title_en", "img", "create_time", "duration", "geo_status", "geo_countries"));
            }
        }
        JsonArray shows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("shows")) {
            JsonObject show = e.getAsJsonObject();
            if (show.get("title_ar").getAsString().contains(query) || show.get("title_en").getAsString().contains(query)) {
                JsonObject item = copy(show, "id", "title_ar", "title_en", "thumbnail", "create_time", "geo_status", "geo_countries");
                item.add("parent_id", show.get("category_id"));
                shows.add(item);
            }
        }
        JsonObject results = new JsonObject();
        results.add("videos", page(videos, p.get("p"), p.get("limit")));
        results.add("categories", page(shows, p.get("p"), p.get("limit")));
        return wrap("results", results);
    }

    private JsonObject show(String id) {
        JsonObject show = find(data.getAsJsonArray("shows"), id);
        if (show == null) return null;
        JsonArray videos = new JsonArray();
        for (JsonObject video : videos()) {
            if (video.get("show_id").getAsString().equals(id)) {
                videos.add(copy(video, "id", "title_ar", "title_en", "img", "create_time", "duration", "geo_status", "geo_countries"));
            }
        }
        JsonObject answer = wrap("cat", copy(show, "cover", "title_ar", "create_time"));
        answer.add("videos", videos);
        return answer;
    }

    private JsonObject fullVideo(Map<String, String> p, String base) {
        JsonObject video = find(data.getAsJsonArray("videos"), p.get("id"));
        if (video == null) return null;
        JsonObject show = find(data.getAsJsonArray("shows"), video.get("show_id").getAsString());
        JsonObject answer = copy(video, "id", "title_ar", "title_en");
        answer.addProperty("playbackURL", base + video.get("url").getAsString());
        answer.add("parent", copy(show, "description_ar"));
        Integer position = resumePositions.getOrDefault(video.get("id").getAsString(), new HashMap<>()).get(viewer(p));
        answer.add("resume_position", position == null ? new JsonObject() : wrap("position", new JsonPrimitive(String.valueOf(position))));
        JsonArray related = new JsonArray();
        for (JsonObject other : videos()) {
            if (other.get("show_id").equals(video.get("show_id")) && !other.get("id").equals(video.get("id"))) {
                related.add(copy(other, "id", "title_ar", "title_en", "img", "create_time", "geo_status", "geo_countries"));
            }
        }
        answer.add("related", related);
        return answer;
    }

    private JsonObject streamUrl(Map<String, String> p, String base) {
        String url;
        if (p.get("video_id") != null) {
            JsonObject video = find(data.getAsJsonArray("videos"), p.get("video_id"));
            if (video == null) return null;
            url = video.get("url").getAsString();
        } else if (data.getAsJsonObject("channel").get("id").getAsString().equals(p.get("channel_id"))) {
            url = data.getAsJsonObject("channel").get("url").getAsString();
        } else {
            return null;
        }
        return wrap("URL", new JsonPrimitive(base + url));
    }

    /** The programmes of one day of the week, by start time. */
    private List<JsonObject> programmes(Date day) {
        List<JsonObject> programmes = new ArrayList<>();
        String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(day);
        JsonArray list = data.getAsJsonObject("schedule").getAsJsonArray(weekday);
        if (list != null) {
            for (JsonElement e : list) programmes.add(e.getAsJsonObject());
        }
        programmes.sort(Comparator.comparing((JsonObject programme) -> programme.get("start").getAsString()));
        return programmes;
    }

    private JsonObject schedule() {
        JsonObject answer = new JsonObject();
        for (int i = 0; i < 10; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, i);
            JsonArray day = new JsonArray();
            for (JsonObject programme : programmes(c.getTime())) {
                day.add(copy(programme, "title", "start", "geo_status", "geo_countries"));
            }
            answer.add(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(c.getTime()), day);
        }
        return answer;
    }

    /** What plays now, by the clock, and the next ones after it, into tomorrow if need be. */
    private JsonObject live(Map<String, String> p) {
        int limit = p.get("next_limit") == null ? 4 : Integer.parseInt(p.get("next_limit"));
        String now = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date());
        List<JsonObject> today = programmes(new Date());
        List<JsonObject> coming = new ArrayList<>();
        JsonObject current = null;
        for (JsonObject programme : today) {
            if (programme.get("start").getAsString().compareTo(now) <= 0) current = programme;
            else coming.add(programme);
        }
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        coming.addAll(programmes(tomorrow.getTime()));
        JsonArray next = new JsonArray();
        for (JsonObject programme : coming.subList(0, Math.min(limit, coming.size()))) {
            next.add(liveEntry(programme));
        }
        JsonObject answer = new JsonObject();
        if (current != null) {
            JsonArray nowArray = new JsonArray();
            nowArray.add(liveEntry(current));
            answer.add("now", nowArray);
        }
        answer.add("next", next);
        return answer;
    }

    private static JsonObject liveEntry(JsonObject programme) {
        JsonObject entry = copy(programme, "title", "geo_status", "geo_countries");
        entry.add("start_time", programme.get("start"));
        return entry;
    }

    private JsonObject shorten(Map<String, String> p, String base) {
        String fullUrl = p.get("full_url");
        if (fullUrl == null) throw new IllegalArgumentException("full_url missing");
        String code = Integer.toString(shortLinks.size() + 1, 36) + (p.get("video_id") != null ? "v" + p.get("video_id") : "n" + p.get("news_id"));
        shortLinks.put(code, fullUrl);
        JsonObject link = new JsonObject();
        link.addProperty("full_shorten_link", base + "/s/" + code);
        return wrap("data", link);
    }

    private static String viewer(Map<String, String> p) {
        String user = p.get("channel_userid");
        return user != null && !user.isEmpty() ? user : String.valueOf(p.get("device_id"));
    }

    private JsonObject setResumePosition(Map<String, String> p) {
        if (find(data.getAsJsonArray("videos"), p.get("video_id")) == null) return null;
        resumePositions.computeIfAbsent(p.get("video_id"), k -> new ConcurrentHashMap<>()).put(viewer(p), Integer.parseInt(p.get("position")));
        return wrap("status", new JsonPrimitive("ok"));
    }

    private JsonObject updateOnline(Map<String, String> p) {
        long now = System.currentTimeMillis();
        online.put(p.get("sessionid") + "/" + p.get("videoid") + "/" + p.get("channelid"), now);
        online.values().removeIf(time -> now - time > 3 * 60 * 1000);
        return wrap("online", new JsonPrimitive(online.size()));
    }

    private List<JsonObject> videos() {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) videos.add(e.getAsJsonObject());
        return videos;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.has(key) ? from.get(key) : new JsonPrimitive(""));
        }
        return to;
    }

    private static JsonArray copy(JsonArray from, String... keys) {
        JsonArray to = new JsonArray();
        for (JsonElement e : from) to.add(copy(e.getAsJsonObject(), keys));
        return to;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    /** Page p (from 1) of limit items; all items without a limit. */
    private static JsonArray page(JsonArray items, String page, String limit) {
        if (limit == null || limit.isEmpty()) return items;
        int size = Integer.parseInt(limit), from = (page == null || page.isEmpty() ? 0 : Integer.parseInt(page) - 1) * size;
        JsonArray answer = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + size); i++) answer.add(items.get(i));
        return answer;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
