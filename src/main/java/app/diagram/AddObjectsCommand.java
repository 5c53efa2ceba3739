/*
 * Builds one compound change that gives a single shared value to each object of a collection. The
 * static create packs its arguments into CommandArguments and lets CommandFactory build the
 * instance for the domain. When the command is prepared, the collection is narrowed by
 * CommandFactory.filter for SetFeatureCommand. One value is then resolved, and a SetFeatureCommand
 * is appended for each remaining object before the compound's own check runs.
 */
package app.diagram;

import java.util.Collection;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

public class AddObjectsCommand extends CompoundCommand implements DiagramCommand {

	public static Command create(EditingDomain domain, Object owner, Object object, Object value, Collection<?> objects) {
		CommandArguments args = new CommandArguments(owner, object, null, value, objects);
		return CommandFactory.createCommand(domain, AddObjectsCommand.class, args);
	}

	protected EditingDomain editingDomain;

	protected Object owner;

	protected EObject object;

	protected Object value;

	protected Collection<?> objects;

	public AddObjectsCommand(EditingDomain domain, Object owner, EObject object, Object value, Collection<?> objects) {
		this.editingDomain = domain;
		this.owner = owner;
		this.object = object;
		this.value = value;
		this.objects = objects;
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

	public Object getValue() {
		return value;
	}

	public Collection<?> getObjects() {
		return objects;
	}

	@Override
	protected boolean prepare() {
		// A null object, or a null or empty collection, makes the command unexecutable.
		if (object == null || objects == null || objects.isEmpty()) {
			return false;
		}
		Collection<?> filteredObjects = filterObjects(objects);
		// Returning true here skips super.prepare, so a fully filtered-out collection yields an
		// executable command with no children that changes nothing.
		if (filteredObjects.isEmpty()) {
			return true;
		}
		// Resolved once, before the loop, so every appended child receives the same value.
		Object resolvedValue = resolveValue(filteredObjects);
		// The loop variable shadows the field, so each child targets an element of the collection
		// rather than the field object.
		for (Object object : filteredObjects) {
            append(SetFeatureCommand.create(editingDomain, owner, object, resolvedValue));
		}
		return super.prepare();
	}

	protected Collection<?> filterObjects(Collection<?> objects) {
        return CommandFactory.filter(editingDomain, SetFeatureCommand.class, objects);
	}

	protected Object resolveValue(Collection<?> objects) {
		// An explicit value wins. Otherwise the resolver registered for object in this domain
		// computes one from the filtered objects. With no resolver, null is what gets set.
		if (value != null) {
			return value;
		}
		ValueResolver resolver = CommandFactory.getValueResolver(editingDomain, object);
		if (resolver != null) {
			return resolver.resolveValue(editingDomain, owner, object, objects);
		}
		return null;
	}
}
