/*
 * Declares a CompoundCommand subclass that adds no behavior of its own.
 */
package app.diagram;

import org.eclipse.emf.common.command.CompoundCommand;

public class CompoundEditCommand extends CompoundCommand {

}
