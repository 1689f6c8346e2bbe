package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend (the hosts backend.example, api.playhub.example and
 * games.example, paths /admin/api/v1/...), for the start and the tests. It is a small HTTP server
 * on a free port of 127.0.0.1 that answers every path the app requests from the seed data in
 * stubs/seed.json. It keeps what the user does while it runs (bids, withdrawals, added funds,
 * wallets), so every answer is computed from that state.
 */
public class BackendServer {

    /** The seed data, then the state that the requests change. */
    public final JSONObject data;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    public BackendServer() throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/admin/api/v1/", this::handle);
        server.start();
    }

    /** The server for the app's "selroto.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The paths' last parts (markets, AddBidRecord, ...) of the requests answered so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject answer;
        try {
            answer = answer(name, body.isEmpty() ? new JSONObject() : new JSONObject(body));
        } catch (JSONException | NumberFormatException e) {
            answer = refusal("Bad request: " + e.getMessage());
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        synchronized (this) {
            requests.add(name);
        }
    }

    /** The answer to one request, or null for a path the backend does not have. */
    synchronized JSONObject answer(String name, JSONObject request) throws JSONException {
        switch (name) {
            case "markets":
                return list(data.getJSONArray("markets"));
            case "game-types":
                return list(data.getJSONArray("game_types"));
            case "status-manage":
                return new JSONObject().put("status", data.getBoolean("status_manage"));
            case "GetMobileNumber":
                return list(new JSONArray().put(new JSONObject().put("mobile", data.getString("admin_mobile"))));
            case "get-upi":
                return list(new JSONArray().put(new JSONObject().put("upi", data.getString("upi"))));
            case "NotificationHistory":
                return list(data.getJSONArray("notifications"));
            case "Gamerates":
                return list(data.getJSONArray("game_rates"));
            case "HowToPlayLink":
                return list(new JSONArray().put(data.getJSONObject("how_to_play")));
        }
        JSONObject user = user(request.optString("user_id"));
        if (user == null) {
            return refusal("Unknown user");
        }
        switch (name) {
            case "getUpdatedWalletAmount":
                return list(new JSONArray().put(new JSONObject().put("amount", user.getInt("wallet"))));
            case "WiningHistory":
                return list(ofUser("winnings", user));
            case "BidHistory":
                return list(ofUser("bids", user));
            case "ApprovedFundHistory":
                return list(ofUser("funds", user));
            case "ApprovedWithdrawlReport":
                return list(ofUser("withdrawals", user));
            case "AddBidRecord":
                return addBid(user, request);
            case "AddWallet":
                int added = Integer.parseInt(request.getString("amount"));
                user.put("wallet", user.getInt("wallet") + added);
                data.getJSONArray("funds").put(record(user, added, "Approved"));
                return success(added + " points added to your wallet").put("wallet_amount", user.getInt("wallet"));
            case "AddWithdrawl":
                int amount = Integer.parseInt(request.getString("amount"));
                if (amount > user.getInt("wallet")) {
                    return refusal("Your wallet holds only " + user.getInt("wallet") + " points");
                }
                user.put("wallet", user.getInt("wallet") - amount);
                JSONObject withdrawal = record(user, amount, "Pending");
                data.getJSONArray("withdrawals").put(withdrawal);
                return success("Withdraw request sent").put("data", new JSONArray().put(withdrawal));
        }
        return null;
    }

    private JSONObject addBid(JSONObject user, JSONObject request) throws JSONException {
        int points = Integer.parseInt(request.getString("points"));
        if (points > user.getInt("wallet")) {
            return refusal("Your wallet holds only " + user.getInt("wallet") + " points");
        }
        JSONObject market = find(data.getJSONArray("markets"), "id", request.getString("id"));
        if (market == null) {
            return refusal("Unknown market");
        }
        user.put("wallet", user.getInt("wallet") - points);
        data.getJSONArray("bids").put(new JSONObject()
                .put("user_id", user.getString("id"))
                .put("market_name", market.getString("name"))
                .put("gametype", request.getString("gametype"))
                .put("selecttype", request.getString("selecttype"))
                .put("panna", request.getString("panna"))
                .put("points", String.valueOf(points))
                .put("create_date", now()));
        return success("Bid placed: " + points + " points").put("wallet_amount", user.getInt("wallet"));
    }

    private JSONObject user(String id) throws JSONException {
        return find(data.getJSONArray("users"), "id", id);
    }

    private JSONArray ofUser(String table, JSONObject user) throws JSONException {
        JSONArray rows = data.getJSONArray(table);
        JSONArray mine = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("user_id").equals(user.getString("id"))) {
                mine.put(rows.getJSONObject(i));
            }
        }
        return mine;
    }

    private static JSONObject find(JSONArray rows, String key, String value) throws JSONException {
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject record(JSONObject user, int amount, String status) throws JSONException {
        return new JSONObject().put("user_id", user.getString("id")).put("username", user.getString("username"))
                .put("amount", String.valueOf(amount)).put("status", status).put("create_date", now());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static JSONObject list(JSONArray rows) throws JSONException {
        return success("").put("data", rows);
    }

    private static JSONObject success(String message) throws JSONException {
        return new JSONObject().put("status", true).put("message", message);
    }

    private static JSONObject refusal(String message) {
        try {
            return new JSONObject().put("status", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
