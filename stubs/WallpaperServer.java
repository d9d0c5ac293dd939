// Stand-in for the app's wallpaper server, which can't be had here. It serves a folder:
// GET /wallpapers?subCategoryId=N and GET /characters?subCategoryId=N list the images in
// <folder>/wallpapers/N/ and <folder>/characters/N/ by name as JSON, and every other path is
// the folder's file there. Start it as: java stubs/WallpaperServer.java <folder> [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class WallpaperServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8734);
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the folder on the loopback address; port 0 takes a free one. */
    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                answer(folder, exchange);
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    private static void answer(File folder, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(folder, path);
        byte[] body;
        if (path.equals("/wallpapers") || path.equals("/characters")) {
            String subCategoryId = "";
            for (String parameter : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
                if (parameter.startsWith("subCategoryId=")) {
                    subCategoryId = parameter.substring("subCategoryId=".length());
                }
            }
            body = list(new File(file, subCategoryId),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + path + "/" + subCategoryId + "/");
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static byte[] list(File directory, String baseUrl) throws IOException {
        File[] files = directory.listFiles();
        StringBuilder json = new StringBuilder("[");
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                BufferedImage image = ImageIO.read(file);
                if (image == null) {
                    continue;
                }
                String name = file.getName();
                json.append(json.length() > 1 ? "," : "")
                        .append("{\"imageId\":\"").append(name.replaceFirst("\\.[^.]*$", ""))
                        .append("\",\"fullImageUrl\":\"").append(baseUrl).append(name)
                        .append("\",\"imageResolution\":\"").append(image.getWidth()).append(" x ").append(image.getHeight())
                        .append("\"}");
            }
        }
        return json.append("]").toString().getBytes(StandardCharsets.UTF_8);
    }
}
