package net.dalvavo.emf.common.ecore;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the value types built in code: reads their attributes by name.
 */
public class DataTypeEObjectImpl extends DynamicEObjectImpl implements DataTypeEObject {

    public DataTypeEObjectImpl(EClass eClass) {
        super(eClass);
    }

    protected double getDouble(String name) {
        return (Double) eGet(eClass().getEStructuralFeature(name));
    }
}
