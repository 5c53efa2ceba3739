/*
 * Removes diagram elements through EMF's DeleteCommand. The static create methods hand the
 * context, the parent and the elements to CommandFactory, which builds this command.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Deletes the elements that the factory filter keeps, with the concrete deletion built lazily by
 * EMF's DeleteCommand.
 */
public class DeleteCommand extends CommandWrapper implements DiagramCommand {

    protected EditingDomain editingDomain;

    protected Object context;

    protected Object parent;

    protected Collection<?> elements;

    public static Command create(EditingDomain domain, Object context, Object parent, Object owner) {
        // A single element is wrapped in a singleton collection.
        return create(domain, context, parent, Collections.singleton(owner));
    }

    public static Command create(EditingDomain domain, Object context, Object parent, Collection<?> elements) {
        CommandArguments args = new CommandArguments(context, parent, null, elements);
        return CommandFactory.createCommand(domain, DeleteCommand.class, args);
    }

    public DeleteCommand(EditingDomain domain, Object context, Object parent, Collection<?> elements) {
        this.editingDomain = domain;
        this.context = context;
        this.parent = parent;
        this.elements = elements;
    }

    public Object getContext() {
        return context;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    protected Command createCommand() {
        Collection<?> filtered = CommandFactory.filter(editingDomain, DeleteCommand.class, elements);
        // The EMF class is named in full because this class has the same simple name.
        return org.eclipse.emf.edit.command.DeleteCommand.create(editingDomain, filtered);
    }
}
