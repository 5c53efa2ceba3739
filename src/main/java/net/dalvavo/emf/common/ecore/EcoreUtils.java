/*
 * Builds Ecore metadata in code and looks up containers. createEPackage gives a package whose
 * factory is already set, and each create method adds the new class or feature to its owner before
 * returning it. createWithValues then makes instances through that package's factory, so the
 * factory's create method decides which Java class each instance gets. A class must therefore sit
 * in a package that has a factory before createWithValues can be used on it.
 */
package net.dalvavo.emf.common.ecore;

import java.util.Arrays;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * Helpers over Ecore objects, and the few steps that build an EPackage in code.
 */
public class EcoreUtils {

    /**
     * Returns the object itself or its nearest container that is an instance of the type, or null.
     */
    public static <T> T findAncestor(Class<T> type, EObject object) {
        for (EObject eObject = object; eObject != null; eObject = eObject.eContainer()) {
            if (type.isInstance(eObject)) {
                return type.cast(eObject);
            }
        }
        return null;
    }

    /**
     * Uses the name as the namespace prefix too, and sets the factory that createWithValues later
     * calls for every class of this package.
     */
    public static EPackage createEPackage(String name, String nsURI, EFactory factory) {
        EPackage ePackage = EcoreFactory.eINSTANCE.createEPackage();
        ePackage.setName(name);
        ePackage.setNsPrefix(name);
        ePackage.setNsURI(nsURI);
        ePackage.setEFactoryInstance(factory);
        return ePackage;
    }

    /**
     * The supertypes are added in the given order; with none given, the class has no supertype.
     */
    public static EClass createEClass(EPackage ePackage, String name, boolean isAbstract, EClass... superTypes) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        eClass.setAbstract(isAbstract);
        eClass.getESuperTypes().addAll(Arrays.asList(superTypes));
        ePackage.getEClassifiers().add(eClass);
        return eClass;
    }

    /**
     * The type should be a data type such as EDOUBLE; the attribute is single-valued, since no
     * bounds are set here.
     */
    public static EAttribute createEAttribute(EClass eClass, String name, EClassifier type) {
        EAttribute eAttribute = EcoreFactory.eINSTANCE.createEAttribute();
        eAttribute.setName(name);
        eAttribute.setEType(type);
        eClass.getEStructuralFeatures().add(eAttribute);
        return eAttribute;
    }

    /**
     * An upper bound of -1 is Ecore's unbounded multiplicity, so many gives a list feature and
     * otherwise a single reference.
     */
    public static EReference createEReference(EClass eClass, String name, EClass type, boolean many, boolean containment) {
        EReference eReference = EcoreFactory.eINSTANCE.createEReference();
        eReference.setName(name);
        eReference.setEType(type);
        eReference.setUpperBound(many ? -1 : 1);
        eReference.setContainment(containment);
        eClass.getEStructuralFeatures().add(eReference);
        return eReference;
    }

    /**
     * Creates an instance of the class through its package's factory and sets the attributes given
     * as name and value pairs.
     */
    public static EObject createWithValues(EClass eClass, Object... namesAndValues) {
        // The class must belong to a package, or getEPackage returns null and this line fails.
        EObject eObject = eClass.getEPackage().getEFactoryInstance().create(eClass);
        // The arguments are read in pairs, name then value, so an odd count makes the last i + 1
        // read throw ArrayIndexOutOfBoundsException; for example, "x", 1.0, "y" sets x and then
        // fails.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            eObject.eSet(eClass.getEStructuralFeature((String) namesAndValues[i]), namesAndValues[i + 1]);
        }
        return eObject;
    }
}
