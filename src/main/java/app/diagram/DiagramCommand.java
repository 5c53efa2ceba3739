package app.diagram;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A command that works in an editing domain.
 */
public interface DiagramCommand {

    /**
     * Lets callers reach the editing domain without knowing the concrete command class.
     */
    EditingDomain getDomain();
}
