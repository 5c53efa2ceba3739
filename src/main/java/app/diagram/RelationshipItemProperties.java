/*
 * Property source for relationship items that also builds a command from a numeric property ID and
 * a new value; the string constants name the relationship properties.
 */
package app.diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.provider.IItemPropertySource;

public interface RelationshipItemProperties extends IItemPropertySource {

	String RELATIONSHIP_PROPERTY = "RELATIONSHIP";
	String SOURCE_PROPERTY = "SOURCE";
	String TARGET_PROPERTY = "TARGET";
	String OPPOSITE_VISIBLE_PROPERTY = "OPPOSITE_VISIBLE";
	String RELATIONSHIP_VISIBLE_PROPERTY = "RELATIONSHIP_VISIBLE";

	Command createCommand(int propertyID, Object value);

}
