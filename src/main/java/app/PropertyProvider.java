package app;

/**
 * Gives extended property values of an object; null when it has none.
 */
public interface PropertyProvider {

    /**
     * A null answer matches what LabelAccess.getValue returns when there is no provider.
     */
    Object getExtendedPropertyValue(Object object, Object property);
}
