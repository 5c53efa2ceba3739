/*
 * Typed view of a DI element: its model elements, its children and its parent.
 */
package net.dalvavo.dd.di;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface DiagramElement extends EObject {

    EList<EObject> getModelElements();

    EList<DiagramElement> getChildren();

    DiagramElement getParent();
}
