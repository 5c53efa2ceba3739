package app;

/**
 * Marks a provider that takes part in copying.
 */
public interface CopyProvider {
}
