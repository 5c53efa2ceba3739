/*
 * Shape implementation that reads its bounds reflectively; getBounds returns null until a Bounds
 * object, such as one from DCFactory.createBounds, is set.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.ecore.EClass;

public class ShapeImpl extends DiagramElementImpl implements Shape {

    public ShapeImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public Bounds getBounds() {
        return (Bounds) eGet(DIPackage.Literals.SHAPE__BOUNDS);
    }
}
