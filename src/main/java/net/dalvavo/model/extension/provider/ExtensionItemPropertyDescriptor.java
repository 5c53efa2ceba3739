/*
 * Each call goes straight through to the wrapped descriptor with no caching and no checks, so
 * whatever that descriptor answers at the moment of the call is what this one answers. The adapter
 * factory and property context are kept in protected final fields set once in the constructor.
 * None of the delegating methods reads them, so only subclasses and code in the same package can
 * make use of them.
 */
package net.dalvavo.model.extension.provider;

import app.PropertyContext;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;

/**
 * A property descriptor that forwards every call to the wrapped descriptor with the caller's
 * object, and carries the context it was made in.
 */
public class ExtensionItemPropertyDescriptor implements IItemPropertyDescriptor {

    /**
     * Stored only; no method in this class reads it.
     */
    protected final AdapterFactory adapterFactory;

    /**
     * Target of every delegated call; a null here makes each of those calls throw
     * NullPointerException.
     */
    protected final IItemPropertyDescriptor itemPropertyDescriptor;

    /**
     * Stored only; none of the methods here reads it, and it never changes after construction.
     */
    protected final PropertyContext propertyContext;

    /**
     * Keeps the three references as given, without checking them for null.
     */
    public ExtensionItemPropertyDescriptor(AdapterFactory adapterFactory,
            IItemPropertyDescriptor itemPropertyDescriptor,
            PropertyContext propertyContext) {
        this.adapterFactory = adapterFactory;
        this.itemPropertyDescriptor = itemPropertyDescriptor;
        this.propertyContext = propertyContext;
    }

    @Override
    public Object getPropertyValue(Object object) {
        return itemPropertyDescriptor.getPropertyValue(object);
    }

    @Override
    public boolean isPropertySet(Object object) {
        return itemPropertyDescriptor.isPropertySet(object);
    }

    @Override
    public boolean canSetProperty(Object object) {
        return itemPropertyDescriptor.canSetProperty(object);
    }

    @Override
    public void resetPropertyValue(Object object) {
        itemPropertyDescriptor.resetPropertyValue(object);
    }

    @Override
    public void setPropertyValue(Object object, Object value) {
        // The change is made entirely by the wrapped descriptor, so any command or undo behaviour
        // is that descriptor's, not this wrapper's.
        itemPropertyDescriptor.setPropertyValue(object, value);
    }

    @Override
    public String getCategory(Object object) {
        return itemPropertyDescriptor.getCategory(object);
    }

    @Override
    public String getDescription(Object object) {
        return itemPropertyDescriptor.getDescription(object);
    }

    @Override
    public String getDisplayName(Object object) {
        return itemPropertyDescriptor.getDisplayName(object);
    }

    @Override
    public String[] getFilterFlags(Object object) {
        return itemPropertyDescriptor.getFilterFlags(object);
    }

    @Override
    public Object getHelpContextIds(Object object) {
        return itemPropertyDescriptor.getHelpContextIds(object);
    }

    @Override
    public String getId(Object object) {
        return itemPropertyDescriptor.getId(object);
    }

    @Override
    public IItemLabelProvider getLabelProvider(Object object) {
        return itemPropertyDescriptor.getLabelProvider(object);
    }

    @Override
    public boolean isCompatibleWith(Object object, Object anotherObject, IItemPropertyDescriptor anotherPropertyDescriptor) {
        // The other descriptor is handed on as it is, so the check uses the wrapped descriptor's
        // rules, not this wrapper's identity.
        return itemPropertyDescriptor.isCompatibleWith(object, anotherObject, anotherPropertyDescriptor);
    }

    @Override
    public Object getFeature(Object object) {
        return itemPropertyDescriptor.getFeature(object);
    }

    @Override
    public boolean isMany(Object object) {
        return itemPropertyDescriptor.isMany(object);
    }

    @Override
    public Collection<?> getChoiceOfValues(Object object) {
        return itemPropertyDescriptor.getChoiceOfValues(object);
    }

    @Override
    public boolean isMultiLine(Object object) {
        return itemPropertyDescriptor.isMultiLine(object);
    }

    @Override
    public boolean isSortChoices(Object object) {
        return itemPropertyDescriptor.isSortChoices(object);
    }
}
