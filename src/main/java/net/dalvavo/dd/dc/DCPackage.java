/*
 * Builds the dc EPackage in code when the class is initialised. Two shared loops add the double
 * attributes, so Bounds gets both the point pair and the dimension pair. Literals reads the
 * classes back from the built package by name.
 */
package net.dalvavo.dd.dc;

import net.dalvavo.emf.common.ecore.EcoreUtils;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The DC package, built in code: points, dimensions and bounds with double attributes.
 */
public interface DCPackage {

    /**
     * Assigned before Literals is first read, since every literal looks its class up in this
     * package.
     */
    EPackage eINSTANCE = createPackage();

    interface Literals {

        /**
         * getEClassifier returns null for a name that createPackage does not create, so these
         * names must match the ones used there.
         */
        EClass POINT = (EClass) eINSTANCE.getEClassifier("Point");

        EClass DIMENSION = (EClass) eINSTANCE.getEClassifier("Dimension");

        EClass BOUNDS = (EClass) eINSTANCE.getEClassifier("Bounds");
    }

    private static EPackage createPackage() {
        EPackage ePackage = EcoreUtils.createEPackage("dc", "http://www.dalvavo.net/dd/dc", DCFactory.eINSTANCE);
        EClass point = EcoreUtils.createEClass(ePackage, "Point", false);
        EClass dimension = EcoreUtils.createEClass(ePackage, "Dimension", false);
        EClass bounds = EcoreUtils.createEClass(ePackage, "Bounds", false);
        // Point and Bounds both get x then y.
        for (EClass eClass : new EClass[] { point, bounds }) {
            EcoreUtils.createEAttribute(eClass, "x", EcorePackage.Literals.EDOUBLE);
            EcoreUtils.createEAttribute(eClass, "y", EcorePackage.Literals.EDOUBLE);
        }
        // Dimension and Bounds get width then height, so the features of Bounds run x, y, width,
        // height.
        for (EClass eClass : new EClass[] { dimension, bounds }) {
            EcoreUtils.createEAttribute(eClass, "width", EcorePackage.Literals.EDOUBLE);
            EcoreUtils.createEAttribute(eClass, "height", EcorePackage.Literals.EDOUBLE);
        }
        return ePackage;
    }
}
