/*
 * Tests the depth-arranging command on a diagram fixture. It covers moving elements to the front
 * or back, or one step forward or backward among their siblings, and undoing each move. It also
 * checks handling within each parent, the cases where the command refuses, and how the index
 * search skips neighbours that an item provider filters out.
 */
package app.diagram;

import static app.diagram.ArrangeDepthCommand.*;
import static app.diagram.DiagramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.DIItemProviderAdapterFactory;
import net.dalvavo.dd.di.provider.DiagramElementItemProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.junit.jupiter.api.Test;

class ArrangeDepthCommandTest {

    private DiagramFixture f = new DiagramFixture();

    /**
     * Returns an immutable snapshot of the diagram's top-level children, so later commands do not
     * change a list that was already returned.
     */
    private List<?> arrange(int depth, Object... elements) {
        assertTrue(f.execute(ArrangeDepthCommand.create(f.domain, null, f.diagram, List.of(elements), depth)));
        return List.copyOf(f.diagram.getChildren());
    }

    /**
     * Only builds the command and asks whether it could run; nothing is executed.
     */
    private boolean canArrange(int depth, Object... elements) {
        return ArrangeDepthCommand.create(f.domain, null, f.diagram, List.of(elements), depth).canExecute();
    }

    @Test
    void arrangesAmongSiblingsAndUndoes() {
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1), c = shape(f.diagram, 0, 0, 1, 1),
                d = shape(f.diagram, 0, 0, 1, 1);
        // With a, b, c, d, bringing a to the front puts it last, so the end of the children list
        // is the front.
        assertEquals(List.of(b, c, d, a), arrange(BRING_TO_FRONT, a));
        assertEquals(List.of(a, b, c, d), arrange(SEND_TO_BACK, a));
        // Bringing b forward swaps it with its next sibling c: a, b, c, d becomes a, c, b, d.
        assertEquals(List.of(a, c, b, d), arrange(BRING_FORWARD, b));
        assertEquals(List.of(a, b, c, d), arrange(SEND_BACKWARD, b));
        // The selected elements keep their current order among themselves, not the argument order:
        // from a, b, c, d, moving c and a gives b, d, a, c.
        assertEquals(List.of(b, d, a, c), arrange(BRING_TO_FRONT, c, a));
        // One undo for each of the five executed commands brings back the starting order.
        for (int i = 0; i < 5; i++) {
            f.undo();
        }
        assertEquals(List.of(a, b, c, d), f.diagram.getChildren());
    }

    @Test
    void perParentAndRefusals() {
        Shape g = shape(f.diagram, 0, 0, 1, 1), a = shape(f.diagram, 0, 0, 1, 1), x = shape(g, 0, 0, 1, 1),
                y = shape(g, 0, 0, 1, 1);
        // y sits inside g and a at the top level; each goes to the back of its own parent.
        arrange(SEND_TO_BACK, y, a);
        assertEquals(List.of(a, g), f.diagram.getChildren());
        assertEquals(List.of(y, x), g.getChildren());
        // One object that is not a diagram element makes the whole selection refuse.
        assertFalse(canArrange(BRING_TO_FRONT, a, EcoreFactory.eINSTANCE.createEClass()));
        // a is already first after the previous move, so it cannot go further back; likewise g is
        // last on the next line.
        assertFalse(canArrange(SEND_BACKWARD, a));
        assertFalse(canArrange(BRING_FORWARD, g));
    }

    @Test
    void indexSearchSkipsFilteredNeighbours() {
        // Edges get a provider that removes the owner from the set for ArrangeDepthCommand only,
        // and reports true when it did.
        f = new DiagramFixture(new DIItemProviderAdapterFactory() {
            @Override
            protected Adapter createAdapter(Notifier target) {
                return !(target instanceof Edge) ? super.createAdapter(target) : new DiagramElementItemProvider(this) {
                    @Override
                    public boolean filterCommandObjects(EditingDomain d, Class<? extends Command> type, Object owner, Set<Object> objects) {
                        return type == ArrangeDepthCommand.class && objects.remove(owner);
                    }
                };
            }
        });
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1);
        Edge e = edge(null, a, b), e2 = edge(null, a, b);
        f.diagram.getChildren().add(0, e);
        // The diagram's children are now e, a, e2, b.
        f.diagram.getChildren().add(2, e2);
        assertEquals(Set.of(a), CommandFactory.filter(f.domain, ArrangeDepthCommand.class, List.of(a, e)));
        Set<Object> all = CommandFactory.filter(f.domain, DeleteCommand.class, List.of(a, e));
        assertEquals(Set.of(a, e), all);
        // A true result shows that the set returned by filter can be changed.
        assertTrue(all.add(b));
        // The only element is filtered out, so there is nothing to move.
        assertFalse(canArrange(BRING_TO_FRONT, e));
        // b skips the filtered e2 and swaps with a: e, a, e2, b becomes e, b, a, e2.
        assertEquals(List.of(e, b, a, e2), arrange(SEND_BACKWARD, b));
        List<?> l = List.of(e, a, e2, b);
        // A depth of 0 is enough here, because findTargetIndex is called directly with its own
        // depth argument.
        ArrangeDepthCommand cmd = new ArrangeDepthCommand(f.domain, null, f.diagram, l, 0);
        assertEquals(0, cmd.findTargetIndex(SEND_TO_BACK, l, Set.of(b)));
        // In e, a, e2, b, bringing a forward passes the filtered e2 and lands on index 3.
        assertEquals(3, cmd.findTargetIndex(BRING_FORWARD, l, Set.of(a)));
        assertEquals(2, cmd.findTargetIndex(BRING_TO_FRONT, List.of(a, b, e), Set.of(a)));
        // A depth value the command does not know gives -1.
        assertEquals(-1, cmd.findTargetIndex(7, l, Set.of(a)));
        assertEquals(1, firstIndexOf(List.of("x", "y", "z"), List.of("q", "z", "y")));
        // Both index helpers give -1 when no element of the second list matches.
        assertEquals(-1, firstIndexOf(List.of("x"), List.of("q")));
        assertEquals(1, lastIndexOf(List.of("x", "y", "z"), List.of("y", "q", "x")));
        assertEquals(-1, lastIndexOf(List.of("x"), List.of("q")));
    }
}
