/*
 * Sets one feature of a model object to a value through EMF's SetCommand. Creation goes through
 * CommandFactory, which builds the command from packed CommandArguments. The constructors only
 * store the arguments, and the SetCommand is built lazily when CommandWrapper first prepares.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetFeatureCommand extends CommandWrapper implements DiagramCommand {

    protected EditingDomain editingDomain;

    protected Object context;

    protected EObject owner;

    protected Object feature;

    protected Object value;

    protected int index;

    /**
     * Without a feature or an index, the feature is null and the index is -1.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Object value) {
        return create(domain, context, owner, null, value);
    }

    public static Command create(EditingDomain domain, Object context, Object owner, Object value, int index) {
        return create(domain, context, owner, null, value, index);
    }

    public static Command create(EditingDomain domain, Object context, Object owner, Object feature, Object value) {
        // -1 marks that no index was given.
        return create(domain, context, owner, feature, value, -1);
    }

    public static Command create(EditingDomain domain, Object context, Object owner, Object feature, Object value, int index) {
        CommandArguments args = new CommandArguments(context, owner, feature, value, index);
        return CommandFactory.createCommand(domain, SetFeatureCommand.class, args);
    }

    public SetFeatureCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value) {
        this(domain, context, owner, feature, value, -1);
    }

    public SetFeatureCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value, int index) {
        this.editingDomain = domain;
        this.context = context;
        this.owner = owner;
        this.feature = feature;
        this.value = value;
        this.index = index;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    public Object getContext() {
        return context;
    }

    public EObject getOwner() {
        return owner;
    }

    public Object getFeature() {
        return feature;
    }

    public Object getValue() {
        return value;
    }

    protected Command createCommand() {
        // Built from the stored owner, feature and value.
        return SetCommand.create(editingDomain, owner, feature, value);
    }
}
