/*
 * Tests the context object that commands carry: what an edge command puts in it, typed put and get
 * with their previous-value results, copying, and the static helpers used on objects that are not
 * contexts.
 */
package app.diagram;

import static app.diagram.CommandContext.*;
import static app.diagram.DiagramFixture.shape;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.golf.geom2D.GeomPoint;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

class CommandContextTest {

    @Test
    void edgeCommandMakesContextOfParent() {
        DiagramFixture f = new DiagramFixture();
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1);
        Edge e = (Edge) EcoreUtil.create(DIPackage.Literals.EDGE);
        CreateEdgeCommand cmd = CreateEdgeCommand.create(f.domain, e, a, b, null);
        // For an edge, the context element is the common parent of the two ends, and the object
        // list is empty.
        assertSame(f.diagram, elementOf(cmd.getContext()));
        assertTrue(objectsOf(cmd.getContext()).isEmpty());
        assertTrue(f.execute(cmd));
        assertSame(f.diagram, e.getParent());
        assertSame(b, e.getTarget());
        f.undo();
        // Undo takes the edge out of the diagram again.
        assertNull(e.getParent());
    }

    @Test
    @SuppressWarnings({ "unchecked", "rawtypes" })
    void typedValuesAndCopy() {
        DiagramFixture f = new DiagramFixture();
        Shape a = shape(f.diagram, 0, 0, 1, 1);
        GeomPoint g = new GeomPoint(1, 2);
        // From the checks below, the arguments are the diagram, the objects, a geometry and an
        // element.
        CommandContext ctx = new CommandContext(f.diagram, List.of(a), g, a);
        assertNull(putInto(ctx, String.class, "x"));
        // put returns the earlier value for the same key, here the "x" stored through putInto.
        assertEquals("x", ctx.put(String.class, "y"));
        assertEquals("y", getFrom(ctx, String.class));
        assertNull(ctx.get(Long.class));
        // A raw cast stores a String under the Integer key; get then answers null rather than
        // throwing.
        ctx.put((Class) Integer.class, "not an int");
        assertNull(ctx.get(Integer.class));
        // Putting a real Integer returns null, so the mismatched value is not returned as the
        // previous value either.
        assertNull(ctx.put(Integer.class, 1));
        CommandContext copy = new CommandContext(ctx);
        // The copy gets its own entries, so a Long added to it does not show in the original.
        copy.put(Long.class, 2L);
        assertNull(ctx.get(Long.class));
        assertEquals("y", copy.get(String.class));
        assertEquals(List.of(f.diagram, List.of(a), g, a), List.of(diagramOf(copy), objectsOf(copy), geometryOf(copy), elementOf(copy)));
        // The one-argument form leaves the objects empty and the diagram null.
        CommandContext empty = new CommandContext("x");
        assertTrue(empty.getObjects().isEmpty());
        assertNull(empty.getDiagram());
    }

    @Test
    void helpersOnNonContext() {
        assertNull(getFrom("x", String.class));
        assertNull(putInto("x", String.class, "v"));
        assertNull(diagramOf("x"));
        assertTrue(objectsOf(null).isEmpty());
        assertNull(geometryOf("x"));
        assertNull(elementOf("x"));
    }
}
