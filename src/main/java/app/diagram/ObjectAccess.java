package app.diagram;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;

/**
 * Reads property values of objects through their property sources.
 */
public class ObjectAccess {

    /**
     * The value of the property descriptor with the id, unwrapped from its property value wrapper;
     * null when the source has no such descriptor.
     */
    public static Object getProperty(IItemPropertySource source, Object object, Object propertyId) {
        IItemPropertyDescriptor descriptor = source.getPropertyDescriptor(object, propertyId);
        if (descriptor == null) {
            return null;
        }
        Object value = descriptor.getPropertyValue(object);
        // Descriptors may wrap values in an IItemPropertySource; getEditableValue yields the plain
        // value.
        return value instanceof IItemPropertySource wrapper ? wrapper.getEditableValue(value) : value;
    }

    /**
     * The property's value when it is of the type, else the default.
     */
    public static <T> T getPropertyOrDefault(IItemPropertySource source, Object object, Object propertyId, Class<T> type, T defaultValue) {
        Object value = getProperty(source, object, propertyId);
        // A null value fails isInstance, so null also gives the default.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
