package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.DataTypeEObjectImpl;
import net.dalvavo.emf.common.ecore.EcoreUtils;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the notation sizes and locations; their package is built in code here.
 */
public class NotationFactory extends EFactoryImpl {

    /**
     * Created before the static block runs, because static initializers run in textual order, so
     * the package below receives this instance as its factory.
     */
    public static final NotationFactory eINSTANCE = new NotationFactory();

    private static final EClass SIZE;

    private static final EClass LOCATION;

    static {
        // Builds the package with Size (width, height) and Location (x, y), all double attributes.
        // createSize and createLocation go through EcoreUtils.createWithValues, which calls back
        // into create, where the class object picks SizeImpl or LocationImpl; their getters then
        // read the attributes by name.
        EPackage ePackage = EcoreUtils.createEPackage("notation", "http://www.dalvavo.net/notation", eINSTANCE);
        SIZE = EcoreUtils.createEClass(ePackage, "Size", false);
        EcoreUtils.createEAttribute(SIZE, "width", EcorePackage.Literals.EDOUBLE);
        EcoreUtils.createEAttribute(SIZE, "height", EcorePackage.Literals.EDOUBLE);
        LOCATION = EcoreUtils.createEClass(ePackage, "Location", false);
        EcoreUtils.createEAttribute(LOCATION, "x", EcorePackage.Literals.EDOUBLE);
        EcoreUtils.createEAttribute(LOCATION, "y", EcorePackage.Literals.EDOUBLE);
    }

    @Override
    public EObject create(EClass eClass) {
        // The comparison is by identity, so only these two class objects are accepted; another
        // class named Size is refused.
        if (eClass == SIZE) {
            return new SizeImpl(eClass);
        } else if (eClass == LOCATION) {
            return new LocationImpl(eClass);
        }
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }

    public Size createSize(double width, double height) {
        // The doubles are boxed to Double, which matches the cast in DataTypeEObjectImpl; for
        // example, createSize(3, 4) yields a SizeImpl whose getWidth returns 3.0.
        return (Size) EcoreUtils.createWithValues(SIZE, "width", width, "height", height);
    }

    public Location createLocation(double x, double y) {
        return (Location) EcoreUtils.createWithValues(LOCATION, "x", x, "y", y);
    }

    static class SizeImpl extends DataTypeEObjectImpl implements Size {

        SizeImpl(EClass eClass) {
            super(eClass);
        }
    }

    static class LocationImpl extends DataTypeEObjectImpl implements Location {

        LocationImpl(EClass eClass) {
            super(eClass);
        }
    }
}
