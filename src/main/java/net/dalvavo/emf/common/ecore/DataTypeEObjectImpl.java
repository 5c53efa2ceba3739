package net.dalvavo.emf.common.ecore;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Base of the value types built in code: reads their double attributes by name, so a point, a
 * dimension or bounds each answer the getters that their interface declares.
 */
public class DataTypeEObjectImpl extends DynamicEObjectImpl implements DataTypeEObject {

    public DataTypeEObjectImpl(EClass eClass) {
        super(eClass);
    }

    public double getX() {
        return getDouble("x");
    }

    public double getY() {
        return getDouble("y");
    }

    public double getWidth() {
        return getDouble("width");
    }

    public double getHeight() {
        return getDouble("height");
    }

    /**
     * Call only the getters whose attribute the class has: a size has no "x" and a location has no
     * "width".
     */
    private double getDouble(String name) {
        return (Double) eGet(eClass().getEStructuralFeature(name));
    }
}
