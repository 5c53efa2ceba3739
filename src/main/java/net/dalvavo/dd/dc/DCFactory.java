/*
 * Creates the DC value objects. create picks an implementation class by the identity of the
 * EClass. The overloads that take numbers set the attributes by name through
 * EcoreUtils.createWithValues. The EClasses come from DCPackage.Literals, and that package is
 * built with DCFactory.eINSTANCE as its factory.
 */
package net.dalvavo.dd.dc;

import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;
import net.dalvavo.emf.common.ecore.EcoreUtils;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the DC types; the values are given at creation.
 */
public class DCFactory extends EFactoryImpl {

    public static final DCFactory eINSTANCE = new DCFactory();

    @Override
    public EObject create(EClass eClass) {
        // Classes are compared by identity, so only the EClass objects from DCPackage.Literals
        // match. Any other class, even one with the same name, falls through to the exception.
        if (eClass == DCPackage.Literals.POINT) {
            return new PointImpl(eClass);
        } else if (eClass == DCPackage.Literals.DIMENSION) {
            return new DimensionImpl(eClass);
        } else if (eClass == DCPackage.Literals.BOUNDS) {
            return new BoundsImpl(eClass);
        }
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }

    public Point createPoint(double x, double y) {
        // Attribute names are passed as strings, so they must stay in step with the names that
        // DCPackage.createPackage gives the attributes.
        return (Point) EcoreUtils.createWithValues(DCPackage.Literals.POINT, "x", x, "y", y);
    }

    public Dimension createDimension(double width, double height) {
        return (Dimension) EcoreUtils.createWithValues(DCPackage.Literals.DIMENSION, "width", width, "height", height);
    }

    /**
     * Bounds with no attribute set at creation, unlike the four-argument overload below.
     */
    public Bounds createBounds() {
        return (Bounds) create(DCPackage.Literals.BOUNDS);
    }

    public Bounds createBounds(double x, double y, double width, double height) {
        // For example, createBounds(10, 20, 100, 50) gives x 10, y 20, width 100 and height 50.
        return (Bounds) EcoreUtils.createWithValues(DCPackage.Literals.BOUNDS, "x", x, "y", y, "width", width, "height", height);
    }


    /**
     * The implementation classes add nothing beyond their interfaces, so the objects that create
     * returns can be cast to Point, Dimension or Bounds.
     */
    static class PointImpl extends DataTypeEObjectImpl implements Point {

        PointImpl(EClass eClass) {
            super(eClass);
        }
    }

    static class DimensionImpl extends DataTypeEObjectImpl implements Dimension {

        DimensionImpl(EClass eClass) {
            super(eClass);
        }
    }

    static class BoundsImpl extends DataTypeEObjectImpl implements Bounds {

        BoundsImpl(EClass eClass) {
            super(eClass);
        }
    }
}
