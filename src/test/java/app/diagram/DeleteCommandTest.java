/*
 * Checks that deleting diagram elements through the fixture's command stack removes them, clears
 * edge ends that pointed into what was removed, and that undo restores both the child order and
 * the references. It also checks the result-returning variant and the commands that cannot
 * execute.
 */
package app.diagram;

import static app.diagram.DiagramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;

import org.junit.jupiter.api.Test;

class DeleteCommandTest {

    private final DiagramFixture f = new DiagramFixture();

    /**
     * g is a group shape holding a, while b sits directly on the diagram, so e links an element
     * nested under g to a top-level one.
     */
    private final Shape g = shape(f.diagram, 0, 0, 9, 9), a = shape(g, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1);

    private final Edge e = edge(f.diagram, a, b);

    @Test
    void deletesWithContentsAndUndoes() {
        assertTrue(f.execute(DeleteCommand.create(f.domain, null, f.diagram, g)));
        // Deleting g takes its contents with it, so e's source a is gone and the source is
        // cleared, while a stays inside g.
        assertEquals(List.of(b, e), f.diagram.getChildren());
        assertEquals(List.of(a), g.getChildren());
        assertNull(e.getSource());
        f.undo();
        // Undo puts g back at its former index 0, ahead of b and e.
        assertEquals(List.of(g, b, e), f.diagram.getChildren());
        assertSame(a, e.getSource());
    }

    @Test
    void resultListsAffectedObjects() {
        var cmd = (DeleteWithResultCommand) DeleteWithResultCommand.create(f.domain, null, f.diagram, List.of(g, e));
        assertTrue(f.execute(cmd));
        // The result holds the deleted shapes, their bounds objects and the edge, but not b, the
        // surviving target; Set.copyOf ignores order and duplicates.
        assertEquals(Set.of(g, g.getBounds(), a, a.getBounds(), e), Set.copyOf(cmd.getResult()));
        assertEquals(List.of(b), f.diagram.getChildren());
        f.undo();
        assertEquals(List.of(g, b, e), f.diagram.getChildren());
        assertSame(b, e.getTarget());
    }

    @Test
    void refusesDetachedOrUnprovidedOwner() {
        // A shape with no parent, and an owner string that no provider handles, both give commands
        // that cannot execute, so nothing changes.
        assertFalse(f.execute(DeleteCommand.create(f.domain, null, f.diagram, shape(null, 0, 0, 1, 1))));
        assertFalse(f.execute(DeleteWithResultCommand.create(f.domain, null, "no provider", g)));
        assertEquals(List.of(g, b, e), f.diagram.getChildren());
    }
}
