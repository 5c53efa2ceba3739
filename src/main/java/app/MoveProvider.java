package app;

/**
 * Marks a provider that takes part in moving.
 */
public interface MoveProvider {
}
