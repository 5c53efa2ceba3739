/*
 * Edge implementation that reads its source and target references reflectively through eGet; each
 * is null until set.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.ecore.EClass;

public class EdgeImpl extends DiagramElementImpl implements Edge {

    public EdgeImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public DiagramElement getSource() {
        // The cast holds because DIPackage types source as DiagramElement.
        return (DiagramElement) eGet(DIPackage.Literals.EDGE__SOURCE);
    }

    @Override
    public DiagramElement getTarget() {
        return (DiagramElement) eGet(DIPackage.Literals.EDGE__TARGET);
    }
}
