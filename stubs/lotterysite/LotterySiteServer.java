/*
 * Stand-in for the lottery's web site (unreachable here): a small HTTP server on this machine that
 * renders the scratch games table page and one page per game from a JSON data file, and answers
 * the availability check. The data file is read on every request: the system property
 * lottery.site.data names it, and stubs/lotterysite/games.json is the default.
 */
package lotterysite;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Executors;

public class LotterySiteServer {

    public static final String DATA_PROPERTY = "lottery.site.data";
    public static final String DEFAULT_DATA_FILE = "stubs/lotterysite/games.json";
    public static final String TABLE_PATH = "/ScratchGamesTable";
    public static final String GAME_PATH = "/ScratchGames/";

    /** One game as the site shows it; every value is the text of its cell. */
    static class Game {
        String number, name, price, topPrize, startDate, endDate, lastDayToClaim, odds;
        /** Prize tiers, largest first: amount, original count, count remaining. */
        List<String[]> prizes;
    }

    private final HttpServer server;

    private LotterySiteServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the site on a free port of this machine. */
    public static LotterySiteServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "lottery-site");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", LotterySiteServer::handle);
        server.start();
        return new LotterySiteServer(server);
    }

    /**
     * Starts the site once for this process and points the app's two settings, the site address
     * (lottery.site.url) and the status host (lottery.status.host), at it.
     */
    public static synchronized void startForApp() throws IOException {
        if (System.getProperty("lottery.site.url") == null) {
            String baseUrl = start().getBaseUrl();
            System.setProperty("lottery.site.url", baseUrl);
            System.setProperty("lottery.status.host", baseUrl);
        }
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = null;
        if (path.equals("/")) {
            page = "<html><body>Lottery</body></html>";
        } else if (path.equals(TABLE_PATH)) {
            page = renderTable(readGames());
        } else if (path.startsWith(GAME_PATH)) {
            for (Game game : readGames()) {
                if (path.equals(GAME_PATH + game.number)) {
                    page = renderGame(game);
                }
            }
        }
        byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, head ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) {
                out.write(body);
            }
        }
    }

    private static List<Game> readGames() throws IOException {
        String dataFile = System.getProperty(DATA_PROPERTY, DEFAULT_DATA_FILE);
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<Game>>() {}.getType());
        }
    }

    private static String renderTable(List<Game> games) {
        StringBuilder html = new StringBuilder("<html><body><table id=\"gvScratchGames\">")
                .append(row("th", "Game #", "Game Name", "Price", "Top Prize", "Start Date",
                        "Total Top Prizes", "Top Prizes Remaining", "Last Day to Claim"));
        for (Game game : games) {
            String[] topTier = game.prizes.get(0);
            String link = "<a href=\"" + GAME_PATH + game.number + "\">" + escape(game.name) + "</a>";
            html.append("<tr>").append(cells("td", game.number)).append("<td>").append(link).append("</td>")
                    .append(cells("td", game.price, game.topPrize, game.startDate, topTier[1], topTier[2], game.lastDayToClaim))
                    .append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String renderGame(Game game) {
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(game.name)).append("</h1><table>")
                .append(row("td", "Game Start Date", game.startDate))
                .append(row("td", "Game End Date", game.endDate))
                .append(row("td", "Last Day to Claim", game.lastDayToClaim))
                .append(row("td", "Overall Odds", game.odds))
                .append("</table><table>")
                .append(row("th", "Prizes Remaining", "", ""))
                .append(row("th", "Prize Amount", "Total Prizes", "Prizes Remaining"));
        for (String[] tier : game.prizes) {
            html.append(row("td", tier));
        }
        return html.append("</table></body></html>").toString();
    }

    private static String row(String cellTag, String... values) {
        return "<tr>" + cells(cellTag, values) + "</tr>";
    }

    private static String cells(String cellTag, String... values) {
        StringBuilder cells = new StringBuilder();
        for (String value : values) {
            cells.append('<').append(cellTag).append('>').append(escape(value)).append("</").append(cellTag).append('>');
        }
        return cells.toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
