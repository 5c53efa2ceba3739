package app;

/**
 * Marks a provider that takes part in deleting.
 */
public interface DeleteProvider {
}
