/*
 * Checks DiagramStateMap, which holds pending geometry keyed by owner. A stored Bounds can be read
 * as a Point, a Dimension or a Bounds. Reads of the wrong kind give null. toCommand turns the
 * entries into one undoable command that sets shape bounds and edge waypoints. An owner that is
 * not a diagram element is rejected.
 */
package app.diagram;

import static app.diagram.DiagramFixture.edge;
import static app.diagram.DiagramFixture.shape;
import static net.dalvavo.dd.di.DIPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.common.command.IdentityCommand;
import org.junit.jupiter.api.Test;

class DiagramStateMapTest {

    final DiagramStateMap m = new DiagramStateMap();
    final DCFactory dc = DCFactory.eINSTANCE;

    @Test
    void boundsReadAsPointAndDimension() {
        Bounds b = dc.createBounds(1, 2, 3, 4);
        m.put("b", b);
        m.put("p", dc.createPoint(5, 6));
        // A Bounds entry passes all three type checks; a Point is not a Dimension, and a missing
        // key matches no type.
        assertTrue(m.holdsType("b", Point.class) && m.holdsType("b", Dimension.class) && m.holdsType("b", Bounds.class));
        assertFalse(m.holdsType("p", Dimension.class) || m.holdsType("x", Point.class));
        assertEquals(List.of(1.0, 2.0), List.of(m.asPoint("b").getX(), m.asPoint("b").getY()));
        assertEquals(List.of(3.0, 4.0), List.of(m.asDimension("b").getWidth(), m.asDimension("b").getHeight()));
        // Changing x on the point read back leaves the stored bounds at 1.0, so asPoint does not
        // return a view onto b.
        m.asPoint("b").eSet(m.asPoint("b").eClass().getEStructuralFeature("x"), 9.0);
        assertEquals(1.0, b.getX());
        // Wrong-kind reads return null rather than throwing.
        assertNull(m.asBounds("p"));
        assertNull(m.asDimension("p"));
        assertNull(m.asPointList("b"));
    }

    @Test
    void toCommandSetsBoundsAndWaypoints() {
        DiagramFixture f = new DiagramFixture();
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1);
        Edge e = edge(f.diagram, a, b);
        m.put(b, dc.createPoint(7, 7));
        // With only a point stored for shape b, the result is the identity command, and b keeps
        // the width 1.0 checked below.
        assertSame(IdentityCommand.INSTANCE, m.toCommand(f.domain, new GeometryTransformer()));
        m.put(a, dc.createBounds(5, 6, 7, 8));
        m.put(e, new ArrayList<>(List.of(dc.createPoint(1, 1), dc.createPoint(2, 2))));
        // a's bounds go from height 1 to 8, and the two points become e's waypoints.
        assertTrue(f.execute(m.toCommand(f.domain, new GeometryTransformer())));
        assertEquals(8.0, a.getBounds().getHeight());
        assertEquals(2, ((List<?>) e.eGet(EDGE__WAYPOINTS)).size());
        assertEquals(1.0, b.getBounds().getWidth());
        f.undo();
        // One undo restores a's height 1.0 and empties the waypoints, so both changes form a
        // single command.
        assertEquals(1.0, a.getBounds().getHeight());
        assertTrue(((List<?>) e.eGet(EDGE__WAYPOINTS)).isEmpty());
    }

    @Test
    void ownerNotDiagramElement() {
        // The owner here is a string, not a diagram element, which toCommand cannot turn into a
        // model change.
        m.put("x", dc.createBounds(0, 0, 1, 1));
        // surefire enables assertions, so the assert in toCommand fires before the unexecutable command
        if (DiagramStateMap.class.desiredAssertionStatus()) {
            assertThrows(AssertionError.class, () -> m.toCommand(null, new GeometryTransformer()));
        } else {
            assertFalse(m.toCommand(null, new GeometryTransformer()).canExecute());
        }
    }
}
