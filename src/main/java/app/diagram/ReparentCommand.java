/*
 * Moves objects under a new owner through a containment reference as one compound command. prepare
 * builds the AddCommand and checks it, and execute then appends a RemoveCommand for the same
 * objects followed by that add, and runs both. prepare has to have run and succeeded first,
 * because execute appends whatever command holds. Without that, it appends UnexecutableCommand and
 * nothing runs.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * 親を変更し、元の親から解除させるCommand。<br>
 * [memo]featureは包含(containment)のEReferenceであること。
 */

public class ReparentCommand extends CompoundCommand {
	
	final EditingDomain editingDomain;
	final Object owner;
	final Object feature;
	final Collection<?> collection;
	final int index;
	
	/**
	 * Stays UnexecutableCommand until prepare reaches the AddCommand step.
	 */
	Command command = UnexecutableCommand.INSTANCE;
	
	/**
	 * Wraps the single object in a one-element set and appends at the end via NO_INDEX.
	 */
	public static ReparentCommand create(EditingDomain domain, Object input, Object ref, Object data) {
		return create(domain, input, ref, Collections.singleton(data), CommandParameter.NO_INDEX);
	}
	
	public static ReparentCommand create(EditingDomain domain, Object input, Object ref, Object data, int index) {
		return create(domain, input, ref, Collections.singleton(data), index);
	}

	/**
	 * Create ReparentCommand
	 * 
	 * @param domain
	 *            This is the editing domain where the command will be executed
	 * @param input
	 *            This is the new owner
	 * @param ref
	 *            This is the containment reference of the new owner
	 * @param data
	 *            This is the objects to move
	 * @return ReparentCommand
	 */
	public static ReparentCommand create(EditingDomain domain, Object input, Object ref, Collection<?> data) {
		return new ReparentCommand(domain, input, ref, data, CommandParameter.NO_INDEX);
	}
	
	public static ReparentCommand create(EditingDomain domain, Object input, Object ref, Collection<?> data, int index) {
		return new ReparentCommand(domain, input, ref, data, index);
	}

	public ReparentCommand(EditingDomain domain, Object owner, Object feature, Collection<?> collection, int index) {
		this.editingDomain = domain;
		this.owner = owner;
		this.feature = feature;
		this.collection = collection;
		this.index = index;
	}

	@Override
	public boolean prepare() {
		// A feature that is not an EReference, or a reference that is not containment, is refused,
		// so canExecute reports false.
		if (!(feature instanceof EReference reference)) {
			return false;
		}

		if (!reference.isContainment()) {
			return false;
		}

		command = AddCommand.create(editingDomain, owner, feature, collection, index);
		// Only the add is checked here; the remove built in execute is not part of this result.
		return command.canExecute();
	}

	@Override
	public void execute() {
		// Clears the prepared flag so that super.prepare checks the children appended below
		// instead of reusing this class's earlier result.
		isPrepared = false;
		// The remove goes first and is dropped if it cannot execute, while the add is appended
		// whatever its state.
		appendIfCanExecute(RemoveCommand.create(editingDomain, collection));
		append(command);
		// If any child cannot execute at this point, nothing runs and no exception is raised.
		if (super.prepare()) {
			super.execute();
		}
	}
}
