/*
 * Renames a Diagram only when no other diagram found through the same reference already has the
 * new name. The owner and the editing domain come from DiagramObjectCommand. The feature is read
 * from the owner to reach a container, unless value supplies that container directly, and the
 * diagrams referencing the container through that feature are the ones compared. createCommand
 * produces a SetCommand on the diagram's name, or an unexecutable command when the name is taken
 * or the owner is not a Diagram.
 */
package app.diagram;

import java.util.Objects;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class SetDiagramNameCommand extends DiagramObjectCommand {

    protected EStructuralFeature feature;

    protected Object value;

    protected String name;

    public SetDiagramNameCommand(EditingDomain domain, EObject owner, EStructuralFeature feature, Object value, String name) {
        super(domain, owner);
        this.feature = Objects.requireNonNull(feature, "feature");
        this.value = value;
        this.name = name;
    }

    protected boolean isNameAvailable() {
        if ((owner instanceof Diagram) && (feature instanceof EReference)) {
            // With no requested name the current name is checked, so the answer tells whether the
            // diagram's present name clashes with another's.
            String n = (this.name != null) ? this.name : ((Diagram) owner).getName();
            return !isNameTaken((EReference) feature, n);
        }
        return true;
    }

    protected Command createNameCommand(Object value) {
        if ((owner instanceof Diagram) && (feature instanceof EReference)) {
            Diagram diagram = (Diagram) owner;
            String newName = deriveName(diagram.getName(), value);
            if (!isNameTaken((EReference) feature, newName)) {
                // available name
                return SetCommand.create(editingDomain, owner, DIPackage.Literals.DIAGRAM__NAME, newName);
            }
        }
        return UnexecutableCommand.INSTANCE;
    }

    @Override
    protected Command createCommand() {
        // The name field is passed as the value. A null name therefore keeps the current name, and
        // the command succeeds only if that name is unique.
        return createNameCommand(name);
    }

    /**
     * A non-null value is the new name; otherwise the current name stays.
     */
    protected String deriveName(String currentName, Object value) {
        return (value != null) ? value.toString() : currentName;
    }

    protected boolean isNameTaken(EReference feature, String name) {
        // An explicit value overrides the container read from the owner. A container that is not
        // an EObject, or a null name, counts as free.
        Object container = (this.value != null) ? this.value : owner.eGet(feature);
        if ((container instanceof EObject) && (name != null)) {
            for (Diagram diagram : ModelUtil.INSTANCE.findReferencing((EObject) container, feature, Diagram.class)) {
                // The identity comparison excludes the diagram being renamed, so keeping its own
                // name is not a clash. Names match case-sensitively.
                if ((diagram != owner) && name.equals(diagram.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
