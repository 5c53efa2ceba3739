package app;

/**
 * An item in the children of an object.
 */
public interface ChildItem {
}
