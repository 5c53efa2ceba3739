/*
 * Wraps EMF's SetCommand for one object, feature and value, built through CommandFactory so the
 * domain can supply the instance. All four factory methods funnel into the six-argument create.
 * The unindexed and indexed variants pass a null feature, and the five-argument variant uses index
 * -1. The getters expose the recorded arguments, and the inner SetCommand is produced when the
 * wrapper first asks for it.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetFeatureCommand2 extends CommandWrapper implements DiagramCommand {

	public static Command createUnindexed(EditingDomain domain, Object owner, Object object, Object value) {
		// The feature is null here and is passed unchanged to SetCommand.create.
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
		// The factory receives all five arguments bundled in CommandArguments and builds the
		// instance for the domain.
		return CommandFactory.createCommand(domain, SetFeatureCommand2.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected Object feature;

	protected Object value;

	protected int index;

	public SetFeatureCommand2(EditingDomain domain, Object owner, EObject object, Object feature, Object value) {
		// Uses index -1, the same default as the static five-argument create.
		this(domain, owner, object, feature, value, -1);
	}

	public SetFeatureCommand2(EditingDomain domain, Object owner, EObject object, Object feature, Object value, int index) {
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
        // Only the domain, object, feature and value reach SetCommand.create; the owner and index
        // stay available through the fields.
        return SetCommand.create(editingDomain, object, feature, value);
	}
}
