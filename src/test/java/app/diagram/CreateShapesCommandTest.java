/*
 * Tests creating several shapes at once: they are placed at a point and stacked downward, undo
 * brings back their parent and bounds, a value that is not a point keeps the first shape where it
 * is, and adapters can be looked up without a domain.
 */
package app.diagram;

import static app.diagram.DiagramFixture.shape;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.ShapeItemProvider;

import org.eclipse.emf.edit.command.CommandParameter;
import org.junit.jupiter.api.Test;

class CreateShapesCommandTest {

    private final DiagramFixture f = new DiagramFixture();

    /**
     * Compares all four bound values in one assertion, so a failure shows them together.
     */
    private static void assertBounds(Shape s, double x, double y, double w, double h) {
        var b = s.getBounds();
        assertArrayEquals(new double[] {x, y, w, h}, new double[] {b.getX(), b.getY(), b.getWidth(), b.getHeight()});
    }

    @Test
    void createsMovesAndStacksThenUndoes() {
        Shape a = shape(null, 0, 0, 80, 40), b = shape(null, 0, 0, 60, 30), c = shape(null, 5, 5, 20, 20);
        // Each shape is moved to x 10 and stacked with a gap of 50: a at y 10, height 40, puts b
        // at 10 + 40 + 50 = 100, and b's height 30 puts c at 180.
        assertTrue(f.execute(CreateShapesCommand.create(f.domain, null, f.diagram, List.of(a, b, c),
                DCFactory.eINSTANCE.createPoint(10, 10), CommandParameter.NO_INDEX)));
        assertEquals(List.of(a, b, c), f.diagram.getChildren());
        assertBounds(a, 10, 10, 80, 40);
        assertBounds(b, 10, 100, 60, 30);
        assertBounds(c, 10, 180, 20, 20);
        f.undo();
        assertTrue(f.diagram.getChildren().isEmpty());
        // Undo restores the original bounds as well as removing the shapes.
        assertBounds(a, 0, 0, 80, 40);
        assertBounds(c, 5, 5, 20, 20);
    }

    @Test
    void nonPointValueLeavesFirstAndFixedIndexReverses() {
        Shape a = shape(null, 7, 3, 80, 40), b = shape(null, 0, 0, 60, 30);
        // With no point, a keeps 7, 3 and b follows at x 7, y 3 + 40 + 50 = 93; this form of
        // create leaves the children in reverse order.
        assertTrue(f.execute(CreateShapesCommand.create(f.domain, null, f.diagram, List.of(a, b), "nowhere")));
        assertEquals(List.of(b, a), f.diagram.getChildren());
        assertBounds(a, 7, 3, 80, 40);
        assertBounds(b, 7, 93, 60, 30);
    }

    @Test
    void lookupWithoutDomain() {
        Shape s = shape(null, 0, 0, 1, 1);
        // No item provider is attached yet, so the lookup finds nothing.
        assertNull(ElementLookup.getAdapter(s, ShapeItemProvider.class));
        ShapeItemProvider p = f.provider(s, ShapeItemProvider.class);
        assertSame(p, ElementLookup.getAdapter(s, ShapeItemProvider.class));
        // With no domain, find gives null even though an adapter is now attached.
        assertNull(ElementLookup.find(null, s, ShapeItemProvider.class));
    }
}
