package app.diagram;

import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * A command on one model object that builds the command it wraps when it is first prepared.
 */
public class DiagramObjectCommand extends CommandWrapper {

    protected EditingDomain editingDomain;

    protected EObject owner;

    /**
     * Uses CommandWrapper's no-argument constructor, so no command is wrapped yet.
     */
    public DiagramObjectCommand(EditingDomain domain, EObject owner) {
        this.editingDomain = domain;
        this.owner = owner;
    }
}
