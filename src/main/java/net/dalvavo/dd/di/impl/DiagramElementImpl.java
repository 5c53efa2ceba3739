/*
 * Implements the DiagramElement getters over the dynamic EObject store. Each feature is read
 * through eGet with the DIPackage literals, so reflective access and EMF commands see the same
 * values.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public abstract class DiagramElementImpl extends DynamicEObjectImpl implements DiagramElement {

    protected DiagramElementImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<EObject> getModelElements() {
        // eGet on a many-valued feature returns the live list, so changes made through it change
        // the element.
        return (EList<EObject>) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT);
    }

    @Override
    @SuppressWarnings("unchecked")
    public EList<DiagramElement> getChildren() {
        return (EList<DiagramElement>) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN);
    }

    @Override
    public DiagramElement getParent() {
        // Null for an element with no parent; it is set through the children opposite.
        return (DiagramElement) eGet(DIPackage.Literals.DIAGRAM_ELEMENT__PARENT);
    }
}
