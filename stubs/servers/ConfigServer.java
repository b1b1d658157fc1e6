package servers;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.channel.AesUtil;
import app.channel.Encryptor;

/**
 * Stand-in for the online config server and its OSS file host (outside this project). It answers
 * the data it is given (config, abConfig, cacheTime, version, OSS list) with the hash of the
 * config, leaving the config out when the request already holds that hash; under /oss/ it serves
 * the files put into it, encrypted when they are given a key.
 */
public class ConfigServer extends StandInServer {
    private final JsonObject data;
    private final Map<String, String> files = new ConcurrentHashMap<>();
    public volatile int requests;

    public ConfigServer(JsonObject data) throws IOException {
        super();
        this.data = data;
    }

    /** Serves the file and gives its URL. */
    public String putFile(String name, String content, String key) {
        files.put("/oss/" + name, key == null ? content : AesUtil.encrypt(content, key, Encryptor.IV));
        return getHost() + "/oss/" + name;
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/oss/")) {
            String file = files.get(path);
            answer(exchange, file == null ? 404 : 200, file == null ? "" : file);
            return;
        }
        requests++;
        JsonObject answer = data.deepCopy();
        String hash = Encryptor.hash(String.valueOf(data.get("config")));
        answer.addProperty("hash", hash);
        String query = exchange.getRequestURI().getQuery();
        if (query != null && query.contains("hash=" + hash)) {
            answer.remove("config");
        }
        answer(exchange, 200, answer.toString());
    }
}
