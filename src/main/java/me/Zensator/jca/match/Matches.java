package me.Zensator.jca.match;

import java.util.HashMap;

import me.Zensator.jca.JCA;
import me.Zensator.jca.web.Web;

/**
 * Match calls for the tournament at JCA.tournament; a match number counts from 1 in the order
 * Challonge lists the matches.
 */
public class Matches implements iMatches {
    protected HashMap<Integer, Integer> ids = new HashMap<>();

    public void prepareMatches() throws Exception {
        // Each match's id is its first field
        String[] matches = JCA.challonge.getMatches().split("\\{\"match\":\\{\"id\":");
        for (int number = 1; number < matches.length; number++) {
            this.ids.put(number, Integer.parseInt(matches[number].split(",")[0]));
        }
    }

    @Override
    public String getMatch(int id) throws Exception {
        return Web.get("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/matches/" + id + ".json", JCA.timeout);
    }

    @Override
    public int getUniqueMatchID(int number) throws Exception {
        // Unboxing an unknown number's null value throws NullPointerException.
        return this.ids.get(number);
    }

    @Override
    public String getAllMatches() throws Exception {
        return JCA.challonge.getMatches();
    }

    @Override
    public void winner(int match, String winner) throws Exception {
        int id = getUniqueMatchID(match);
        int player = JCA.participants.id(winner);
        // Challonge wants scores with the winner, player 1's first
        String scores = getMatch(id).contains("\"player1_id\":" + player + ",") ? "1-0" : "0-1";
        Web.put("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/matches/" + id + ".json",
                "{\"match\": {\"scores_csv\": \"" + scores + "\", \"winner_id\": \"" + player + "\"}}", JCA.timeout);
    }

    @Override
    public void tie(int match, String team1, String team2) throws Exception {
        Web.put("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/matches/" + getUniqueMatchID(match) + ".json",
                "{\"match\": {\"scores_csv\": \"0-0\", \"winner_id\": \"tie\"}}", JCA.timeout);
    }
}
