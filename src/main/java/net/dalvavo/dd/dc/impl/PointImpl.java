package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;

import org.eclipse.emf.ecore.EClass;

public class PointImpl extends DataTypeEObjectImpl implements Point {

    public PointImpl(EClass eClass) {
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
}
