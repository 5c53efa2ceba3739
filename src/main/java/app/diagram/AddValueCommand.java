/*
 * Wraps a reparent step. It records the owner, target object, feature, value and insertion index,
 * and delegates to ReparentCommand when the wrapper first needs its inner command. Instances come
 * from the static create methods through CommandFactory, and the shorter form passes index -1.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;

public class AddValueCommand extends CommandWrapper implements DiagramCommand {

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value, int index) {
		CommandArguments args = new CommandArguments(owner, object, feature, value, index);
		return CommandFactory.createCommand(domain, AddValueCommand.class, args);
	}

	public static Command create(EditingDomain domain, Object owner, Object object, Object feature, Object value) {
		CommandArguments args = new CommandArguments(owner, object, feature, value, -1);
		return CommandFactory.createCommand(domain, AddValueCommand.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected EStructuralFeature feature;

	protected Object value;

	protected int index;

	public AddValueCommand(EditingDomain domain, Object owner, EObject object, EStructuralFeature feature, Object value, int index) {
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

	public EStructuralFeature getFeatureOfValue() {
		return feature;
	}

	public Object getValue() {
		return value;
	}

	@Override
	protected Command createCommand() {
		// A missing object, feature or value yields the shared UnexecutableCommand, so the wrapper
		// cannot execute. A null owner is not checked.
		if (object == null || feature == null || value == null) {
			return UnexecutableCommand.INSTANCE;
		}
		else {
            // The index passes through unchanged, so the -1 from the short factory method reaches
            // ReparentCommand as is.
            return ReparentCommand.create(editingDomain, object, feature, value, index);
		}
	}
}
