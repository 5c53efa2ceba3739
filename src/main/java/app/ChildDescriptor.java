package app;

/**
 * Describes a child that can be created under an object.
 */
public interface ChildDescriptor<T> {
}
