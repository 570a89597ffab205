/*
 * Runs the library end to end against ChallongeStub, which is started once on a free local port
 * while the challonge.api property sends every Web call there. The stub keeps every tournament in
 * one static map for the whole run and refuses a URL already taken, so each test uses its own URL.
 * Because JCA's fields are static and shared, each test checks them right after its own build.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import me.Zensator.jca.JCA;
import me.Zensator.jca.tournaments.Tournament;
import me.Zensator.jca.tournaments.Type;
import me.Zensator.jca.web.Web;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs, run against the Challonge stand-in.
 */
public class TournamentTest {
    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the system pick a free port; start returns the port it bound.
        System.setProperty("challonge.api", "http://127.0.0.1:" + ChallongeStub.start(0, "KEY"));
    }

    @Test
    public void buildPostsPlayersWithSeedsAndIds() throws Exception {
        // The newline must reach the server escaped: the stub's text pattern rejects raw control
        // characters, so an unescaped one would fail with 422.
        new Tournament().setAPIKey("KEY").setURL("build").setName("Cup\n2026")
                .withPlayers(new ArrayList<>(Arrays.asList("Ann", "Bob"))).withPlayer("Cid").build();
        // Calls Web directly with the real host; send rewrites it to the local server.
        String players = Web.get("https://api.challonge.com/v1/tournaments/build/participants.json", 30000);
        String[] names = {"Ann", "Bob", "Cid"};
        for (int i = 0; i < 3; i++) {
            // Seeds are expected to follow the order of adding, Ann 1, Bob 2, Cid 3, as the stub
            // gives each new player seed n+1.
            assertEquals(i + 1, JCA.participants.seed(names[i]));
            // The stub writes id then name, so this checks that the id library holds for each name
            // is the one the server assigned.
            assertTrue(players.contains("{\"id\":" + JCA.participants.id(names[i]) + ",\"name\":\"" + names[i] + "\""));
        }
    }

    @Test(expected = RuntimeException.class)
    public void buildWithWrongKeyThrows() {
        // The stub answers 401 to any key but KEY, and Web turns the error status into a
        // RuntimeException.
        new Tournament().setAPIKey("WRONG").setURL("wrong").withPlayer("Ann").build();
    }

    @Test(expected = NullPointerException.class)
    public void seedOfUnknownNameThrows() throws Exception {
        new Tournament().setAPIKey("KEY").setURL("unknown").withPlayer("Ann").build();
        JCA.participants.seed("Nobody");
    }

    @Test(expected = NullPointerException.class)
    public void secondBuildReplacesTournamentAndSeeds() throws Exception {
        new Tournament().setAPIKey("KEY").setURL("first").withPlayer("Ann").build();
        // With no setURL, the test expects the generated URL to become JCA.tournament and Ann's
        // seed to be gone, so looking it up throws.
        Tournament second = new Tournament().setAPIKey("KEY").withPlayer("Bob").build();
        assertEquals(second.getURL(), JCA.tournament);
        JCA.participants.seed("Ann");
    }

    /**
     * The stub pairs players in order, so match 1 is Ann against Bob, match 2 Ann against Cid and
     * match 3 Bob against Cid.
     */
    private static Tournament roundRobin(String url) {
        return new Tournament().setAPIKey("KEY").setURL(url).setType(Type.ROUND_ROBIN)
                .withPlayers(new ArrayList<>(Arrays.asList("Ann", "Bob", "Cid"))).build();
    }

    private static String match(int number) throws Exception {
        return JCA.matches.getMatch(JCA.matches.getUniqueMatchID(number));
    }

    @Test
    public void startPreparesMatches() throws Exception {
        roundRobin("start").start();
        // Match number 1 must map to the first id in the list the server returns.
        assertTrue(JCA.matches.getAllMatches().startsWith("[{\"match\":{\"id\":" + JCA.matches.getUniqueMatchID(1) + ","));
        assertTrue(match(1).contains(":" + JCA.participants.id("Ann") + ",\"player2_id\":" + JCA.participants.id("Bob") + ","));
        assertTrue(JCA.challonge.getParticipants().matches(".*Ann.*Bob.*Cid.*"));
    }

    @Test
    public void winnerCompletesMatch() throws Exception {
        roundRobin("winner").start();
        JCA.matches.winner(1, "Ann");
        JCA.matches.winner(3, "Cid");
        // Ann is player 1 of match 1, giving 1-0; Cid is player 2 of match 3, giving 0-1.
        assertTrue(match(1).endsWith(JCA.participants.id("Ann") + ",\"scores_csv\":\"1-0\",\"state\":\"complete\"}}"));
        assertTrue(match(3).endsWith(JCA.participants.id("Cid") + ",\"scores_csv\":\"0-1\",\"state\":\"complete\"}}"));
    }

    @Test
    public void tieCompletesRoundRobinMatch() throws Exception {
        roundRobin("tie");
        // Calling Challonge.start alone is enough, as it also prepares the match numbers that tie
        // needs.
        JCA.challonge.start();
        JCA.matches.tie(2, "Ann", "Cid");
        // A tie leaves winner_id null.
        assertTrue(match(2).endsWith("null,\"scores_csv\":\"0-0\",\"state\":\"complete\"}}"));
    }

    @Test
    public void endFinalizesReportedTournament() throws Exception {
        Tournament tournament = roundRobin("end");
        tournament.start();
        JCA.matches.winner(1, "Bob");
        JCA.matches.winner(2, "Cid");
        // All three matches are complete before end, since the stub refuses to finalize while any
        // match is still open.
        JCA.matches.tie(3, "Bob", "Cid");
        tournament.end();
        assertEquals("complete", ChallongeStub.tournaments.get("end").state);
    }

    @Test
    public void unknownWinnerOrMatchNumberThrows() {
        roundRobin("errors").start();
        assertThrows(NullPointerException.class, () -> JCA.matches.winner(1, "Nobody"));
        // Three players give matches 1 to 3 only, so number 4 has no id and unboxing null throws.
        assertThrows(NullPointerException.class, () -> JCA.matches.getUniqueMatchID(4));
    }
}
