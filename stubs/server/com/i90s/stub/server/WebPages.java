package com.i90s.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend: the plain HTML pages behind the config's webUrls and appWebUrl
 * (user and live protocols, rules, banners, share links). Each page shows its name and the
 * parameters it was opened with.
 */
public class WebPages implements HttpHandler {
    private static final Map<String, String[]> PAGES = new TreeMap<>();

    static {
        PAGES.put("userprotocol", new String[]{"User agreement",
                "By registering you agree to use this service lawfully and to keep your password secret."});
        PAGES.put("liveprotocol", new String[]{"Live agreement",
                "Hosts are responsible for what they show; rooms that break the rules are closed."});
        PAGES.put("rule", new String[]{"Activity rules", "Upload a video into the activity; the videos with the most votes win."});
        PAGES.put("help", new String[]{"Help", "Questions? Contact the service team."});
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html?$", "");
        String[] page = PAGES.get(name);
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>");
        sb.append(page != null ? page[0] : esc(name)).append("</title></head><body><h1>")
                .append(page != null ? page[0] : esc(name)).append("</h1>");
        if (page != null) {
            sb.append("<p>").append(page[1]).append("</p>");
        }
        Map<String, String> q = Http.query(ex.getRequestURI().getRawQuery());
        if (!q.isEmpty()) {
            sb.append("<dl>");
            for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
                sb.append("<dt>").append(esc(e.getKey())).append("</dt><dd>").append(esc(e.getValue())).append("</dd>");
            }
            sb.append("</dl>");
        }
        sb.append("</body></html>");
        Http.send(ex, 200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
