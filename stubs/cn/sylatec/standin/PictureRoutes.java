// Part of the stand-in for the app's HTTP servers: the launcher's start-up pictures
// (StartUpPictureService) and the picture files that the stand-in's data points at, which picture
// hosts serve for the real app.
package cn.sylatec.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map.Entry;

/**
 * Registers this part's endpoints on the stand-in server.
 *
 * <p>Data file: startup_pictures (picType, appType, picPath the picture, picUrl its link). A picture
 * named in the data by a path on this server ({@code pictures/<name>}, no scheme) is answered as a
 * full address; the files are {@code <dataDir>/pictures/<name>}.
 */
final class PictureRoutes {

    private static final String PICTURES = "/pictures/";

    private PictureRoutes() {
    }

    static void register(final StandInServer server) {
        // The start-up pictures of a picture type and app type (StartUpPictureService), in the SSO
        // envelope with the list in data (StartUpBean).
        server.on("GET", "/api/startup/data", located(server, new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonArray matched = new JsonArray();
                for (JsonElement item : server.items("startup_pictures")) {
                    if (StandInServer.matches(item, request, new String[] {"picType", "picType", "appType", "appType"})) {
                        matched.add(item);
                    }
                }
                JsonObject reply = StandInServer.ssoOk();
                reply.add("data", matched);
                return reply;
            }
        }, "picPath"));
    }

    /** The handler's reply with each {@code field} that is a path on this server made a full address. */
    static StandInServer.Handler located(final StandInServer server, final StandInServer.Handler handler,
            final String field) {
        return new StandInServer.Handler() {
            @Override
            public JsonElement handle(StandInServer.Request request) {
                JsonElement reply = handler.handle(request).deepCopy();
                locate(reply, field, server.getBaseUrl());
                return reply;
            }
        };
    }

    private static void locate(JsonElement element, String field, String base) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                locate(e, field, base);
            }
        } else if (element.isJsonObject()) {
            for (Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if (e.getKey().equals(field) && e.getValue().isJsonPrimitive()
                        && !e.getValue().getAsString().contains("://")) {
                    e.setValue(new JsonPrimitive(base + e.getValue().getAsString()));
                } else {
                    locate(e.getValue(), field, base);
                }
            }
        }
    }

    /** Serves the picture files beside the JSON endpoints. */
    static void serve(HttpServer http, final File dataDir) {
        http.createContext(PICTURES, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(PICTURES.length());
                File file = new File(new File(dataDir, "pictures"), name);
                byte[] bytes = name.contains("/") || !file.isFile() ? new byte[0] : Files.readAllBytes(file.toPath());
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(bytes.length == 0 ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        });
    }
}
