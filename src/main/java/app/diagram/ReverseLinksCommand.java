/*
 * For each relationship entry in a collection, runs a command that creates a fresh instance of the
 * given EClass at a computed index. Entries are grouped by the end opposite their own editable
 * value. A counter per end, kept in an identity map, supplies the index. prepare only checks the
 * collection, and the child commands are built and executed one at a time in execute.
 */
package app.diagram;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.util.EcoreUtil;

public class ReverseLinksCommand extends CompoundCommand {

	protected Collection<?> objects;

	protected EClass eClass;

	public ReverseLinksCommand(Collection<?> objects, EClass eClass) {
		this.objects = objects;
		this.eClass = eClass;
	}

	@Override
	protected boolean prepare() {
		return objects != null && !objects.isEmpty();
	}

	@Override
	public void execute() {
		super.execute();
		// Keys compare by identity, so equal but distinct end objects get separate counters. The
		// int[1] holder lets each counter be bumped in place.
		Map<Object, int[]> itemCountAtEndMap = new IdentityHashMap<>();
		for (Object object : objects) {
			if (object instanceof RelationshipItemProperties) {
				RelationshipItemProperties relationship = (RelationshipItemProperties) object;
				Object endingItem = this.findOppositeEnd(object, relationship);
				int[] itemCountAtEnd = itemCountAtEndMap.computeIfAbsent(
						endingItem, k -> new int[1]);
                // The index is read before any increment, so the first entry at an end gets 0.
                // Only entries whose OPPOSITE_VISIBLE property is false, with true passed as the
                // default, advance the counter. For example, two such entries at one end get 0 and
                // then 1.
                int index = itemCountAtEnd[0];
				if (!ObjectAccess.getPropertyOrDefault(
						relationship, object, "OPPOSITE_VISIBLE", Boolean.class, true)) {
					itemCountAtEnd[0]++;
				}
				// appendAndExecute runs each child immediately as it is appended, in collection
				// order.
				appendAndExecute(relationship.createCommand(index, EcoreUtil.create(eClass)));
			}
		}
	}

	private Object findOppositeEnd(Object object, RelationshipItemProperties relationship) {
		final Object AS_IS = relationship.getEditableValue(object);
		final Object SOURCE = ObjectAccess.getProperty(relationship, object, "SOURCE");
		final Object TARGET = ObjectAccess.getProperty(relationship, object, "TARGET");
		// Compared by reference. A value equal to the source yields the target and vice versa; a
		// value matching neither serves as the end itself.
		if (SOURCE == AS_IS) {
			return TARGET;
		} else if (TARGET == AS_IS) {
			return SOURCE;
		}
		return AS_IS;
	}
}
