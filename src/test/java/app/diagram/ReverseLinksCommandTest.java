/*
 * Checks ReverseLinksCommand over a list of links. It skips entries that are not relationship
 * providers and gives each link a number counted per end. It calls each provider's createCommand
 * with that number and runs the results together, so a single undo reverts them all. An empty list
 * cannot execute.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.AddCommand;
import org.junit.jupiter.api.Test;

class ReverseLinksCommandTest {

    final DiagramFixture f = new DiagramFixture();
    final List<String> log = new ArrayList<>();

    /**
     * Each link logs its end name and the number it was given, and its command adds the value to
     * the diagram's children.
     */
    RelationshipItemProvider link(String end, boolean visible) {
        return new RelationshipItemProvider(f.adapterFactory, end, "other end", null, "r") {
            @Override
            public boolean isOppositeVisible() {
                return visible;
            }

            @Override
            public Command createCommand(int index, Object value) {
                log.add(end + index);
                return AddCommand.create(f.domain, f.diagram, DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, value);
            }
        };
    }

    @Test
    void numbersHiddenLinksPerEnd() {
        // The numbers run: a gets 0, a 1, b 0, the string is skipped, the visible a gets 2, and
        // the next hidden a gets 2 again.
        List<Object> links = List.of(link("a", false), link("a", false), link("b", false), "no link",
                link("a", true), link("a", false));
        assertTrue(f.execute(new ReverseLinksCommand(links, DIPackage.Literals.SHAPE)));
        // a visible opposite end takes the next number but does not use it up
        assertEquals(List.of("a0", "a1", "b0", "a2", "a2"), log);
        // Five commands ran, one per link; the value handed over is a Shape, matching the EClass
        // given.
        assertEquals(5, f.diagram.getChildren().size());
        assertInstanceOf(Shape.class, f.diagram.getChildren().get(0));
        f.undo();
        assertTrue(f.diagram.getChildren().isEmpty());
        assertFalse(f.execute(new ReverseLinksCommand(List.of(), DIPackage.Literals.SHAPE)));
    }
}
