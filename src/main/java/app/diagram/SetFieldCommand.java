/*
 * Wraps EMF's SetCommand for one object, feature and value, with the wrapper instance built
 * through CommandFactory. The five-argument create and constructor fill in index -1 and forward to
 * the six-argument forms. The getters return the recorded arguments, and the inner SetCommand is
 * produced when the wrapper first needs it.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetFieldCommand extends CommandWrapper implements DiagramCommand {

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value) {
		return create(domain, owner, object, feature, value, -1);
	}

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value, int index) {
		CommandArguments args = new CommandArguments(owner, object, feature, value, index);
		// The arguments travel to the factory as one CommandArguments bundle, so the domain
		// chooses how the instance is built.
		return CommandFactory.createCommand(domain, SetFieldCommand.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected Object feature;

	protected Object value;

	protected int index;

	public SetFieldCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value) {
		// Index -1 is the default used when no position is given.
		this(domain, owner, object, feature, value, -1);
	}

	public SetFieldCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value, int index) {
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
        // Built only from the domain, object, feature and value, so the owner and index do not
        // affect the inner command.
        return SetCommand.create(editingDomain, object, feature, value);
	}
}
