/*
 * Static fields hold the key, tournament URL, timeout and service objects read by Web, Challonge
 * and Matches on each call.
 */
package me.Zensator.jca;

import me.Zensator.jca.challonge.iChallonge;
import me.Zensator.jca.match.Matches;
import me.Zensator.jca.match.iMatches;
import me.Zensator.jca.participants.iParticipants;

/**
 * Shared state: Tournament writes it, the other classes read it.
 */
public class JCA {
    public static String        api_key;
    public static String        tournament;
    /**
     * In milliseconds; Web uses it as both the connect and the read timeout.
     */
    public static int           timeout = 30000;
    public static iChallonge    challonge;
    public static iMatches      matches;
    public static iParticipants participants;

    /**
     * Throws ClassCastException if matches holds another iMatches implementation.
     */
    public static Matches matches() {
        return (Matches) matches;
    }
}
