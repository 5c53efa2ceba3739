package app;

import java.util.Collection;

/**
 * Gives the objects related to an object through a feature key.
 */
public interface RelationProvider {

    /**
     * The feature is an Object key chosen by the caller, not necessarily an EStructuralFeature.
     */
    Collection<?> getRelatedObjects(Object object, Object feature);
}
