package net.dalvavo.notation.impl;

import net.dalvavo.notation.Location;
import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;

import org.eclipse.emf.ecore.EClass;

public class LocationImpl extends DataTypeEObjectImpl implements Location {

    public LocationImpl(EClass eClass) {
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
