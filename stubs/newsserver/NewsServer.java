package newsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's news server, which can't be had here: a JDK HttpServer on loopback holding
 * the articles of a JSON data file in memory. It answers an article's detail for the asking user
 * (praise and favourite state, praising users, time since publishing), records praise, favourites
 * and comments per user, lists comments and serves the pictures in pics/ beside the data file.
 * Requests are form posts carrying "user"; answers are {"code": 0 on success, "msg", "data"}.
 * By hand: NewsServer DATA_FILE [PORT], port 8080 by default.
 */
public class NewsServer {

    /** Articles by id; praiseUserNames and favoriteUserNames hold the users who have. */
    public final Map<Integer, JsonObject> articles = new ConcurrentHashMap<>();
    private final HttpServer http;

    public NewsServer(String dataFile, int port) throws IOException {
        File file = new File(dataFile);
        for (JsonElement article : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()) {
            articles.put(article.getAsJsonObject().get("id").getAsInt(), article.getAsJsonObject());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/news/", this::news);
        http.createContext("/pics/", ex -> send(ex, "image/png", Files.readAllBytes(
                new File(file.getParentFile(), "pics/" + new File(ex.getRequestURI().getPath()).getName()).toPath())));
        http.start();
    }

    public static void main(String[] args) throws IOException {
        NewsServer server = new NewsServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("news server on http://localhost:" + server.getPort());
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void news(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                params.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
        }
        JsonObject article = articles.get(Integer.valueOf(params.getOrDefault("id", "-1")));
        String user = params.getOrDefault("user", "");
        String type = params.get("type");
        if (article == null) {
            answer(ex, 1, "文章不存在", null);
            return;
        }
        switch (ex.getRequestURI().getPath()) {
            case "/news/detail":
                answer(ex, 0, "成功", detail(article, user, "http://" + ex.getRequestHeaders().getFirst("Host") + "/"));
                break;
            case "/news/praise":
                answer(ex, 0, mark(article.getAsJsonArray("praiseUserNames"), user, type) ? "点赞成功" : "已取消点赞", null);
                break;
            case "/news/favorite":
                answer(ex, 0, mark(article.getAsJsonArray("favoriteUserNames"), user, type) ? "收藏成功" : "已取消收藏", null);
                break;
            case "/news/comment":
                String content = params.getOrDefault("content", "").trim();
                if (content.isEmpty()) {
                    answer(ex, 1, "评论内容不能为空", null);
                    return;
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("userName", user);
                comment.addProperty("content", content);
                article.getAsJsonArray("comments").add(comment);
                answer(ex, 0, "评论成功", null);
                break;
            case "/news/comments":
                answer(ex, 0, "成功", article.get("comments"));
                break;
            default:
                answer(ex, 1, "未知请求", null);
        }
    }

    /** Type 0 puts the user in the list, 1 takes the user out; true when the user is now in it. */
    private static boolean mark(JsonArray users, String user, String type) {
        users.remove(new JsonPrimitive(user));
        if (!"0".equals(type)) {
            return false;
        }
        users.add(user);
        return true;
    }

    /** The article as the given user sees it; type 0 means this user has praised / favourited. */
    private static JsonObject detail(JsonObject article, String user, String base) {
        JsonObject detail = article.deepCopy();
        JsonArray praise = article.getAsJsonArray("praiseUserNames");
        detail.addProperty("praiseType", praise.contains(new JsonPrimitive(user)) ? 0 : 1);
        detail.addProperty("favoriteType", article.getAsJsonArray("favoriteUserNames").contains(new JsonPrimitive(user)) ? 0 : 1);
        detail.addProperty("praiseCount", praise.size());
        long minutes = Duration.between(LocalDateTime.parse(article.get("publishTime").getAsString()), LocalDateTime.now()).toMinutes();
        detail.addProperty("diffDateTime", minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前");
        for (JsonElement picture : detail.getAsJsonArray("pictures")) {
            picture.getAsJsonObject().addProperty("url", base + picture.getAsJsonObject().get("url").getAsString());
        }
        return detail;
    }

    private static void answer(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data);
        send(ex, "application/json; charset=utf-8", body.toString().getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
