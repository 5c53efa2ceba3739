/*
 * Tests edge creation: where the edge is placed, how its ends are set, which inputs are refused,
 * and that undo clears everything it set.
 */
package app.diagram;

import static app.diagram.DiagramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;

import org.junit.jupiter.api.Test;

class CreateEdgeCommandTest {

    private final DiagramFixture f = new DiagramFixture();

    /**
     * g and a are children of the diagram and b is inside g, so the common parent of a and b is
     * the diagram.
     */
    private final Shape g = shape(f.diagram, 0, 0, 200, 200), a = shape(f.diagram, 0, 0, 10, 10), b = shape(g, 0, 0, 10, 10);

    @Test
    void joinsEndsInCommonParentAndUndoes() {
        Edge e = edge(null, null, null);
        assertTrue(f.execute(CreateEdgeCommand.create(f.domain, e, a, b, null)));
        // The new edge is inserted first, before g and a.
        assertEquals(List.of(e, g, a), f.diagram.getChildren());
        assertSame(a, e.getSource());
        assertSame(b, e.getTarget());
        f.undo();
        assertNull(e.getParent());
        assertNull(e.getSource());
        assertNull(e.getTarget());
    }

    @Test
    void parentAndEndRules() {
        // Ends in two different diagrams have no common parent, so the command fails.
        assertFalse(f.execute(CreateEdgeCommand.create(f.domain, edge(null, null, null), a, shape(diagram("X"), 0, 0, 1, 1), null)));
        assertFalse(f.execute(CreateEdgeCommand.create(f.domain, null, a, b, null)));
        Edge one = edge(null, null, null);
        // The seven-argument form takes g as an explicit parent; only a source is given, so the
        // target stays null.
        assertTrue(f.execute(CreateEdgeCommand.create(f.domain, null, g, one, b, null, null)));
        assertSame(g, one.getParent());
        assertSame(b, one.getSource());
        assertNull(one.getTarget());
        Edge preset = edge(null, null, a);
        // The edge's existing target a is kept, and the target argument g is ignored; the parent
        // comes from a and b.
        assertTrue(f.execute(CreateEdgeCommand.create(f.domain, preset, b, g, null)));
        assertSame(a, preset.getTarget());
        assertSame(b, preset.getSource());
        assertSame(f.diagram, preset.getParent());
    }
}
