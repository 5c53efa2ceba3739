package app;

/**
 * The context that a property descriptor is made in.
 */
public interface PropertyContext {
}
