/*
 * Checks that model points and bounds convert to AWT-style geometry and back with their
 * coordinates kept. The conversions cover single points, lists, arrays and varargs.
 */
package app.diagram;

import static app.diagram.GeometryConverter.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.golf.geom2D.GeomPoint;

import org.junit.jupiter.api.Test;

class GeometryConverterTest {

    /**
     * Reads a model point as an [x, y] list so that coordinates are compared, since EMF objects
     * compare by identity.
     */
    static List<Double> xy(Point p) {
        return List.of(p.getX(), p.getY());
    }

    @Test
    void pointsBothWays() {
        Point a = DCFactory.eINSTANCE.createPoint(1, 2), b = DCFactory.eINSTANCE.createPoint(3, 4);
        assertEquals(new Point2D.Double(1, 2), toGeomPoint(a));
        assertEquals(List.of(new GeomPoint(1, 2), new GeomPoint(3, 4)), toGeomPoints(List.of(a, b)));
        GeomPoint[] array = toGeomPointArray(List.of(a, b));
        assertEquals(new GeomPoint(3, 4), array[1]);
        // An empty list gives an empty array, not null.
        assertEquals(0, toGeomPointArray(List.of()).length);
        // A float point comes back with its coordinates as doubles.
        assertEquals(List.of(1.0, 2.0), xy(toPoint(new Point2D.Float(1, 2))));
        // Converting the array back keeps order, so index 1 is still 3,4.
        assertEquals(List.of(3.0, 4.0), xy(toPoints(List.of(array)).get(1)));
        // The varargs form gives one model point per argument, in order.
        assertEquals(List.of(5.0, 6.0), xy(toPoints(new Point2D.Double(0, 0), new Point2D.Double(5, 6)).get(1)));
    }

    @Test
    void boundsBothWays() {
        Bounds b = DCFactory.eINSTANCE.createBounds(1, 2, 3, 4);
        assertEquals(new Rectangle2D.Double(1, 2, 3, 4), toGeomRect(b));
        // An integer Rectangle converts to double bounds with x, y, width and height unchanged.
        Bounds c = toBounds(new Rectangle(5, 6, 7, 8));
        assertEquals(List.of(5.0, 6.0, 7.0, 8.0), List.of(c.getX(), c.getY(), c.getWidth(), c.getHeight()));
    }
}
