/*
 * Contract with two fetches that return strings and a start action; all may throw.
 */
package me.Zensator.jca.challonge;

public interface iChallonge {
    String getMatches() throws Exception;

    String getParticipants() throws Exception;

    void start() throws Exception;
}
