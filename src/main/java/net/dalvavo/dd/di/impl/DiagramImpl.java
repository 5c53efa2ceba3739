/*
 * Diagram implementation that reads its name reflectively through eGet, alongside the inherited
 * element getters.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;

import org.eclipse.emf.ecore.EClass;

public class DiagramImpl extends DiagramElementImpl implements Diagram {

    public DiagramImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public String getName() {
        return (String) eGet(DIPackage.Literals.DIAGRAM__NAME);
    }
}
