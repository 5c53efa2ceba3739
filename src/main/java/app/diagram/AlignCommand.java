package app.diagram;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Describes an alignment request; the instance only carries its arguments, and the wrapped command
 * is built by the CommandFactory-created variant, not by this class.
 */
public class AlignCommand extends CommandWrapper implements DiagramCommand {

    public enum Alignment {
        TOP, HORIZONTAL_CENTER, BOTTOM, HORIZONTAL_SPACE_EVENLY,
        LEFT, VERTICAL_CENTER, RIGHT, VERTICAL_SPACE_EVENLY
    }

    protected EditingDomain editingDomain;

    protected Object context;

    protected EObject owner;

    protected Object feature;

    protected Object value;

    protected int index;

    /**
     * Packs the alignment into the value slot with no feature and no index, so an implementation
     * reads the Alignment from getValue(); the elements collection is not passed on.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Collection<?> elements, Alignment alignment) {
        CommandArguments args = new CommandArguments(context, owner, null, alignment, null);
        return CommandFactory.createCommand(domain, AlignCommand.class, args);
    }

    /**
     * Without a feature, null is passed so the factory or the implementation picks the feature.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Object value, int index) {
        return create(domain, context, owner, null, value, index);
    }

    public static Command create(EditingDomain domain, Object context, Object owner, Object feature, Object value, int index) {
        CommandArguments args = new CommandArguments(context, owner, feature, value, index);
        return CommandFactory.createCommand(domain, AlignCommand.class, args);
    }

    /**
     * An index of -1 means no position is given.
     */
    public AlignCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value) {
        this(domain, context, owner, feature, value, -1);
    }

    public AlignCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value, int index) {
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
}
