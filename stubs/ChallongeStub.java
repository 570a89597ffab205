/*
 * Stand-in for the Challonge API v1 server, for tests and the example: keeps tournaments, players and
 * matches in memory. Run: java stubs/ChallongeStub.java PORT KEY
 */
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.regex.*;

public class ChallongeStub {
    static final String TEXT = "\": *\"((?:[^\"\\\\\\x00-\\x1f]|\\\\.)*)\"";
    static Map<String, Tourney> tournaments = new HashMap<>();
    static int next_id = 1;

    static class Refused extends RuntimeException {
        int code;

        Refused(int code, String message) {
            super("{\"errors\":[\"" + message + "\"]}");
            this.code = code;
        }
    }

    static class Match {
        int id = next_id++, player1, player2;
        Integer winner;
        String scores = "", state = "open";

        public String toString() {
            // Matches carry only these six fields here, while Challonge's match objects carry many
            // more, such as round.
            return "{\"match\":{\"id\":" + id + ",\"player1_id\":" + player1 + ",\"player2_id\":" + player2 + ",\"winner_id\":"
                    + winner + ",\"scores_csv\":\"" + scores + "\",\"state\":\"" + state + "\"}}";
        }
    }

    static class Tourney {
        int id = next_id++;
        String name, url, type, state = "pending";
        List<Integer> ids = new ArrayList<>();
        List<String> players = new ArrayList<>();
        List<Match> matches = new ArrayList<>();

        public String toString() {
            return "{\"tournament\":{\"id\":" + id + ",\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"tournament_type\":\""
                    + type + "\",\"state\":\"" + state + "\"}}";
        }
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1]);
    }

    public static int start(int port, String key) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            String query = exchange.getRequestURI().getQuery(), reply;
            int code = 200;
            try {
                if (query == null || !Arrays.asList(query.split("&")).contains("api_key=" + key)) {
                    throw new Refused(401, "Invalid API key");
                }
                reply = serve(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), body.hasNext() ? body.next() : "");
            } catch (Refused e) {
                code = e.code;
                reply = e.getMessage();
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(code, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    static String find(String body, String pattern) {
        Matcher m = Pattern.compile(pattern).matcher(body);
        if (!m.find()) {
            throw new Refused(422, "A field is missing");
        }
        return m.group(1);
    }

    static String serve(String request, String body) {
        Matcher path = Pattern.compile("(\\w+) /v1/tournaments(?:/([^/]+)/(\\w+)(?:/(\\d+))?)?\\.json").matcher(request);
        if (!path.matches()) {
            throw new Refused(404, "Not found");
        }
        if (path.group(2) == null && path.group(1).equals("POST")) {
            Tourney t = new Tourney();
            t.url = find(body, "\"url" + TEXT);
            t.name = find(body, "\"name" + TEXT);
            t.type = find(body, "\"tournament_type" + TEXT);
            if (tournaments.putIfAbsent(t.url, t) != null) {
                throw new Refused(422, "URL is already taken");
            }
            return t.toString();
        }
        Tourney t = tournaments.get(path.group(2));
        if (t == null) {
            throw new Refused(404, "Not found");
        }
        boolean rounds = t.type.equals("round robin") || t.type.equals("swiss");
        int n = t.ids.size();
        switch (path.group(1) + " " + path.group(3) + " " + path.group(4)) {
            case "POST participants null":
                t.players.add("{\"participant\":{\"id\":" + next_id + ",\"name\":\"" + find(body, "\"name" + TEXT) + "\",\"seed\":" + (n + 1) + "}}");
                t.ids.add(next_id++);
                return t.players.get(n);
            case "GET participants null":
                return "[" + String.join(",", t.players) + "]";
            case "POST start null":
                if (!t.state.equals("pending") || n < 2) {
                    throw new Refused(422, "Tournament can't be started");
                }
                // Round robin and swiss: every pair; elimination: the first round, seed i against seed n+1-i
                for (int i = 0; i < n; i++) {
                    for (int j = i + 1; j < n; j++) {
                        if (rounds || i + j == n - 1) {
                            Match match = new Match();
                            match.player1 = t.ids.get(i);
                            match.player2 = t.ids.get(j);
                            t.matches.add(match);
                        }
                    }
                }
                t.state = "underway";
                return t.toString();
            case "POST finalize null":
                if (!t.state.equals("underway") || t.matches.stream().anyMatch(match -> match.state.equals("open"))) {
                    throw new Refused(422, "Tournament can't be finalized");
                }
                t.state = "complete";
                return t.toString();
            case "GET matches null":
                return t.matches.toString().replace(", ", ",");
        }
        Match match = t.matches.stream().filter(m -> ("" + m.id).equals(path.group(4)) && path.group(3).equals("matches"))
                .findFirst().orElseThrow(() -> new Refused(404, "Not found"));
        if (path.group(1).equals("PUT")) {
            String winner = find(body, "\"winner_id\": *\"?(\\w+)");
            if (!(winner.equals("tie") && rounds) && !winner.equals("" + match.player1) && !winner.equals("" + match.player2)) {
                throw new Refused(422, "Winner is not a player of this match");
            }
            match.scores = find(body, "\"scores_csv" + TEXT);
            match.winner = winner.equals("tie") ? null : Integer.valueOf(winner);
            match.state = "complete";
        }
        return match.toString();
    }
}
