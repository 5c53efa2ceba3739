package net.dalvavo.project.provider;

import app.diagram.CommandArguments;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.ItemProviderAdapter;

/**
 * Item provider base with the neutral answers of the provider hooks: EMF's own commands, no
 * texts, values or relations, and no filtering or value resolution.
 */
public class BaseItemProvider extends ItemProviderAdapter {

    public BaseItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    /**
     * Builds the command the way EMF does for its own command classes.
     */
    public Command createItemCommand(Object owner,
            EditingDomain domain,
            Class<? extends Command> commandClass,
            CommandParameter commandParameter) {
        // The owner becomes the object that ItemProviderAdapter.createCommand builds the command
        // for.
        return createCommand(owner, domain, commandClass, commandParameter);
    }

    /**
     * Returns the context of the command arguments, or null for a plain command parameter.
     */
    protected Object getOwner(CommandParameter commandParameter) {
        // A plain command parameter carries no context, so it gives null.
        return commandParameter instanceof CommandArguments args ? args.getContext() : null;
    }

    /**
     * From here on these are neutral defaults (null, an empty list, false) for subclasses to
     * override.
     */
    public String getPropertyText(Object object, Object property) {
        return null;
    }

    public Object getExtendedPropertyValue(Object object, Object property) {
        return null;
    }

    public Collection<?> getRelatedObjects(Object object, Object feature) {
        return Collections.emptyList();
    }

    protected boolean prepareCopyCommandObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        return false;
    }

    public Object resolveValue(EditingDomain domain, Object owner, Object object, Collection<?> objects) {
        return null;
    }
}
