/*
 * Checks that AddValueCommand and ReparentCommand move diagram elements between parents through
 * the children feature, and that each undo restores the placement that came before. It also checks
 * that the wrong feature, a cycle or a null value gives a command that cannot execute.
 */
package app.diagram;

import static app.diagram.DiagramFixture.*;
import static net.dalvavo.dd.di.DIPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.Shape;

import org.junit.jupiter.api.Test;

class ReparentCommandTest {

    private final DiagramFixture f = new DiagramFixture();

    private final Shape g = shape(f.diagram, 0, 0, 1, 1), a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1);

    @Test
    void movesToNewParentAndUndoes() {
        // Adding a to g's children takes it out of the diagram, since an element has one parent.
        assertTrue(f.execute(AddValueCommand.create(f.domain, null, g, DIAGRAM_ELEMENT__CHILDREN, a)));
        assertEquals(List.of(g, b), f.diagram.getChildren());
        assertEquals(List.of(a), g.getChildren());
        Diagram other = diagram("Other");
        f.resource.getContents().add(other);
        // One command moves a out of g and b out of the diagram into other, in list order.
        assertTrue(f.execute(ReparentCommand.create(f.domain, other, DIAGRAM_ELEMENT__CHILDREN, List.of(a, b))));
        assertEquals(List.of(a, b), other.getChildren());
        assertEquals(List.of(g), f.diagram.getChildren());
        assertTrue(g.getChildren().isEmpty());
        f.undo();
        f.undo();
        // The first undo puts a back in g and b back in the diagram; the second returns a to the
        // diagram at its old index 1.
        assertEquals(List.of(g, a, b), f.diagram.getChildren());
        assertTrue(other.getChildren().isEmpty());
    }

    @Test
    void refusesWrongFeatureOrValue() {
        // Refused in turn are a non-children reference, an attribute, the diagram placed under its
        // own child a, and a null value.
        assertFalse(f.execute(ReparentCommand.create(f.domain, g, DIAGRAM_ELEMENT__MODEL_ELEMENT, a)));
        assertFalse(f.execute(ReparentCommand.create(f.domain, f.diagram, DIAGRAM__NAME, a)));
        assertFalse(f.execute(ReparentCommand.create(f.domain, a, DIAGRAM_ELEMENT__CHILDREN, f.diagram)));
        assertFalse(f.execute(AddValueCommand.create(f.domain, null, g, DIAGRAM_ELEMENT__CHILDREN, null)));
        assertEquals(List.of(g, a, b), f.diagram.getChildren());
    }
}
