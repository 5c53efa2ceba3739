/*
 * Checks that SetDiagramNameCommand renames a diagram only when no other diagram under the same
 * parent shape already has the name, and that undo restores the old names. A and B hang under
 * shape p, D under shape q, and both shapes sit in the fixture diagram.
 */
package app.diagram;

import static app.diagram.DiagramFixture.*;
import static net.dalvavo.dd.di.DIPackage.Literals.DIAGRAM_ELEMENT__PARENT;
import static org.junit.jupiter.api.Assertions.*;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.Shape;

import org.junit.jupiter.api.Test;

class SetDiagramNameCommandTest {

    private final DiagramFixture f = new DiagramFixture();

    private final Shape p = shape(f.diagram, 0, 0, 1, 1), q = shape(f.diagram, 0, 0, 1, 1);

    private final Diagram a = diagram("A"), b = diagram("B"), d = diagram("D");

    {
        p.getChildren().add(a);
        p.getChildren().add(b);
        q.getChildren().add(d);
    }

    private boolean rename(Diagram diagram, Object container, String name) {
        return f.execute(new SetDiagramNameCommand(f.domain, diagram, DIAGRAM_ELEMENT__PARENT, container, name));
    }

    @Test
    void renamesWhenFreeAndUndoes() {
        assertTrue(rename(a, null, "C"));
        // B may take D because D lives under q, not under p.
        assertTrue(rename(b, null, "D"));
        assertEquals("C", a.getName());
        assertEquals("D", b.getName());
        f.undo();
        f.undo();
        assertEquals("A", a.getName());
        assertEquals("B", b.getName());
    }

    @Test
    void refusesNameTakenUnderSameParent() {
        // With no container the check covers the siblings of A under p, where B already exists;
        // passing q checks q's children, where D is.
        assertFalse(rename(a, null, "B"));
        assertFalse(rename(a, q, "D"));
        // Keeping its own name, or passing null, is accepted, and A keeps its name in both cases.
        assertTrue(rename(a, null, "A"));
        assertTrue(rename(a, null, null));
        assertEquals("A", a.getName());
    }
}
