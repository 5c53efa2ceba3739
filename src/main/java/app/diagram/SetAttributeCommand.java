/*
 * Wraps EMF's SetCommand for one object, feature and value, with the instance built through
 * CommandFactory so the domain can supply it. All four factory methods end in the six-argument
 * create. The unindexed and indexed forms pass a null feature, and the five-argument form uses
 * index -1. The inner SetCommand is created when the wrapper first needs it.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetAttributeCommand extends CommandWrapper implements DiagramCommand {

	public static Command createUnindexed(EditingDomain domain, Object owner, Object object, Object value) {
		// The null feature is handed on unchanged to SetCommand.create.
		return create(domain, owner, object, null, value);
	}

	public static Command createIndexed(EditingDomain domain, Object owner, Object object, Object value, int index) {
		return create(domain, owner, object, null, value, index);
	}

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value) {
		return create(domain, owner, object, feature, value, -1);
	}

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value, int index) {
		CommandArguments args = new CommandArguments(owner, object, feature, value, index);
		// CommandArguments carries the owner, object, feature, value and index to the factory,
		// which picks the constructor.
		return CommandFactory.createCommand(domain, SetAttributeCommand.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected Object feature;

	protected Object value;

	protected int index;

	public SetAttributeCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value) {
		// The default index -1 matches the static five-argument create.
		this(domain, owner, object, feature, value, -1);
	}

	public SetAttributeCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value, int index) {
		this.editingDomain = domain;
		this.owner = owner;
		this.object = object;
		this.feature = feature;
		this.value = value;
		this.index = index;
	}

	@Override
	public EditingDomain getDomain() {
		return editingDomain;
	}

	public Object getOwner() {
		return owner;
	}

	public EObject getObject() {
		return object;
	}

	public Object getFeature() {
		return feature;
	}

	public Object getValue() {
		return value;
	}

	@Override
	protected Command createCommand() {
        // The inner command is built from the domain, object, feature and value only; the owner
        // and index are kept for the getters.
        return SetCommand.create(editingDomain, object, feature, value);
	}
}
