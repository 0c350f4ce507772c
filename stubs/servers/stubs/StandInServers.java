/*
 * Serves every route from one loopback HttpServer. Each handler computes its reply from its own
 * request alone, with no state kept between requests, and every reply it sends has status 200.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the outside servers the app talks to, on this machine's loopback only:
 * - the LLM relay (POST /api/open-ai-chat-stream): answers with server-sent "data:" lines, each a
 *   chat chunk {"choices":[{"delta":{"content":...}}]}, then "data: [DONE]". The reply is computed
 *   from the request: a page summary (prompt "p2s") is made of the page's own sentences; a Browse
 *   for Me answer (prompt "b4m") in the shape of PromptSchema.responseSchema is made of the query
 *   and the text of the pages it is given;
 * - the search-suggestion endpoint (GET /complete/search?q=...): OpenSearch suggestions
 *   [query, [completions]] taken from a small local word list;
 * - the search pages that Browse for Me reads (GET /search?q=...): with tbm=isch an HTML page of
 *   "/imgres" image results for the query, else a page of "/url?q=" web results that link to
 *   pages here (GET /page/N?q=...) whose text is written from the query's words.
 * Run: java -cp GSON_JAR stubs/servers/stubs/StandInServers.java [PORT]
 */
public final class StandInServers {
    private static final Gson GSON = new Gson();
    private static final String[] WORDS = {
        "weather", "weather today", "weather tomorrow", "web browser", "website builder", "wikipedia",
        "news", "news today", "netflix", "maps", "translate", "translate english to spanish",
        "recipes", "recipes for dinner", "restaurants near me", "movies", "music", "mail",
        "calculator", "currency converter", "time", "time zones", "train times", "football scores",
    };

    private StandInServers() {}

    /** Starts all three on one loopback port (0 picks a free one) and returns the server. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/open-ai-chat-stream", StandInServers::relay);
        server.createContext("/complete/search", StandInServers::suggest);
        server.createContext("/search", StandInServers::search);
        server.createContext("/page/", StandInServers::page);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("stand-in servers on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    // ---- LLM relay ----

    private static void relay(HttpExchange exchange) throws IOException {
        JsonObject request = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray messages = request.getAsJsonArray("messages");
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < messages.size(); i++) {
            all.append(messages.get(i).getAsJsonObject().get("content").getAsString()).append('\n');
        }
        String prompt = request.has("prompt") ? request.get("prompt").getAsString() : "";
        String reply = prompt.equals("p2s") ? summary(all.toString()) : browseAnswer(all.toString());
        StringBuilder body = new StringBuilder();
        // The reply goes out in small pieces, as a model streams it.
        for (int i = 0; i < reply.length(); i += 24) {
            JsonObject delta = new JsonObject();
            delta.addProperty("content", reply.substring(i, Math.min(reply.length(), i + 24)));
            JsonObject choice = new JsonObject();
            choice.add("delta", delta);
            JsonArray choices = new JsonArray();
            choices.add(choice);
            JsonObject chunk = new JsonObject();
            chunk.add("choices", choices);
            body.append("data: ").append(GSON.toJson(chunk)).append("\n\n");
        }
        body.append("data: [DONE]\n\n");
        send(exchange, "text/event-stream", body.toString());
    }

    private static String between(String text, String start, String end) {
        int a = text.indexOf(start);
        if (a < 0) return null;
        int b = text.indexOf(end, a + start.length());
        return b < 0 ? text.substring(a + start.length()) : text.substring(a + start.length(), b);
    }

    private static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Z][^.!?\\n]{11,}[.!?]").matcher(text.replaceAll("[#*_>`\\[\\]]", " "));
        while (m.find()) {
            String s = m.group().trim().replaceAll("\\s+", " ");
            if (!out.contains(s)) out.add(s);
        }
        return out;
    }

    private static String summary(String messages) {
        String page = between(messages, "<webpage>", "</webpage>");
        String title = between(messages, "<title>", "</title>");
        List<String> found = sentences(page == null ? "" : page);
        JsonObject response = new JsonObject();
        response.addProperty("blocked", false);
        response.addProperty("headline", title != null ? title.trim() : found.isEmpty() ? "" : found.get(0));
        JsonArray details = new JsonArray();
        for (int i = 0; i < Math.min(5, found.size()); i++) {
            JsonObject detail = new JsonObject();
            detail.addProperty("icon", "\u2022");
            detail.addProperty("label", "Point " + (i + 1));
            detail.addProperty("info", found.get(i));
            details.add(detail);
        }
        response.add("details", details);
        return GSON.toJson(response);
    }

    private static String browseAnswer(String messages) {
        String query = between(messages, "The user searched for: '", "'");
        if (query == null) query = "";
        String pages = between(messages, "Here are results from a web search for '" + query + "':", "## YOUR JOB");
        List<String> found = sentences(pages == null ? "" : pages);
        JsonObject response = new JsonObject();
        response.addProperty("inferredQuestion", "What should one know about " + query + "?");
        response.addProperty("prohibited", false);
        response.addProperty("title", query);
        response.addProperty("imageSearchQuery", query);
        response.add("answer", section(query, found, 0));
        JsonArray headings = new JsonArray();
        JsonArray sections = new JsonArray();
        for (int i = 1; i <= 3 && i * 3 < found.size(); i++) {
            String heading = "More " + i;
            headings.add(heading);
            sections.add(section(heading, found, i * 3));
        }
        response.add("headings", headings);
        response.add("sections", sections);
        return GSON.toJson(response);
    }

    private static JsonObject section(String heading, List<String> found, int from) {
        JsonObject section = new JsonObject();
        section.addProperty("heading", heading);
        JsonArray bullets = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + 3); i++) bullets.add("\u2022 " + found.get(i));
        section.add("emojiBullets", bullets);
        section.addProperty("citedSubstring", from < found.size() ? found.get(from) : "");
        section.add("properEntities", new JsonArray());
        return section;
    }

    // ---- suggestions ----

    private static String param(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return "";
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void suggest(HttpExchange exchange) throws IOException {
        String q = param(exchange, "q");
        String prefix = q.toLowerCase(Locale.ROOT).trim();
        Set<String> completions = new LinkedHashSet<>();
        // Unlike a live suggestion service, only the fixed word list is searched, by plain prefix.
        // "wea" gives the three weather entries, while an empty or blank query, or text that no
        // listed word starts with, gets an empty list.
        for (String word : WORDS) {
            if (!prefix.isEmpty() && word.startsWith(prefix)) completions.add(word);
        }
        JsonArray list = new JsonArray();
        completions.forEach(list::add);
        JsonArray response = new JsonArray();
        response.add(q);
        response.add(list);
        send(exchange, "application/json", GSON.toJson(response));
    }

    // ---- search pages ----

    private static void search(HttpExchange exchange) throws IOException {
        if (param(exchange, "tbm").equals("isch")) {
            images(exchange);
            return;
        }
        String q = param(exchange, "q");
        String here = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 1; i <= 3; i++) {
            String target = here + "/page/" + i + "?q=" + URLEncoder.encode(q, StandardCharsets.UTF_8);
            html.append("<div><a href=\"/url?q=").append(URLEncoder.encode(target, StandardCharsets.UTF_8))
                .append("&amp;sa=U\"><h3>").append(escape(q)).append(" - source ").append(i).append("</h3></a></div>");
        }
        html.append("</body></html>");
        send(exchange, "text/html; charset=utf-8", html.toString());
    }

    private static void page(HttpExchange exchange) throws IOException {
        String q = escape(param(exchange, "q"));
        String n = exchange.getRequestURI().getPath().substring("/page/".length());
        String html = "<html><head><title>" + q + "</title></head><body><h1>" + q + "</h1>"
            + "<p>Source " + n + " explains what " + q + " means in everyday use.</p>"
            + "<p>Source " + n + " lists three common questions people ask about " + q + ".</p>"
            + "<p>Source " + n + " compares " + q + " with related topics and gives examples.</p></body></html>";
        send(exchange, "text/html; charset=utf-8", html);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void images(HttpExchange exchange) throws IOException {
        String q = param(exchange, "q");
        String slug = URLEncoder.encode(q.trim().toLowerCase(Locale.ROOT).replace(' ', '-'), StandardCharsets.UTF_8);
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 1; i <= 3; i++) {
            // The .invalid top-level name is reserved never to resolve, so unlike a real results
            // page none of these image or page links can be fetched.
            String image = "http://images.invalid/" + slug + "-" + i + ".jpg";
            String page = "http://pages.invalid/" + slug + "/" + i;
            html.append("<a href=\"/imgres?imgurl=").append(URLEncoder.encode(image, StandardCharsets.UTF_8))
                .append("&amp;imgrefurl=").append(URLEncoder.encode(page, StandardCharsets.UTF_8))
                .append("\"><img src=\"").append(image).append("?thumb\"></a>");
        }
        html.append("<a href=\"/about\">about</a></body></html>");
        send(exchange, "text/html; charset=utf-8", html.toString());
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
