/*
 * Maps each of the four concrete DI EClasses to its implementation class. Any other EClass,
 * including the abstract DiagramElement, makes create throw IllegalArgumentException.
 */
package net.dalvavo.dd.di;

import net.dalvavo.dd.di.impl.DiagramImpl;
import net.dalvavo.dd.di.impl.EdgeImpl;
import net.dalvavo.dd.di.impl.ShapeImpl;
import net.dalvavo.dd.di.impl.StyleImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Creates the DI elements for EcoreUtil.create and the EMF commands.
 */
public class DIFactory extends EFactoryImpl {

    public static final DIFactory eINSTANCE = new DIFactory();

    @Override
    public EObject create(EClass eClass) {
        // Classes are compared by identity, so a class must be taken from DIPackage.Literals to
        // match.
        if (eClass == DIPackage.Literals.SHAPE) {
            return new ShapeImpl(eClass);
        } else if (eClass == DIPackage.Literals.EDGE) {
            return new EdgeImpl(eClass);
        } else if (eClass == DIPackage.Literals.DIAGRAM) {
            return new DiagramImpl(eClass);
        } else if (eClass == DIPackage.Literals.STYLE) {
            return new StyleImpl(eClass);
        }
        throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
    }
}
