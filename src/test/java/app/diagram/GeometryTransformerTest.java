/*
 * Checks GeometryTransformer, which reads geometry through a layout cache of bounds and a
 * NestedValueMap of feature values before falling back to the model. The tests cover single and
 * group bounds and show that cached values outlive model edits. They check that copy() gives
 * independent overlays, which elements an edge's ends and the edge itself resolve to, and waypoint
 * reads and writes through the cache's command. They also check the static point and bounds
 * arithmetic and its null rules.
 */
package app.diagram;

import static app.diagram.DiagramFixture.edge;
import static app.diagram.DiagramFixture.shape;
import static app.diagram.GeometryTransformer.*;
import static net.dalvavo.dd.di.DIPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.edit.command.SetCommand;
import org.junit.jupiter.api.Test;

class GeometryTransformerTest {

    final DiagramFixture f = new DiagramFixture();
    final GeometryTransformer t = new GeometryTransformer();

    static Point p(double x, double y) {
        return DCFactory.eINSTANCE.createPoint(x, y);
    }

    /**
     * Compares bounds in x, y, width, height order.
     */
    static void is(Bounds b, double... v) {
        assertArrayEquals(v, new double[] { b.getX(), b.getY(), b.getWidth(), b.getHeight() });
    }

    static void is(Point p, double x, double y) {
        assertEquals(List.of(x, y), List.of(p.getX(), p.getY()));
    }

    @Test
    void boundsAndGroupBounds() {
        Shape a = shape(f.diagram, 0, 0, 10, 10), b = shape(f.diagram, 20, 5, 10, 10);
        shape(a, 50, 50, 10, 10);
        // b's bounds come back as set in the model.
        is(t.getBounds(b), 20, 5, 10, 10);
        // an EClass has no LayoutCalculator and adds nothing
        var noCalc = EcoreFactory.eINSTANCE.createEClass();
        // An object that cannot be laid out gives null, which group bounds then skip.
        assertNull(t.getBounds(noCalc));
        // Union of a (0..10 by 0..10) and b (20..30 by 5..15) gives x 0, y 0, width 30, height 15;
        // a's child at 50,50 is not counted here.
        is(t.getGroupBounds(List.of(a, b, noCalc)), 0, 0, 30, 15);
        // Counting children widens the union to the child's far corner at 60,60.
        is(t.getGroupBoundsWithChildren(List.of(a, b), true), 0, 0, 60, 60);
        // An empty list gives a zero rectangle at the origin, not null.
        is(t.getGroupBounds(List.of()), 0, 0, 0, 0);
    }

    @Test
    void cacheWinsAndCopyIsApart() {
        Shape a = shape(f.diagram, 1, 2, 3, 4), b = shape(f.diagram, 0, 0, 1, 1);
        Edge e = edge(f.diagram, a, b);
        // The first read puts a's bounds into t's cache.
        t.getBounds(a);
        assertTrue(f.execute(SetCommand.create(f.domain, a, SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(9, 9, 9, 9))));
        // The cached 1,2,3,4 wins over the model's newer 9s, while a fresh transformer reads the
        // model.
        is(t.getBounds(a), 1, 2, 3, 4);
        is(new GeometryTransformer().getBounds(a), 9, 9, 9, 9);
        t.getFeatureAccessor().putValue(e, EDGE__SOURCE, b);
        // The copy starts with t's cached bounds and held values but writes to its own maps, so
        // the changes to c below leave t as it was.
        GeometryTransformer c = t.copy();
        is(c.getBounds(a), 1, 2, 3, 4);
        c.getLayoutCache().put(b, DCFactory.eINSTANCE.createBounds(7, 7, 7, 7));
        c.getFeatureAccessor().putValue(e, EDGE__SOURCE, a);
        // t still reads b from the model and keeps b as e's held source.
        is(t.getBounds(b), 0, 0, 1, 1);
        assertSame(b, t.getEdgeSource(e));
        assertSame(a, c.getEdgeSource(e));
    }

    @Test
    void edgeEndsAndUnderlyingElement() {
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1), c = shape(a, 0, 0, 1, 1);
        Edge e = edge(f.diagram, c, b);
        NestedValueMap m = t.getFeatureAccessor();
        // With nothing held, the source is read from the model.
        assertSame(c, t.getEdgeSource(e));
        // With ends c (inside a) and b (on the diagram), the edge lies on the diagram; with both
        // ends c it lies on c; with ends a and c, on the diagram again.
        assertSame(f.diagram, t.getUnderlyingElement(e));
        m.putValue(e, EDGE__TARGET, c);
        assertSame(c, t.getEdgeTarget(e));
        assertSame(c, t.getUnderlyingElement(e));
        m.putValue(e, EDGE__SOURCE, a);
        assertSame(f.diagram, t.getUnderlyingElement(e));
        // a held null wins over the model's end; a missing end falls back to the edge's parent
        m.putValue(e, EDGE__SOURCE, null);
        assertNull(t.getEdgeSource(e));
        e.eSet(DIAGRAM_ELEMENT__PARENT, a);
        assertSame(a, t.getUnderlyingElement(e));
        // A shape resolves to its parent, a for c, and a parent held in the accessor overrides the
        // model's.
        assertSame(a, t.getUnderlyingElement(c));
        m.putValue(c, DIAGRAM_ELEMENT__PARENT, b);
        assertSame(b, t.getUnderlyingElement(c));
        // A null edge throws rather than returning null.
        assertThrows(NullPointerException.class, () -> t.getEdgeTarget(null));
    }

    @Test
    @SuppressWarnings("unchecked")
    void edgePointsAreTheWaypoints() {
        // a spans x 100..300 and y 50..170.
        Shape a = shape(f.diagram, 100, 50, 200, 120);
        Edge e = edge(f.diagram, a, shape(f.diagram, 400, 300, 80, 40));
        List<Point> waypoints = (List<Point>) e.eGet(EDGE__WAYPOINTS);
        waypoints.addAll(List.of(p(300, 110), p(370, 50), p(440, 110)));
        t.getBounds(a);
        // The points are exactly the three waypoints, with no added end points, so the last is
        // 440,110.
        List<Point> points = t.getPoints(e);
        assertEquals(3, points.size());
        is(points.get(2), 440, 110);
        // Bend points start after the first waypoint, so index 0 is the middle point 370,50; a
        // null reference leaves coordinates unchanged.
        is(t.getBendPointsRelativeTo(e, null).get(0), 370, 50);
        t.getLayoutCache().put(a, DCFactory.eINSTANCE.createBounds(120, 60, 200, 120));
        // Moving a by 20,10 through the cache's command changes a's bounds only; the waypoints
        // keep their coordinates and count.
        assertTrue(f.execute(t.getLayoutCache().toCommand(f.domain, t)));
        is(a.getBounds(), 120, 60, 200, 120);
        assertEquals(3, waypoints.size());
        is(waypoints.get(0), 300, 110);
        is(waypoints.get(2), 440, 110);
        f.undo();
        // Undo restores a's original bounds.
        is(a.getBounds(), 100, 50, 200, 120);
    }

    @Test
    void pointArithmetic() {
        Point a = p(2, 3), b = p(4, 1);
        // addPoints sums the coordinates, 2+4 and 3+1; a null second point returns the first as it
        // is, and a null first gives null.
        is(addPoints(a, b), 6, 4);
        assertSame(a, addPoints(a, null));
        assertNull(addPoints(null, b));
        // subtractPoint gives the first minus the second: 2-4 and 3-1.
        is(subtractPoint(a, b), -2, 2);
        Bounds r = DCFactory.eINSTANCE.createBounds(1, 2, 3, 4);
        // translateBounds shifts the position by the point and keeps the size: 1+4 and 2+1;
        // translateBoundsBack subtracts instead: 1-4 and 2-1.
        is(translateBounds(r, b), 5, 3, 3, 4);
        is(translateBoundsBack(r, b), -3, 1, 3, 4);
        assertSame(r, translateBounds(r, null));
        assertNull(translateBounds(null, b));
        List<Point> l = List.of(a, b);
        // Each point is shifted by 1,1 into a new list, and translatePointsBack subtracts; a null
        // offset returns the same list object.
        List<Point> moved = translatePoints(l, p(1, 1));
        is(moved.get(0), 3, 4);
        is(moved.get(1), 5, 2);
        is(translatePointsBack(l, p(1, 1)).get(1), 3, 0);
        assertSame(l, translatePoints(l, null));
        assertTrue(translatePoints(List.of(), a).isEmpty());
        // The sum and subtract forms agree with the single-point forms, but a null operand counts
        // as 0,0 and still yields a new point; null minus b gives -4,-1, and two nulls give null.
        is(sumPoints(a, b), 6, 4);
        is(subtractPoints(a, b), -2, 2);
        assertNotSame(a, sumPoints(a, null));
        is(sumPoints(a, null), 2, 3);
        is(subtractPoints(null, b), -4, -1);
        assertNull(sumPoints(null, null));
    }
}
