/*
 * Runs a three-player round robin through the library: build registers the key, type and players,
 * start opens the matches, the results of matches 1 to 3 are reported by number, and end closes
 * the tournament.
 */
import java.util.ArrayList;
import java.util.Arrays;

import me.Zensator.jca.JCA;
import me.Zensator.jca.tournaments.Tournament;
import me.Zensator.jca.tournaments.Type;

/**
 * A round robin of three players, from start to end; args[0] is the API key.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        Tournament tournament = new Tournament().setAPIKey(args[0]).setType(Type.ROUND_ROBIN)
                .withPlayers(new ArrayList<>(Arrays.asList("Ann", "Bob"))).withPlayer("Cid").build();
        tournament.start();
        System.out.println(JCA.matches.getAllMatches());
        JCA.matches.winner(1, "Ann");
        JCA.matches.tie(2, "Ann", "Cid");
        JCA.matches.winner(3, "Cid");
        // getMatch takes Challonge's unique match id, not the match number, so number 1 is
        // converted through getUniqueMatchID first.
        System.out.println(JCA.matches.getMatch(JCA.matches.getUniqueMatchID(1)));
        System.out.println(JCA.challonge.getParticipants());
        tournament.end();
    }
}
