/*
 * Checks the label provider of a diagram element. It takes the text and image from the first of
 * the element's model elements. It gives null for both when the adapter factory cannot label that
 * element, and gives the type name when there are no model elements.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.junit.jupiter.api.Test;

class DiagramElementItemProviderTest {

    @Test
    void labelFromFirstModelElement() {
        DiagramFixture f = new DiagramFixture();
        // The outer provider gets nulls for its other arguments; only the factory matters for
        // labelling.
        IItemLabelProvider p = new DiagramElementItemProvider(f.adapterFactory, null, null, null)
                .new DiagramElementLabelProvider(f.adapterFactory, List.of());
        EClass a = EcoreFactory.eINSTANCE.createEClass();
        a.setName("A");
        EClass b = EcoreFactory.eINSTANCE.createEClass();
        b.setName("B");
        Shape s = DiagramFixture.shape(f.diagram, 0, 0, 1, 1);
        s.getModelElements().addAll(List.of(a, b));
        // With A and B attached, only the first, A, names the shape.
        assertEquals("A", p.getText(s));
        Object image = f.provider(a, IItemLabelProvider.class).getImage(a);
        assertNotNull(image);
        assertEquals(image, p.getImage(s));
        var none = new ComposedAdapterFactory();
        // An empty composed factory adapts nothing, so text and image both come back null.
        IItemLabelProvider unlabelled = new DiagramElementItemProvider(none, null, null, null).new DiagramElementLabelProvider(none, List.of());
        assertNull(unlabelled.getText(s));
        assertNull(unlabelled.getImage(s), "a model element without a label provider has no image");
        Shape bare = DiagramFixture.shape(f.diagram, 0, 0, 1, 1);
        // With no model elements, the shape is labelled by its type name.
        assertEquals("Shape", p.getText(bare));
    }
}
