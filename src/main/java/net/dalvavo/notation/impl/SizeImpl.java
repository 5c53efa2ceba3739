package net.dalvavo.notation.impl;

import net.dalvavo.notation.Size;
import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;

import org.eclipse.emf.ecore.EClass;

public class SizeImpl extends DataTypeEObjectImpl implements Size {

    public SizeImpl(EClass eClass) {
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
