/*
 * Builds the di EPackage in code when the class is initialised, and uses the DC classes as the
 * types of shape bounds and edge waypoints. DiagramElement holds its children in a list whose
 * opposite is the transient parent reference. Shape, Edge and Diagram extend DiagramElement; Style
 * stands alone and is referenced as an element's local style. Literals looks the classes and
 * features up by name in the built package.
 */
package net.dalvavo.dd.di;

import net.dalvavo.dd.dc.DCPackage;
import net.dalvavo.emf.common.ecore.EcoreUtils;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The DI package, built in code: diagram elements nested by containment, shapes with bounds, edges
 * between elements, diagrams and styles.
 */
public interface DIPackage {

    /**
     * The feature id of a shape's bounds, as a notification reports it for Shape.
     */
    int SHAPE__BOUNDS = 4;

    /**
     * Assigned before any literal is read, because each literal is looked up in this package.
     */
    EPackage eINSTANCE = createPackage();

    interface Literals {

        EClass DIAGRAM_ELEMENT = (EClass) eINSTANCE.getEClassifier("DiagramElement");

        /**
         * getEStructuralFeature returns null for an unknown name, so each name must match the one
         * given in createPackage.
         */
        EReference DIAGRAM_ELEMENT__MODEL_ELEMENT = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("modelElement");

        EReference DIAGRAM_ELEMENT__CHILDREN = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("children");

        EReference DIAGRAM_ELEMENT__PARENT = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("parent");

        EReference DIAGRAM_ELEMENT__LOCAL_STYLE = (EReference) DIAGRAM_ELEMENT.getEStructuralFeature("localStyle");

        EClass SHAPE = (EClass) eINSTANCE.getEClassifier("Shape");

        EReference SHAPE__BOUNDS = (EReference) SHAPE.getEStructuralFeature("bounds");

        EClass EDGE = (EClass) eINSTANCE.getEClassifier("Edge");

        /**
         * Source and target may point at any DiagramElement, including other edges.
         */
        EReference EDGE__SOURCE = (EReference) EDGE.getEStructuralFeature("source");

        EReference EDGE__TARGET = (EReference) EDGE.getEStructuralFeature("target");

        EReference EDGE__WAYPOINTS = (EReference) EDGE.getEStructuralFeature("waypoints");

        EClass DIAGRAM = (EClass) eINSTANCE.getEClassifier("Diagram");

        EAttribute DIAGRAM__NAME = (EAttribute) DIAGRAM.getEStructuralFeature("name");

        EClass STYLE = (EClass) eINSTANCE.getEClassifier("Style");
    }

    private static EPackage createPackage() {
        EPackage ePackage = EcoreUtils.createEPackage("di", "http://www.dalvavo.net/dd/di", DIFactory.eINSTANCE);
        EClass style = EcoreUtils.createEClass(ePackage, "Style", false);
        // Only this class passes true here while the concrete classes pass false. This matches the
        // abstract DiagramElementImpl and the lack of a DiagramElement branch in DIFactory.create.
        EClass diagramElement = EcoreUtils.createEClass(ePackage, "DiagramElement", true);
        EcoreUtils.createEReference(diagramElement, "modelElement", EcorePackage.Literals.EOBJECT, true, false);
        EReference children = EcoreUtils.createEReference(diagramElement, "children", diagramElement, true, true);
        EReference parent = EcoreUtils.createEReference(diagramElement, "parent", diagramElement, false, false);
        // Each side is set as the opposite of the other, so EMF keeps them in step: adding an
        // element to children sets its parent, and setting parent adds it to children.
        children.setEOpposite(parent);
        parent.setEOpposite(children);
        // Transient, so parent is not serialised; it follows from the children lists when they are
        // read back.
        parent.setTransient(true);
        EcoreUtils.createEReference(diagramElement, "localStyle", style, false, true);
        // The trailing argument is the supertype, so Shape inherits modelElement, children, parent
        // and localStyle.
        EClass shape = EcoreUtils.createEClass(ePackage, "Shape", false, diagramElement);
        // Reading DCPackage.Literals here triggers the initialisation of the DC package if it has
        // not happened yet.
        EcoreUtils.createEReference(shape, "bounds", DCPackage.Literals.BOUNDS, false, true);
        EClass edge = EcoreUtils.createEClass(ePackage, "Edge", false, diagramElement);
        EcoreUtils.createEReference(edge, "source", diagramElement, false, false);
        EcoreUtils.createEReference(edge, "target", diagramElement, false, false);
        EcoreUtils.createEReference(edge, "waypoints", DCPackage.Literals.POINT, true, true);
        EClass diagram = EcoreUtils.createEClass(ePackage, "Diagram", false, diagramElement);
        EcoreUtils.createEAttribute(diagram, "name", EcorePackage.Literals.ESTRING);
        return ePackage;
    }
}
