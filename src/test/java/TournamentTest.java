import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import me.Zensator.jca.JCA;
import me.Zensator.jca.tournaments.Tournament;
import me.Zensator.jca.web.Web;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs, run against the Challonge stand-in.
 */
public class TournamentTest {
    @BeforeClass
    public static void startStub() throws Exception {
        System.setProperty("challonge.api", "http://127.0.0.1:" + ChallongeStub.start(0, "KEY"));
    }

    @Test
    public void buildPostsPlayersWithSeedsAndIds() throws Exception {
        new Tournament().setAPIKey("KEY").setURL("build").withPlayers(new ArrayList<>(Arrays.asList("Ann", "Bob")))
                .withPlayer("Cid").build();
        String players = Web.get("https://api.challonge.com/v1/tournaments/build/participants.json", 30000);
        String[] names = {"Ann", "Bob", "Cid"};
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, JCA.participants.seed(names[i]));
            assertTrue(players.contains("{\"id\":" + JCA.participants.id(names[i]) + ",\"name\":\"" + names[i] + "\""));
        }
    }

    @Test(expected = RuntimeException.class)
    public void buildWithWrongKeyThrows() {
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
        Tournament second = new Tournament().setAPIKey("KEY").withPlayer("Bob").build();
        assertEquals(second.getURL(), JCA.tournament);
        JCA.participants.seed("Ann");
    }
}
