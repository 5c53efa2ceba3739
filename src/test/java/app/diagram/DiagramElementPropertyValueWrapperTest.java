/*
 * Checks the text and image that the property value wrapper builds from a shape and its model
 * elements. The text joins labels with single spaces. A shape on a diagram is prefixed with the
 * diagram's name in brackets, and that diagram also decides the image.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.junit.jupiter.api.Test;

class DiagramElementPropertyValueWrapperTest {

    final DiagramFixture f = new DiagramFixture();
    final EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();

    EClass eClass(String name) {
        EClass c = EcoreFactory.eINSTANCE.createEClass();
        c.setName(name);
        pkg.getEClassifiers().add(c);
        return c;
    }

    /**
     * Attaches the elements to the shape, then wraps the shape with the fixture's factory and
     * nulls for the other arguments.
     */
    DiagramElementPropertyValueWrapper wrap(Shape s, EObject... elements) {
        s.getModelElements().addAll(List.of(elements));
        return new DiagramElementPropertyValueWrapper(f.adapterFactory, null, s, null);
    }

    @Test
    void textAndImage() {
        f.resource.getContents().add(pkg);
        pkg.setName("p");
        EClass a = eClass("A");
        // the unnamed class has an empty text
        DiagramElementPropertyValueWrapper w = wrap(DiagramFixture.shape(f.diagram, 0, 0, 1, 1), a, eClass(null), eClass("B"));
        // The diagram prefix comes first, then A and B; the unnamed class adds no extra space
        // between them.
        assertEquals("[Main] A B", w.getText(null));
        assertNull(w.getImage(null), "the diagram's image wins even when null");
        Object image = f.provider(a, IItemLabelProvider.class).getImage(a);
        assertNotNull(image);
        // a shape has no image and a package another one than a class
        w = wrap(DiagramFixture.shape(null, 0, 0, 1, 1), DiagramFixture.shape(null, 0, 0, 1, 1), a, pkg);
        assertEquals(image, w.getImage(null));
        // With no diagram there is no bracketed prefix; the nested shape contributes its type name
        // and the package its name p.
        assertEquals("Shape A p", w.getText(null));
    }
}
