/*
 * Builds each endpoint from JCA.tournament when called, so calls follow the tournament set last,
 * and returns the JSON text without parsing it.
 */
package me.Zensator.jca.challonge;

import me.Zensator.jca.JCA;
import me.Zensator.jca.web.Web;

/**
 * Tournament-level calls for the tournament at JCA.tournament.
 */
public class Challonge implements iChallonge {
    @Override
    public String getMatches() throws Exception {
        return Web.get("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/matches.json", JCA.timeout);
    }

    @Override
    public String getParticipants() throws Exception {
        return Web.get("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/participants.json", JCA.timeout);
    }

    @Override
    public void start() throws Exception {
        Web.post("https://api.challonge.com/v1/tournaments/" + JCA.tournament + "/start.json", "{}", JCA.timeout);
        // Must come after the POST: the match list exists only once the tournament has started,
        // and winner and tie need the numbers this assigns.
        JCA.matches().prepareMatches();
    }
}
