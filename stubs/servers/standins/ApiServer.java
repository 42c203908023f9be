/*
 * Stand-in for the company's PHP web API, which can't be had here: an HTTP server on 127.0.0.1
 * (the JDK's com.sun.net.httpserver) with the four paths that api/ABPolloAPI calls. It keeps the
 * logs, address errors and uploaded files it gets, so a run can read them back.
 */
package standins;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    private final HttpServer server;
    private final Path uploadDir;
    /** Bodies posted to phpapi/api: a screen log has "pantalla", an address error "domicilio". */
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    public final List<JsonObject> addressErrors = new CopyOnWriteArrayList<>();
    public final List<Path> uploads = new CopyOnWriteArrayList<>();
    /** What versions/abpollo_reparto answers as last_min_version. */
    public volatile String lastMinVersion;

    public ApiServer(String lastMinVersion, Path uploadDir) throws IOException {
        this.lastMinVersion = lastMinVersion;
        this.uploadDir = Files.createDirectories(uploadDir);
        // Like a web server, it drops a connection that sends no whole request within a second: a
        // jTDS login sent here (the ERP shares the API's address) then fails instead of waiting.
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/phpapi/api", exchange -> {
            JsonObject body = new Gson().fromJson(read(exchange), JsonObject.class);
            (body.has("pantalla") ? logs : addressErrors).add(body);
            reply(exchange, Map.of("message", "Guardado"));
        });
        server.createContext("/versions/abpollo_reparto", exchange ->
                reply(exchange, Map.of("last_min_version", this.lastMinVersion)));
        server.createContext("/abpollo/confi", exchange -> reply(exchange, Map.of("message", address())));
        server.createContext("/abpollo/upload", exchange -> {
            String base64 = "";
            for (String field : read(exchange).split("&")) {
                if (field.startsWith("base64=")) {
                    base64 = URLDecoder.decode(field.substring(7), StandardCharsets.UTF_8);
                }
            }
            Path file = this.uploadDir.resolve("file-" + (uploads.size() + 1));
            Files.write(file, Base64.getMimeDecoder().decode(base64));
            uploads.add(file);
            reply(exchange, Map.of("message", "http://" + address() + "/abpollo/files/" + file.getFileName()));
        });
        server.start();
    }

    /** host:port of this server: the address that the app's connection settings name. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, Map<String, String> body) throws IOException {
        byte[] json = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }
}
