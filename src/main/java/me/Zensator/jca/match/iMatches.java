/*
 * Contract to fetch match strings singly or all together, map a number to an id, and record a
 * winner or a tie.
 */
package me.Zensator.jca.match;

public interface iMatches {
    String getMatch(int id) throws Exception;

    int getUniqueMatchID(int number) throws Exception;

    String getAllMatches() throws Exception;

    void winner(int match, String winner) throws Exception;

    void tie(int match, String team1, String team2) throws Exception;
}
