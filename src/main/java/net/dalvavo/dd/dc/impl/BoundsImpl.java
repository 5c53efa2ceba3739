package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;

import org.eclipse.emf.ecore.EClass;

public class BoundsImpl extends DataTypeEObjectImpl implements Bounds {

    public BoundsImpl(EClass eClass) {
        super(eClass);
    }

    @Override
    public double getX() {
        return getDouble("x");
    }

    @Override
    public double getY() {
        return getDouble("y");
    }

    @Override
    public double getWidth() {
        return getDouble("width");
    }

    @Override
    public double getHeight() {
        return getDouble("height");
    }
}
