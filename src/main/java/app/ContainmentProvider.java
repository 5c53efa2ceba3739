package app;

/**
 * Tells whether an object counts as contained.
 */
public interface ContainmentProvider {

    /**
     * The rule for what counts as contained is up to each implementing provider.
     */
    boolean isContainment(Object object);
}
