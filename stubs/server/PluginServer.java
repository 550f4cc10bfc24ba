// Stand-in for the plug-in server that init2 names (www.server.example, which can't be had here): a small HTTP server
// on loopback. The app reaches it through the JVM's http.proxyHost/http.proxyPort, so each request names that host.
//   noss/checkUpdate.do?pluginVersion=v    pver/purl of the newest plug-in in the folder (files name-x.y.z.apk) newer than v, else {}
//   noss/<file>                            that file of the folder
//   spectator/updateSpectatorInfo.do       keeps the posted fields, in posts
// Run alone: java stubs/server/PluginServer.java <folder> <port>
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class PluginServer {

    public static final BlockingQueue<Map<String, String>> posts = new LinkedBlockingQueue<>();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("plug-in server on 127.0.0.1:" + server.getAddress().getPort() + ", serving " + args[0]);
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(folder, exchange);
            }
        });
        server.start();
        return server;
    }

    private static void handle(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("plug-in server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        byte[] body;
        if (path.endsWith("/noss/checkUpdate.do")) {
            String asked = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("pluginVersion", "0");
            File newest = null;
            for (File file : folder.listFiles((dir, name) -> name.endsWith(".apk"))) {
                if (compare(version(file), newest == null ? asked : version(newest)) > 0) {
                    newest = file;
                }
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            body = (newest == null ? "{}" : "{\"pver\":\"" + version(newest) + "\",\"purl\":\"http://" + host
                    + "/noss/" + newest.getName() + "\"}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/spectator/updateSpectatorInfo.do")) {
            posts.add(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else {
            File file = new File(folder, new File(path).getName());
            if (!path.startsWith("/noss/") || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            body = Files.readAllBytes(file.toPath());
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static String version(File apk) {
        String name = apk.getName();
        return name.substring(name.lastIndexOf('-') + 1, name.length() - ".apk".length());
    }

    /** Compares dotted versions part by part, as numbers. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
