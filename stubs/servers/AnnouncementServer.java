package servers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

import app.channel.AesUtil;
import app.channel.Encryptor;

/**
 * Stand-in for the announcement server (outside this project). It decrypts ENCODE_DATA and
 * answers, encrypted: code "200" with the request's channel, language and version as the
 * announcement, or code "4001" when the request names no app.
 */
public class AnnouncementServer extends StandInServer {

    public AnnouncementServer() throws IOException {
        super();
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String plain = AesUtil.decrypt(String.valueOf(readForm(exchange).get("ENCODE_DATA")), "", Encryptor.IV);
        if (plain == null) {
            answer(exchange, 400, "");
            return;
        }
        JsonObject request = JsonParser.parseString(plain).getAsJsonObject();
        JsonObject result = new JsonObject();
        if (!request.has("aid") || request.get("aid").getAsString().isEmpty()) {
            result.addProperty("code", "4001");
            result.addProperty("msg", "unknown app");
        } else {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"channelCode", "languageCode", "versionNo"}) {
                data.add(key, request.get(key));
            }
            result.addProperty("code", "200");
            result.addProperty("msg", "ok");
            result.add("data", data);
        }
        answer(exchange, 200, Encryptor.encrypt(result.toString()));
    }
}
