package me.Zensator.jca.tournaments;

/**
 * Tournament types; getName gives the value sent as tournament_type.
 */
public enum Type {
    SINGLE("single elimination"),
    DOUBLE("double elimination"),
    ROUND_ROBIN("round robin"),
    SWISS("swiss");

    private final String name;

    Type(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
