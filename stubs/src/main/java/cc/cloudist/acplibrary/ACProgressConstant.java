// Stand-in for the cc.cloudist acp library's ACProgressConstant, which no registry serves: the spin directions.
package cc.cloudist.acplibrary;

/** Directions accepted by {@link ACProgressFlower.Builder#direction(int)}. */
public final class ACProgressConstant {
    /** Spin the petals clockwise. */
    public static final int DIRECT_CLOCKWISE = 100;
    /** Spin the petals anticlockwise. */
    public static final int DIRECT_ANTI_CLOCKWISE = 101;

    private ACProgressConstant() {
    }
}
