/*
 * Contract mapping a participant name to an integer id and an integer seed.
 */
package me.Zensator.jca.participants;

public interface iParticipants {
    int id(String name) throws Exception;

    int seed(String name) throws Exception;
}
