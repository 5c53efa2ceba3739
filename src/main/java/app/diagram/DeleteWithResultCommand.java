/*
 * Deletes the filtered elements through EMF's DeleteCommand in the same way as DeleteCommand. It
 * also records the objects that CommandFactory.collectAffected reports for that deletion, and
 * callers read them through getResult.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.edit.domain.EditingDomain;

public class DeleteWithResultCommand extends CommandWrapper implements DiagramCommand {

    protected EditingDomain editingDomain;

    protected Object context;

    protected Object parent;

    protected Collection<?> elements;

    protected Collection<?> result;

    public static Command create(EditingDomain domain, Object context, Object parent, Object owner) {
        return create(domain, context, parent, Collections.singleton(owner));
    }

    public static Command create(EditingDomain domain, Object context, Object parent, Collection<?> elements) {
        CommandArguments args = new CommandArguments(context, parent, null, elements);
        return CommandFactory.createCommand(domain, DeleteWithResultCommand.class, args);
    }

    public DeleteWithResultCommand(EditingDomain domain, Object context, Object parent, Collection<?> elements) {
        this.editingDomain = domain;
        this.context = context;
        this.parent = parent;
        this.elements = elements;
        // CommandWrapper runs createCommand when it is first prepared. Until then, getResult
        // returns this empty list.
        this.result = Collections.emptyList();
    }

    public Object getContext() {
        return context;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    protected Command createCommand() {
        Collection<?> filtered = CommandFactory.filter(editingDomain, DeleteWithResultCommand.class, elements);
        // The result is collected from the same filtered set just before the delete command is
        // built, so both see the same elements.
        result = CommandFactory.collectAffected(editingDomain, org.eclipse.emf.edit.command.DeleteCommand.class, filtered);
        return org.eclipse.emf.edit.command.DeleteCommand.create(editingDomain, filtered);
    }

    public Collection<?> getResult() {
        return result;
    }
}
