/*
 * Resolves a name to a seed, then that seed to an id, through two shared static maps.
 */
package me.Zensator.jca.participants;

import java.util.HashMap;

public class Participants implements iParticipants {
    public static HashMap<String, Integer> seeds = new HashMap<>();
    public static HashMap<Integer, Integer> ids   = new HashMap<>();

    @Override
    public int seed(String name) throws Exception {
        return Participants.seeds.get(name);
    }

    @Override
    public int id(String name) throws Exception {
        // An unknown name or seed makes a map lookup return null, and unboxing it throws
        // NullPointerException.
        return Participants.ids.get(seed(name));
    }
}
