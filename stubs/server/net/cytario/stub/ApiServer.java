package net.cytario.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Stand-in for the cloud file store's REST API server that net.cytario.server.ServerApi talks to,
 * which cannot be reached here. The tests and the start run it on loopback. Its state (an account,
 * a folder tree with the files' bytes, settings, white-listed IPs, premium tariffs) is loaded from
 * stubs/api-data.json at each start and changed in memory only. Every API answer is HTTP 200 with
 * "status", "details" and "response" as net.cytario.server.models read them; a missing or unknown
 * token answers status 401. An upload is kept when its bytes match the hash sent with file/upload:
 * the MD5 of the bytes in lower-case hex. Google purchases are always refused.
 */
public final class ApiServer {

    private static final int UPLOADING = 0, DONE = 2, FAIL = 3;

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final JsonObject account;
    private final Map<String, JsonObject> folders = new LinkedHashMap<>();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, byte[]> contents = new HashMap<>();
    /** Seconds the server makes the app wait before its next download, by file id. */
    private final Map<String, Integer> delays = new HashMap<>();
    private final Map<Integer, JsonObject> settings = new TreeMap<>();
    private final List<JsonObject> ips = new ArrayList<>();
    private final List<JsonObject> tariffs = new ArrayList<>();
    private final Map<Long, JsonObject> uploads = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private String rootId;
    private long nextId;

    private ApiServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/";
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs", "api-data.json"))).getAsJsonObject();
        account = data.getAsJsonObject("account");
        for (JsonElement e : data.getAsJsonArray("folders")) {
            JsonObject f = e.getAsJsonObject();
            String parent = f.get("parent_folder_id").isJsonNull() ? null : f.get("parent_folder_id").getAsString();
            addFolder(f.get("folder_id").getAsString(), parent, f.get("name").getAsString(), f.get("created").getAsLong());
            if (parent == null) {
                rootId = f.get("folder_id").getAsString();
            }
        }
        for (JsonElement e : data.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            addFile(f.get("file_id").getAsString(), f.get("folder_id").getAsString(), f.get("name").getAsString(),
                    f.get("content").getAsString().getBytes(UTF_8), f.get("created").getAsLong())
                    .addProperty("nb_downloads", f.get("nb_downloads").getAsInt());
            if (f.has("delay")) {
                delays.put(f.get("file_id").getAsString(), f.get("delay").getAsInt());
            }
        }
        for (String id : folders.keySet()) {
            nextId = Math.max(nextId, Long.parseLong(id));
        }
        for (String id : files.keySet()) {
            nextId = Math.max(nextId, Long.parseLong(id));
        }
        for (JsonElement e : data.getAsJsonArray("settings")) {
            settings.put(e.getAsJsonObject().get("property").getAsInt(), e.getAsJsonObject());
        }
        data.getAsJsonArray("ips").forEach(e -> ips.add(e.getAsJsonObject()));
        data.getAsJsonArray("tariffs").forEach(e -> tariffs.add(e.getAsJsonObject()));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        int code = 200;
        String type = "application/json";
        byte[] out;
        synchronized (this) {
            if (path.startsWith("dl/")) {
                out = download(path.substring(3));
                code = out != null ? 200 : 404;
                type = "application/octet-stream";
            } else if (path.equals("user/forgot")) {
                out = "<html><body><h1>Forgot password</h1><p>This stand-in server cannot reset passwords.</p></body></html>".getBytes(UTF_8);
                type = "text/html";
            } else if (path.startsWith("up/")) {
                out = upload(path.substring(3), exchange.getRequestHeaders().getFirst("Content-Type"), body).toString().getBytes(UTF_8);
            } else {
                JsonObject answer;
                try {
                    answer = api(path, q);
                } catch (RuntimeException e) {
                    answer = error(400, "Bad request: " + e.getMessage());
                }
                out = answer.toString().getBytes(UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, out == null ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            if (out != null) {
                stream.write(out);
            }
        }
    }

    private JsonObject api(String path, Map<String, String> q) {
        switch (path) {
            case "user/login":
                return account.get("email").getAsString().equalsIgnoreCase(q.get("login"))
                        && account.get("password").getAsString().equals(q.get("password"))
                        ? login() : error(403, "Wrong e-mail or password");
            case "user/glogin":
                return account.get("gtoken").getAsString().equals(q.get("gtoken"))
                        ? login() : error(403, "The Google account is not known");
        }
        if (!tokens.contains(q.get("token"))) {
            return error(401, "Invalid or missing token");
        }
        String ids = q.get("folder_id");
        switch (path) {
            case "user/info":
                return ok(user(q.get("token")));
            case "folder/content":
                return content(q.getOrDefault("folder_id", rootId), q);
            case "folder/create": {
                String parent = q.getOrDefault("folder_id", rootId);
                if (!folders.containsKey(parent)) {
                    return error(404, "No such folder");
                }
                return blank(q.get("name")) ? error(400, "The name is empty")
                        : ok(wrap("folder", folderJson(addFolder(String.valueOf(++nextId), parent, q.get("name"), now()))));
            }
            case "folder/rename":
                if (!folders.containsKey(ids) || blank(q.get("name"))) {
                    return error(400, "No such folder or an empty name");
                }
                folders.get(ids).addProperty("name", q.get("name"));
                return ok(wrap("folder", folderJson(folders.get(ids))));
            case "folder/move":
            case "folder/copy":
                return result(ids, id -> {
                    String dest = q.get("folder_id_dest");
                    if (!folders.containsKey(id) || id.equals(rootId) || !folders.containsKey(dest)) {
                        return "No such folder: " + id;
                    }
                    if (isInside(dest, id)) {
                        return "A folder cannot go into itself";
                    }
                    if (path.equals("folder/move")) {
                        folders.get(id).addProperty("parent_folder_id", dest);
                    } else {
                        copyFolder(id, dest);
                    }
                    return null;
                });
            case "folder/delete":
                return result(ids, id -> {
                    if (!folders.containsKey(id) || id.equals(rootId)) {
                        return "No such folder: " + id;
                    }
                    deleteFolder(id);
                    return null;
                });
            case "file/rename": {
                JsonObject file = files.get(q.get("file_id"));
                if (file == null || blank(q.get("name"))) {
                    return error(400, "No such file or an empty name");
                }
                file.addProperty("name", q.get("name"));
                return ok(wrap("file", file));
            }
            case "file/move":
            case "file/copy":
                return result(q.get("file_id"), id -> {
                    String dest = q.get("folder_id_dest");
                    if (!files.containsKey(id) || !folders.containsKey(dest)) {
                        return "No such file or folder: " + id;
                    }
                    if (path.equals("file/move")) {
                        files.get(id).addProperty("folder_id", dest);
                    } else {
                        addFile(String.valueOf(++nextId), dest, files.get(id).get("name").getAsString(), contents.get(id), now());
                    }
                    return null;
                });
            case "file/delete":
                return result(q.get("file_id"), id -> {
                    if (files.remove(id) == null) {
                        return "No such file: " + id;
                    }
                    contents.remove(id);
                    return null;
                });
            case "file/search": {
                String name = q.getOrDefault("name", "").toLowerCase();
                JsonArray found = new JsonArray();
                files.values().stream()
                        .filter(f -> ids == null || ids.equals(f.get("folder_id").getAsString()))
                        .filter(f -> f.get("name").getAsString().toLowerCase().contains(name))
                        .sorted(order("name", "ASC"))
                        .forEach(found::add);
                return ok(wrap("files", found));
            }
            case "file/download": {
                if (!files.containsKey(q.get("file_id"))) {
                    return error(404, "No such file");
                }
                JsonObject response = wrap("download_url", base + "dl/" + q.get("file_id"));
                response.addProperty("delay", delays.getOrDefault(q.get("file_id"), 0));
                return ok(response);
            }
            case "file/upload": {
                String folder = q.getOrDefault("folder_id", rootId);
                if (!folders.containsKey(folder) || blank(q.get("name")) || blank(q.get("hash"))) {
                    return error(400, "No such folder, or no name or hash");
                }
                long id = uploads.size() + 1;
                JsonObject upload = new JsonObject();
                upload.addProperty("upload_id", String.valueOf(id));
                upload.addProperty("url", base + "up/" + id);
                setState(upload, UPLOADING, "uploading");
                uploads.put(id, upload);
                upload.addProperty("folder_id", folder);
                upload.addProperty("name", q.get("name"));
                upload.addProperty("hash", q.get("hash"));
                upload.addProperty("size", Long.parseLong(q.getOrDefault("size", "-1")));
                return ok(wrap("upload", publicUpload(upload)));
            }
            case "file/upload_info": {
                JsonObject upload = uploads.get(Long.parseLong(q.getOrDefault("upload_id", "0")));
                return upload == null ? error(404, "No such upload") : ok(wrap("upload", publicUpload(upload)));
            }
            case "setting/list": {
                JsonArray properties = new JsonArray();
                settings.values().forEach(properties::add);
                return ok(wrap("properties", properties));
            }
            case "setting/update":
                return updateSetting(q.getOrDefault("property", ""), q.get("value"));
            case "ip/list":
                return ipList();
            case "ip/create": {
                String ip = q.getOrDefault("ip", "");
                if (!ip.matches("[0-9]{1,3}(\\.[0-9]{1,3}){3}|[0-9a-fA-F:]*:[0-9a-fA-F:]*")) {
                    return error(400, "The IP address is not correct");
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("ip", ip);
                entry.addProperty("description", "");
                entry.addProperty("created", now());
                entry.addProperty("ip_id", ips.stream().mapToLong(e -> e.get("ip_id").getAsLong()).max().orElse(0) + 1);
                ips.add(entry);
                return ipList();
            }
            case "ip/delete":
                return result(q.get("ip_id"), id -> ips.removeIf(e -> e.get("ip_id").getAsString().equals(id))
                        ? null : "No such IP address: " + id);
            case "google/premium_tariffs": {
                String type = q.get("type");
                if (!"once".equals(type) && !"subs".equals(type)) {
                    return error(400, "Unknown tariff type");
                }
                JsonArray list = new JsonArray();
                for (JsonObject tariff : tariffs) {
                    if (type.equals(tariff.get("type").getAsString())) {
                        JsonObject copy = tariff.deepCopy();
                        copy.remove("type");
                        list.add(copy);
                    }
                }
                return ok(wrap("tariffs", list));
            }
            case "google/purchase": {
                // No Play purchase can be verified here: billing answers unpaid.
                JsonObject refused = error(402, "The purchase could not be verified");
                JsonObject response = wrap("status_code", 402);
                response.addProperty("status_label", "not paid");
                refused.add("response", response);
                return refused;
            }
            default:
                return error(404, "Unknown method " + path);
        }
    }

    private JsonObject login() {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return ok(user(token));
    }

    private JsonObject user(String token) {
        JsonObject user = account.deepCopy();
        user.remove("password");
        user.remove("gtoken");
        long total = user.remove("storage_total").getAsLong();
        long used = contents.values().stream().mapToLong(b -> b.length).sum();
        JsonObject storage = wrap("total", String.valueOf(total));
        storage.addProperty("left", String.valueOf(total - used));
        user.add("storage", storage);
        JsonObject response = wrap("token", token);
        response.add("user", user);
        return response;
    }

    private JsonObject content(String folderId, Map<String, String> q) {
        if (!folders.containsKey(folderId)) {
            return error(404, "No such folder");
        }
        String column = q.getOrDefault("sort_column", "name");
        String direction = q.getOrDefault("sort_direction", "ASC");
        List<JsonObject> items = new ArrayList<>();
        folders.values().stream().filter(f -> folderId.equals(parent(f))).map(this::folderJson)
                .sorted(order(column.equals("size") ? "size_files" : column, direction)).forEach(items::add);
        files.values().stream().filter(f -> folderId.equals(f.get("folder_id").getAsString()))
                .sorted(order(column, direction)).forEach(items::add);
        int perPage = Integer.parseInt(q.getOrDefault("per_page", String.valueOf(Math.max(items.size(), 1))));
        int from = Math.min((Integer.parseInt(q.getOrDefault("page", "1")) - 1) * perPage, items.size());
        JsonObject folder = folderJson(folders.get(folderId));
        JsonArray subFolders = new JsonArray();
        JsonArray folderFiles = new JsonArray();
        for (JsonObject item : items.subList(from, Math.min(from + perPage, items.size()))) {
            (item.has("file_id") ? folderFiles : subFolders).add(item);
        }
        folder.add("folders", subFolders);
        folder.add("files", folderFiles);
        return ok(wrap("folder", folder));
    }

    private JsonObject updateSetting(String property, String value) {
        JsonObject response = new JsonObject();
        response.addProperty("property", property);
        response.addProperty("value", value);
        JsonObject setting = property.matches("[0-9]+") ? settings.get(Integer.parseInt(property)) : null;
        if (setting != null) {
            if (!"on".equals(value) && !"off".equals(value)) {
                return error(400, "The value must be on or off");
            }
            setting.addProperty("value", value);
            return ok(setting);
        } else if (property.equals("6")) {
            if (value == null || !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return error(400, "The e-mail address is not correct");
            }
            // The address changes only once the link is followed, which cannot happen here.
            response.addProperty("property_label", "email");
            JsonObject answer = ok(response);
            answer.addProperty("details", "An activation link has been sent to " + value);
            return answer;
        } else if (property.equals("7")) {
            if (blank(value)) {
                return error(400, "The password is empty");
            }
            account.addProperty("password", value);
            response.addProperty("property_label", "password");
            return ok(response);
        }
        return error(400, "Unknown property " + property);
    }

    private byte[] download(String fileId) {
        JsonObject file = files.get(fileId);
        if (file == null) {
            return null;
        }
        byte[] bytes = contents.get(fileId);
        file.addProperty("nb_downloads", file.get("nb_downloads").getAsInt() + 1);
        JsonObject traffic = account.getAsJsonObject("traffic");
        traffic.addProperty("left", Math.max(0, traffic.get("left").getAsLong() - bytes.length));
        return bytes;
    }

    /**
     * Takes the "file" part of a multipart POST and keeps it when its MD5 and size are the ones
     * announced by file/upload.
     */
    private JsonObject upload(String id, String contentType, byte[] body) {
        JsonObject upload = id.matches("[0-9]+") ? uploads.get(Long.parseLong(id)) : null;
        if (upload == null || upload.get("state").getAsInt() != UPLOADING || contentType == null
                || !contentType.contains("boundary=")) {
            return error(400, "No such upload, or not a multipart upload");
        }
        byte[] bytes = null;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("name=\"file\"")) {
                bytes = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
            }
        }
        if (bytes == null || bytes.length != upload.get("size").getAsLong()
                || !md5(bytes).equals(upload.get("hash").getAsString().toLowerCase())) {
            setState(upload, FAIL, "the bytes do not match the hash");
            return error(400, "The bytes do not match the hash");
        }
        JsonObject file = addFile(String.valueOf(++nextId), upload.get("folder_id").getAsString(),
                upload.get("name").getAsString(), bytes, now());
        setState(upload, DONE, "done");
        return ok(wrap("link", file.get("url").getAsString()));
    }

    private JsonObject addFolder(String id, String parentId, String name, long created) {
        JsonObject folder = new JsonObject();
        folder.addProperty("folder_id", id);
        folder.addProperty("parent_folder_id", parentId);
        folder.addProperty("name", name);
        folder.addProperty("created", created);
        folder.addProperty("mode", 0);
        folder.addProperty("mode_label", "public");
        folder.addProperty("url", base + "share/folder/" + id);
        folders.put(id, folder);
        return folder;
    }

    private JsonObject addFile(String id, String folderId, String name, byte[] bytes, long created) {
        JsonObject file = new JsonObject();
        file.addProperty("file_id", id);
        file.addProperty("folder_id", folderId);
        file.addProperty("name", name);
        file.addProperty("hash", md5(bytes));
        file.addProperty("size", bytes.length);
        file.addProperty("created", created);
        file.addProperty("nb_downloads", 0);
        file.addProperty("mode", 0);
        file.addProperty("mode_label", "public");
        file.addProperty("url", base + "share/file/" + id);
        files.put(id, file);
        contents.put(id, bytes);
        return file;
    }

    private JsonObject folderJson(JsonObject folder) {
        String id = folder.get("folder_id").getAsString();
        JsonObject out = folder.deepCopy();
        out.addProperty("nb_folders", folders.values().stream().filter(f -> id.equals(parent(f))).count());
        out.addProperty("nb_files", files.values().stream().filter(f -> id.equals(f.get("folder_id").getAsString())).count());
        out.addProperty("size_files", files.values().stream().filter(f -> id.equals(f.get("folder_id").getAsString()))
                .mapToLong(f -> f.get("size").getAsLong()).sum());
        return out;
    }

    private void copyFolder(String id, String destId) {
        List<String> subFolders = children(id);
        JsonObject copy = addFolder(String.valueOf(++nextId), destId, folders.get(id).get("name").getAsString(), now());
        for (JsonObject file : new ArrayList<>(files.values())) {
            if (id.equals(file.get("folder_id").getAsString())) {
                addFile(String.valueOf(++nextId), copy.get("folder_id").getAsString(), file.get("name").getAsString(),
                        contents.get(file.get("file_id").getAsString()), now());
            }
        }
        for (String child : subFolders) {
            copyFolder(child, copy.get("folder_id").getAsString());
        }
    }

    private void deleteFolder(String id) {
        children(id).forEach(this::deleteFolder);
        files.values().removeIf(f -> id.equals(f.get("folder_id").getAsString()));
        contents.keySet().retainAll(files.keySet());
        folders.remove(id);
    }

    private List<String> children(String id) {
        List<String> ids = new ArrayList<>();
        folders.values().stream().filter(f -> id.equals(parent(f))).forEach(f -> ids.add(f.get("folder_id").getAsString()));
        return ids;
    }

    private boolean isInside(String folderId, String ancestorId) {
        for (String id = folderId; id != null; id = parent(folders.get(id))) {
            if (id.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject ipList() {
        JsonArray list = new JsonArray();
        ips.forEach(list::add);
        return ok(wrap("ips", list));
    }

    /**
     * Runs action on each id of a comma-separated list; action answers null or an error message.
     */
    private static JsonObject result(String ids, Function<String, String> action) {
        JsonArray successIds = new JsonArray();
        JsonArray failIds = new JsonArray();
        JsonArray errors = new JsonArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            String error = action.apply(id.trim());
            (error == null ? successIds : failIds).add(id.trim());
            if (error != null) {
                errors.add(error);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("success", successIds.size());
        result.add("success_ids", successIds);
        result.addProperty("fail", failIds.size());
        result.add("fail_ids", failIds);
        result.add("errors", errors);
        return ok(wrap("result", result));
    }

    private static Comparator<JsonObject> order(String column, String direction) {
        Comparator<JsonObject> order = column.equals("name")
                ? Comparator.comparing(o -> o.get("name").getAsString(), String.CASE_INSENSITIVE_ORDER)
                : Comparator.comparingLong(o -> o.has(column) ? o.get(column).getAsLong() : 0);
        return "DESC".equalsIgnoreCase(direction) ? order.reversed() : order;
    }

    private static JsonObject publicUpload(JsonObject upload) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"upload_id", "url", "state", "state_label"}) {
            out.add(key, upload.get(key));
        }
        return out;
    }

    private static void setState(JsonObject upload, int state, String label) {
        upload.addProperty("state", state);
        upload.addProperty("state_label", label);
    }

    private static String parent(JsonObject folder) {
        JsonElement parent = folder.get("parent_folder_id");
        return parent == null || parent.isJsonNull() ? null : parent.getAsString();
    }

    private static JsonObject ok(JsonObject response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("response", response);
        return answer;
    }

    private static JsonObject error(int status, String details) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("details", details);
        return answer;
    }

    private static JsonObject wrap(String key, Object value) {
        JsonObject object = new JsonObject();
        if (value instanceof JsonElement) {
            object.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            object.addProperty(key, (Number) value);
        } else {
            object.addProperty(key, (String) value);
        }
        return object;
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, split), UTF_8), URLDecoder.decode(pair.substring(split + 1), UTF_8));
                }
            }
        }
        return q;
    }
}
