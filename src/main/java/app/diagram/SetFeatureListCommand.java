/*
 * Sets one or several features of an object in a single compound command. A scalar feature and
 * value become one SetCommand. A list of features paired with an equally long list of values
 * becomes one child per pair, each built again through this class's create so every pair goes back
 * through CommandFactory. The constructors and factory methods mirror the other set commands, with
 * index -1 when none is given.
 */
package app.diagram;

import java.util.List;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetFeatureListCommand extends CompoundCommand implements DiagramCommand {

	/**
	 * Marker objects compared by identity; each new Object() is distinct from every other value.
	 */
	public static final Object SOURCE = new Object();

	public static final Object TARGET = new Object();

	public static final Object PRIMARY = new Object();

	public static final Object SECONDARY = new Object();

	public static final Object KEY_FIVE = new Object();

	public static Command createUnindexed(EditingDomain domain, Object owner, Object object, Object value) {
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
		return CommandFactory.createCommand(domain, SetFeatureListCommand.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected Object feature;

	protected Object value;

	protected int index;

	public SetFeatureListCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value) {
		this(domain, owner, object, feature, value, -1);
	}

	public SetFeatureListCommand(EditingDomain domain, Object owner, EObject object, Object feature, Object value, int index) {
		this.editingDomain = domain;
		this.owner = owner;
		this.object = object;
		this.feature = feature;
		this.value = value;
		this.index = index;
	}

	public Object getOwner() {
		return owner;
	}

	@Override
	public EditingDomain getDomain() {
		return editingDomain;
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
	protected boolean prepare() {
		// Neither side is a list, so a plain set of object's feature to value is appended.
		if (!(feature instanceof List<?>) && !(value instanceof List<?>)) {
            append(SetCommand.create(editingDomain, object, feature, value));
		} else if (feature instanceof List<?> && value instanceof List<?>) {
			List<?> features = ((List<?>) feature);
			List<?> values = ((List<?>) value);
			// Differing sizes, or a list on only one side, append nothing, and
			// CompoundCommand.prepare then reports an empty compound as unexecutable.
			if (features.size() == values.size()) {
				for (int i = 0; i < features.size(); i++) {
					// Every child gets the same owner, object and index. A child whose feature and
					// value are themselves lists splits again.
					append(create(editingDomain, owner, object, features.get(i), values.get(i), index));
				}
			}
		}
		return super.prepare();
	}
}
