/*
 * Checks that adding shapes with a plain EMF AddCommand sets their parent and keeps their bounds
 * as contained children. It also checks that a copy keeps the bounds and that the command stack
 * undoes the add.
 */
package net.dalvavo.dd.di;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.DiagramFixture;

import java.util.List;

import net.dalvavo.dd.dc.DCFactory;

import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.junit.jupiter.api.Test;

class DIModelTest {

    @Test
    void shapeAddedByAddCommandReportsParentAndBoundsAndUndoes() {
        DiagramFixture fixture = new DiagramFixture();
        Shape first = (Shape) EcoreUtil.create(DIPackage.Literals.SHAPE);
        // Created without a parent, so both shapes enter the diagram only through the command.
        Shape second = DiagramFixture.shape(null, 1, 2, 3, 4);
        first.eSet(DIPackage.Literals.SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(5, 6, 7, 8));

        assertTrue(fixture.execute(AddCommand.create(fixture.domain, fixture.diagram,
                DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, List.of(first, second))));
        assertSame(fixture.diagram, first.getParent());
        assertEquals(List.of(first, second), fixture.diagram.getChildren());
        assertEquals(8, first.getBounds().getHeight());
        assertSame(first, first.getBounds().eContainer());

        Shape copy = EcoreUtil.copy(first);
        assertEquals(7, copy.getBounds().getWidth());
        // The copy keeps the bounds but is not placed anywhere, so it has no parent.
        assertNull(copy.getParent());

        // Undoing the single add removes both shapes and clears their parent.
        fixture.undo();
        assertNull(first.getParent());
        assertTrue(fixture.diagram.getChildren().isEmpty());
    }
}
