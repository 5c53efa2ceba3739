/*
 * Checks the set-style commands, which set values by feature, attribute, field, reference, plain
 * value or feature list. It also checks AddObjectsCommand and AlignCommand. Each create call is
 * expected to return its own class and run on the fixture's stack. Mismatched or unsupported input
 * gives a command that cannot execute. Undo, one step at a time, restores the previous values.
 */
package app.diagram;

import static app.diagram.DiagramFixture.*;
import static net.dalvavo.dd.di.DIPackage.Literals.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.DIItemProviderAdapterFactory;
import net.dalvavo.dd.di.provider.ShapeItemProvider;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.junit.jupiter.api.Test;

class SetCommandsTest {

    private DiagramFixture f = new DiagramFixture();

    private Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 2, 2);

    /**
     * a's original bounds object, checked by identity after the undos.
     */
    private final Bounds a0 = a.getBounds();

    private static Bounds bounds(double x) {
        return DCFactory.eINSTANCE.createBounds(x, x, x, x);
    }

    /**
     * Checks the factory returned the expected class, then runs it and fails if it cannot execute.
     */
    private void set(Class<?> type, Command command) {
        assertInstanceOf(type, command);
        assertTrue(f.execute(command));
    }

    @Test
    void providerBuildsEachSetCommand() {
        Edge e = edge(f.diagram, null, null);
        Bounds[] v = {bounds(1), bounds(2), bounds(3), bounds(4)};
        set(SetFeatureCommand.class, SetFeatureCommand.create(f.domain, null, a, SHAPE__BOUNDS, v[0]));
        assertSame(v[0], a.getBounds());
        set(SetFeatureCommand2.class, SetFeatureCommand2.create(f.domain, null, a, SHAPE__BOUNDS, v[1]));
        assertSame(v[1], a.getBounds());
        set(SetAttributeCommand.class, SetAttributeCommand.create(f.domain, null, a, SHAPE__BOUNDS, v[2]));
        assertSame(v[2], a.getBounds());
        set(SetFieldCommand.class, SetFieldCommand.create(f.domain, null, a, SHAPE__BOUNDS, v[3]));
        assertSame(v[3], a.getBounds());
        set(SetReferenceCommand.class, SetReferenceCommand.create(f.domain, null, e, EDGE__SOURCE, b));
        assertSame(b, e.getSource());
        set(SetValueCommand.class, SetValueCommand.create(f.domain, null, f.diagram, DIAGRAM__NAME, "Renamed"));
        assertEquals("Renamed", f.diagram.getName());
        // Six undos revert the six commands in reverse order, so the original bounds object itself
        // is back.
        for (int i = 0; i < 6; i++) {
            f.undo();
        }
        assertSame(a0, a.getBounds());
        assertNull(e.getSource());
        assertEquals("Main", f.diagram.getName());
    }

    @Test
    void featureListsAndRefusals() {
        Edge e = edge(f.diagram, null, null);
        set(SetFeatureListCommand.class, SetFeatureListCommand.create(f.domain, null, e, List.of(EDGE__SOURCE, EDGE__TARGET), List.of(a, b)));
        assertSame(a, e.getSource());
        assertSame(b, e.getTarget());
        f.undo();
        assertNull(e.getSource());
        // One value for two features cannot execute.
        assertFalse(f.execute(SetFeatureListCommand.create(f.domain, null, e, List.of(EDGE__SOURCE, EDGE__TARGET), List.of(a))));
        // A style property key is not a model feature and is refused.
        assertFalse(f.execute(SetFieldCommand.create(f.domain, null, a, StyleProvider.StyleProperty.FILL_COLOR, "red")));
        // The overload without a feature refuses to set a's bounds.
        assertFalse(f.execute(SetFeatureCommand.create(f.domain, null, a, bounds(5))));
        // Renaming an EClass that no resource holds is refused.
        assertFalse(f.execute(SetValueCommand.create(f.domain, null, EcoreFactory.eINSTANCE.createEClass(),
                EcorePackage.Literals.ENAMED_ELEMENT__NAME, "X")));
        assertNull(e.getSource());
        assertSame(a0, a.getBounds());
    }

    @Test
    void addObjectsSetsOneValueOnEachShape() {
        // Replaces the fixture with one whose shape provider turns each add into setting the
        // bounds to a copy of the value, so each shape gets its own Bounds, compared below with
        // EcoreUtil.equals rather than by identity.
        f = new DiagramFixture(new DIItemProviderAdapterFactory() {
            @Override
            protected Adapter createAdapter(Notifier target) {
                return !(target instanceof Shape) ? super.createAdapter(target) : new ShapeItemProvider(this) {
                    @Override
                    protected Command newAddCommand(EditingDomain d, Object owner, EObject eOwner, Object feature, Object value) {
                        return new SetFeatureCommand(d, owner, eOwner, SHAPE__BOUNDS, EcoreUtil.copy((EObject) value));
                    }
                };
            }
        });
        // The shapes are rebuilt under the new fixture's diagram.
        a = shape(f.diagram, 0, 0, 1, 1);
        b = shape(f.diagram, 0, 0, 2, 2);
        Bounds v = bounds(7);
        // An empty target list leaves nothing to execute.
        assertFalse(f.execute(AddObjectsCommand.create(f.domain, null, a, v, List.of())));
        set(AddObjectsCommand.class, AddObjectsCommand.create(f.domain, null, a, v, List.of(a, b)));
        assertTrue(EcoreUtil.equals(v, a.getBounds()));
        assertTrue(EcoreUtil.equals(v, b.getBounds()));
        f.undo();
        // One undo restores both shapes, b's width back to 2.
        assertEquals(2, b.getBounds().getWidth());
    }

    @Test
    void alignMovesTheContextShapes() {
        // s1 spans x 10..20, s2 x 60..80 and s3 x 100..104; the context lists them in reverse.
        Shape s1 = shape(f.diagram, 10, 0, 10, 10), s2 = shape(f.diagram, 60, 20, 20, 5), s3 = shape(f.diagram, 100, 5, 4, 4);
        CommandContext ctx = new CommandContext(f.diagram, List.of(s3, s2, s1), null);
        // LEFT aligns the context shapes to s1's left edge at 10, moving s2 from 60 and s3 from
        // 100 while keeping y and size.
        assertTrue(f.execute(AlignCommand.create(f.domain, ctx, s1, List.of(), AlignCommand.Alignment.LEFT)));
        Bounds moved = s2.getBounds();
        assertEquals(List.of(10.0, 20.0, 20.0, 5.0), List.of(moved.getX(), moved.getY(), moved.getWidth(), moved.getHeight()));
        assertEquals(List.of(10.0, 10.0), List.of(s1.getBounds().getX(), s3.getBounds().getX()));
        f.undo();
        assertEquals(60, s2.getBounds().getX());
        // After the undo, even spacing keeps the outer edges 10 and 104; the widths 10+20+4 leave
        // 60, giving two gaps of 30, so s2 lands at 20+30=50 and s3 stays at 100.
        assertTrue(f.execute(AlignCommand.create(f.domain, ctx, s1, List.of(), AlignCommand.Alignment.HORIZONTAL_SPACE_EVENLY)));
        assertEquals(List.of(10.0, 50.0, 100.0), List.of(s1.getBounds().getX(), s2.getBounds().getX(), s3.getBounds().getX()));
        // With a plain string as context, only the given s1 and s2 are aligned to s1's top: s2
        // moves from 20 to 0, and s3 stays at 5.
        assertTrue(f.execute(AlignCommand.create(f.domain, "plain", s1, List.of(s1, s2), AlignCommand.Alignment.TOP)));
        assertEquals(List.of(0.0, 0.0, 5.0), List.of(s1.getBounds().getY(), s2.getBounds().getY(), s3.getBounds().getY()));
    }
}
