package app.diagram;

import app.LabelProvider;
import app.PropertyProvider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;

/**
 * Reads labels and extended values of objects through the providers of an adapter factory.
 */
public class LabelAccess {

    /**
     * The text of the object's IItemLabelProvider, or null when it has none.
     */
    public static String getLabel(AdapterFactory adapterFactory, Object object) {
        IItemLabelProvider labelProvider = getLabelProvider(adapterFactory, object);
        return labelProvider != null ? labelProvider.getText(object) : null;
    }

    /**
     * The text that a LabelProvider gives for the style, else the label.
     */
    public static String getText(AdapterFactory adapterFactory, Object object, Object style) {
        // A LabelProvider wins only with non-null text; otherwise the IItemLabelProvider text is
        // used, which may itself be null.
        LabelProvider labelProvider = ElementLookup.adapt(adapterFactory, object, LabelProvider.class);
        String text = labelProvider != null ? labelProvider.getPropertyText(object, style) : null;
        return text != null ? text : getLabel(adapterFactory, object);
    }

    public static Object getImage(AdapterFactory adapterFactory, Object object, Object style) {
        IItemLabelProvider labelProvider = getLabelProvider(adapterFactory, object);
        return labelProvider != null ? labelProvider.getImage(object) : null;
    }

    /**
     * The extended value that a PropertyProvider gives, else null.
     */
    public static Object getValue(AdapterFactory adapterFactory, Object object, Object property) {
        // Found through the same item provider as every other lookup, so a PropertyProvider must
        // be that item provider.
        PropertyProvider propertyProvider = ElementLookup.adapt(adapterFactory, object, PropertyProvider.class);
        return propertyProvider != null ? propertyProvider.getExtendedPropertyValue(object, property) : null;
    }

    private static IItemLabelProvider getLabelProvider(AdapterFactory adapterFactory, Object object) {
        // Null when the factory has no IItemLabelProvider for the object; every caller checks for
        // it.
        return (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
    }
}
