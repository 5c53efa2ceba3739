/*
 * Checks NestedValueMap, a map from owner to key to value. A stored null is kept as the NULL_VALUE
 * marker so it can be told apart from a key never set. Held parent values decide which elements
 * getChildren reports. convertValue turns DC dimensions and points into notation Size and Location
 * objects.
 */
package app.diagram;

import static app.diagram.DiagramFixture.shape;
import static app.diagram.NestedValueMap.*;
import static net.dalvavo.dd.di.DIPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.Size;

import org.junit.jupiter.api.Test;

class NestedValueMapTest {

    final NestedValueMap m = new NestedValueMap();

    @Test
    void nullKeptApartFromNeverSet() {
        // putValue returns the previous value, null on a first write, while a lookup returns the
        // marker.
        assertNull(m.putValue("o", "a", null));
        assertSame(NULL_VALUE, m.lookupValue("o", "a"));
        assertTrue(m.get("o").containsKey("a"));
        assertFalse(m.get("o").containsKey("b"));
        assertNull(m.lookupValue("o", "b"));
        assertNull(m.lookupValue("x", "a"));
        // asObject turns the marker back into plain null.
        assertNull(asObject(m.lookupValue("o", "a")));
        // Overwriting a stored null returns the marker, not null, so the caller sees that a value
        // was present.
        assertSame(NULL_VALUE, m.putValue("o", "a", "v"));
        // removeValue returns the plain value; an owner never used gives null.
        assertEquals("v", m.removeValue("o", "a"));
        assertNull(m.removeValue("x", "a"));
    }

    @Test
    void childrenMovedInAndOut() {
        DiagramFixture f = new DiagramFixture();
        Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1), c = shape(a, 0, 0, 1, 1);
        m.putValue(c, DIAGRAM_ELEMENT__PARENT, f.diagram);
        m.putValue(b, DIAGRAM_ELEMENT__PARENT, null);
        m.putValue(a, DIAGRAM_ELEMENT__PARENT, f.diagram);
        // c is listed under the diagram because of its held parent, although its model parent is
        // a; b is listed too, even with a held null parent.
        assertEquals(List.of(a, b, c), m.getChildren(f.diagram));
        // c's held parent takes it out of a here, while the model still holds c in a.
        assertEquals(List.of(), m.getChildren(a));
        assertEquals(List.of(c), a.getChildren());
        // A null parent throws rather than returning an empty list.
        assertThrows(NullPointerException.class, () -> m.getChildren(null));
    }

    @Test
    void convertsDimensionAndPoint() {
        Size s = convertValue(DCFactory.eINSTANCE.createDimension(3, 4), Size.class);
        assertEquals(List.of(3.0, 4.0), List.of(s.getWidth(), s.getHeight()));
        Point p = DCFactory.eINSTANCE.createPoint(1, 2);
        Location l = convertValue(p, Location.class);
        assertEquals(List.of(1.0, 2.0), List.of(l.getX(), l.getY()));
        // A value already of the target type comes back as the same object.
        assertSame(p, convertValue(p, Point.class));
        assertSame(p, asObject(p));
        // The marker converts to null for any target type.
        assertNull(convertValue(NULL_VALUE, Point.class));
    }
}
