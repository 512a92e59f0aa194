package cache;

import handlers.StrategyHandler;

/**
 * Pairs two types with a strategy handler.
 */
public final class ClassPairKey {
    /**
     * The first saved type.
     */
    public final Class firstType;
    /**
     * The strategy handler stored for the two types.
     */
    public final StrategyHandler strategy;
    /**
     * The second saved type.
     */
    public final Class secondType;

    /**
     * The constructor of ClassPairKey.
     * @param firstType The first saved type.
     * @param secondType The second saved type.
     * @param strategy The strategy handler stored for the two types.
     */
    public ClassPairKey(Class firstType, Class secondType, StrategyHandler strategy) {
        // The fields are final and set only here. No equals or hashCode is defined, so two
        // instances with the same types are still different objects.
        this.firstType = firstType;
        this.secondType = secondType;
        this.strategy = strategy;
    }
}
