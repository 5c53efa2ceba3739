package app.diagram;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;

/**
 * Base of the item providers that stand for an object in a collection of an owner.
 */
public class BaseItemProvider {

    protected AdapterFactory adapterFactory;

    protected Object object;

    protected Object collection;

    protected Object owner;

    public BaseItemProvider(AdapterFactory adapterFactory, Object object, Object collection) {
        this.adapterFactory = adapterFactory;
        this.object = object;
        this.collection = collection;
    }

    /**
     * Hands label requests on to the label providers of the objects.
     */
    public class ItemLabelDelegator {

        protected AdapterFactory adapterFactory;

        protected Collection<?> childObjects;

        /**
         * An inner class, so each delegator belongs to a BaseItemProvider, yet it keeps its own
         * factory and list.
         */
        public ItemLabelDelegator(AdapterFactory adapterFactory, Collection<?> childObjects) {
            this.adapterFactory = adapterFactory;
            this.childObjects = childObjects;
        }

        /**
         * The object's IItemLabelProvider from the adapter factory.
         */
        public IItemLabelProvider getLabelProvider(Object object) {
            // Null when the factory gives no adapter for the object; an adapter of another type
            // fails the cast.
            return (IItemLabelProvider) adapterFactory.adapt(object, IItemLabelProvider.class);
        }
    }
}
