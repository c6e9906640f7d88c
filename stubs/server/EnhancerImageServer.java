// Stands in for the remote image server that the Enhancer tools call (its address is not in the
// code). A small HTTP server on this machine: POST /enhance takes the app's multipart upload,
// computes the result for the requested tool with plain image operations (no model), stores it and
// answers {"code":1,"url":...}; GET /results/<name> serves the stored file.
// Run: java -cp <classes> server.EnhancerImageServer [port] (default 8765).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class EnhancerImageServer {
    private final HttpServer server;
    private final File dir;
    private final AtomicInteger counter = new AtomicInteger();
    /** Answer code -2 (system busy) to uploads while set. */
    public volatile boolean busy;
    /** Milliseconds each upload waits before it is answered. */
    public volatile long delayMs;
    /** Tool named in the last upload. */
    public volatile String lastType;

    public EnhancerImageServer(int port) throws IOException {
        dir = Files.createTempDirectory("enhancer-results").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/enhance", this::enhance);
        server.createContext("/results/", this::result);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        EnhancerImageServer s = new EnhancerImageServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Image server at " + s.url());
    }

    /** Base URL ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void enhance(HttpExchange ex) throws IOException {
        try {
            Map<String, byte[]> parts = parseMultipart(ex);
            byte[] image = parts.get("image");
            String type = parts.containsKey("type") ? new String(parts.get("type"), StandardCharsets.UTF_8) : "Enhancer";
            if (delayMs > 0) Thread.sleep(delayMs);
            lastType = type;
            if (busy) {
                send(ex, 200, "application/json", "{\"code\":-2,\"url\":\"\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            BufferedImage in = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
            if (in == null) {
                send(ex, 400, "application/json", "{\"code\":-1,\"url\":\"\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = "result" + counter.incrementAndGet() + ".png";
            ImageIO.write(process(in, type), "png", new File(dir, name));
            send(ex, 200, "application/json", ("{\"code\":1,\"url\":\"" + url() + "results/" + name + "\"}").getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void result(HttpExchange ex) throws IOException {
        File f = new File(dir, new File(ex.getRequestURI().getPath()).getName());
        if (!f.isFile()) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
    }

    /** The tool's effect: Enhancer sharpens and stretches contrast, Blurry sharpens strongly,
     * Colorize tints grey levels warm, Dehaze stretches each channel, Brighten lifts the gamma. */
    public static BufferedImage process(BufferedImage src, String type) {
        int w = src.getWidth(), h = src.getHeight();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().drawImage(src, 0, 0, null);
        switch (type) {
            case "Blurry":
                return convolve(img, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0});
            case "Enhancer":
                return stretch(convolve(img, new float[]{0, -0.5f, 0, -0.5f, 3, -0.5f, 0, -0.5f, 0}));
            case "Dehaze":
                return stretch(img);
            default:
                break;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = img.getRGB(x, y);
                int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
                if (type.equals("Colorize")) {
                    int l = (r * 299 + g * 587 + b * 114) / 1000;
                    r = Math.min(255, l + 40); g = Math.min(255, l + 15); b = Math.max(0, l - 25);
                } else if (type.equals("Brighten")) {
                    r = gamma(r); g = gamma(g); b = gamma(b);
                }
                img.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return img;
    }

    private static int gamma(int c) {
        return (int) Math.round(255 * Math.pow(c / 255.0, 0.6));
    }

    private static BufferedImage convolve(BufferedImage img, float[] k) {
        return new ConvolveOp(new Kernel(3, 3, k), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
    }

    private static BufferedImage stretch(BufferedImage img) {
        int[] min = {255, 255, 255}, max = {0, 0, 0};
        int w = img.getWidth(), h = img.getHeight();
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = img.getRGB(x, y);
            for (int c = 0; c < 3; c++) { int v = p >> (16 - 8 * c) & 255; min[c] = Math.min(min[c], v); max[c] = Math.max(max[c], v); }
        }
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            int p = img.getRGB(x, y), out = 0;
            for (int c = 0; c < 3; c++) {
                int v = p >> (16 - 8 * c) & 255, span = Math.max(1, max[c] - min[c]);
                out |= Math.min(255, (v - min[c]) * 255 / span) << (16 - 8 * c);
            }
            img.setRGB(x, y, out);
        }
        return img;
    }

    private static Map<String, byte[]> parseMultipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        int bi = ct == null ? -1 : ct.indexOf("boundary=");
        if (bi < 0) return parts;
        byte[] boundary = ("--" + ct.substring(bi + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = readAll(ex.getRequestBody());
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.ISO_8859_1);
            int ni = head.indexOf("name=\"");
            if (ni >= 0) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(body, headEnd + 4, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
