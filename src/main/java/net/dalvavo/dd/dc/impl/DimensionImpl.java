package net.dalvavo.dd.dc.impl;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;

import org.eclipse.emf.ecore.EClass;

public class DimensionImpl extends DataTypeEObjectImpl implements Dimension {

    public DimensionImpl(EClass eClass) {
        super(eClass);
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
