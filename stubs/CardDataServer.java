/*
 * Stand-in for the card-data server the app updates from (base URL .../FCData). A small working
 * replacement on the JDK's HTTP server: it serves the JSON files in its data folder and dates
 * lastUpdated from their last change, so editing them makes the app reload its tables.
 *
 *   GET /FCData                    [{"lastUpdated": "MM-dd-yyyy HH:mm"}]
 *   GET /FCData/home/familyList    data/familyList.json
 *   GET /FCData/home/exampleList   data/exampleList.json
 *   GET /FCData/home/qow           data/qow.json
 *
 * Run alone: java stubs/CardDataServer.java PORT [DATA_FOLDER]   (default folder: stubs/data)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CardDataServer {

    private static final String[] LISTS = {"familyList", "exampleList", "qow"};

    /** Serves dataFolder on 127.0.0.1 at the given port (0: a free one) until stopped. */
    public static HttpServer start(int port, Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/FCData", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/FCData") || path.equals("/FCData/")) {
                send(exchange, 200, "[{\"lastUpdated\": \"" + lastUpdated(dataFolder) + "\"}]");
            } else if (path.startsWith("/FCData/home/") && isList(path.substring(13))) {
                send(exchange, 200, new String(Files.readAllBytes(dataFolder.resolve(path.substring(13) + ".json")), StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "[]");
            }
        });
        server.start();
        return server;
    }

    private static boolean isList(String name) {
        for (String list : LISTS) {
            if (list.equals(name))
                return true;
        }
        return false;
    }

    private static String lastUpdated(Path dataFolder) throws IOException {
        long newest = 0;
        for (String list : LISTS) {
            newest = Math.max(newest, Files.getLastModifiedTime(dataFolder.resolve(list + ".json")).toMillis());
        }
        return new SimpleDateFormat("MM-dd-yyyy HH:mm").format(new Date(newest));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = start(Integer.parseInt(args[0]), data);
        System.out.println("Card-data stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/FCData, serving " + data.toAbsolutePath());
    }
}
