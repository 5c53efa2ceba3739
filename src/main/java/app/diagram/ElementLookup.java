package app.diagram;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;

/**
 * Finds the provider of an element that implements a given type. Every lookup answers null when
 * there is none.
 */
public class ElementLookup {

    /**
     * An adapter of the type already on the object, else one from the adapter factory of the
     * object's editing domain.
     */
    public static <T> T getAdapter(Object object, Class<T> type) {
        // Adapters already attached win, even when the domain's factory would give another one.
        if (object instanceof Notifier notifier) {
            for (Adapter adapter : notifier.eAdapters()) {
                if (type.isInstance(adapter)) {
                    return type.cast(adapter);
                }
            }
        }
        // When the object has no editing domain, find answers null.
        return find(AdapterFactoryEditingDomain.getEditingDomainFor(object), object, type);
    }

    /**
     * The item provider that the factory gives the object, when it is of the type.
     */
    public static <T> T adapt(AdapterFactory adapterFactory, Object object, Class<T> type) {
        // Always asks for IEditingDomainItemProvider, so the type is found only when that item
        // provider also implements it.
        Object adapter = adapterFactory.adapt(object, IEditingDomainItemProvider.class);
        return type.isInstance(adapter) ? type.cast(adapter) : null;
    }

    /**
     * Looks the provider up through the adapter factory of the domain.
     */
    public static <T> T find(EditingDomain domain, Object object, Class<T> type) {
        // Other domain kinds have no adapter factory to ask, so they give null.
        if (domain instanceof AdapterFactoryEditingDomain afed) {
            return adapt(afed.getAdapterFactory(), object, type);
        }
        return null;
    }
}
