/*
 * Part of the local stand-in for the app's cloud account service: the REST API that the app's
 * SyncRestInterface calls, over the JDK's HTTP server, answering from the server's accounts.
 */
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class SyncApi {

    private final Accounts accounts;
    private final HttpServer server;
    private final Gson gson = new Gson();

    SyncApi(Accounts accounts, String host) throws IOException {
        this.accounts = accounts;
        server = HttpServer.create(new InetSocketAddress(host, 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Accounts.Account account = accounts.byApiKey(deviceToken(exchange));
            if (account == null) {
                reply(exchange, 401, error("Invalid device token"));
                return;
            }
            reply(exchange, 404, error("Not found"));
        } finally {
            exchange.close();
        }
    }

    private static String deviceToken(HttpExchange exchange) {
        String value = exchange.getRequestHeaders().getFirst("Authorization");
        return value != null && value.startsWith("DeviceToken ") ? value.substring(12) : "";
    }

    JsonObject body(HttpExchange exchange) {
        JsonElement element = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("detail", message);
        return error;
    }

    private void reply(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
