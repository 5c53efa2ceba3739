/*
 * Exercises the item providers of the DI model through a fixture whose adapter factory swaps in
 * test providers. Diagrams report a fixed child descriptor, edges declare themselves DEPENDENT,
 * and styles take extended property values from a shared map. Tests adapt model objects through
 * that factory, run commands on the fixture's stack and record the viewer notifications the
 * factory fires. They cover children features, forwarding from a style to its owner, children
 * taken from the diagram, extended values, related objects, command filtering, refused adds and
 * style value dispatch.
 */
package net.dalvavo.dd.di.provider;

import static org.junit.jupiter.api.Assertions.*;

import app.ChildDescriptor;
import app.ChildDescriptorItem;
import app.diagram.ArrangeDepthCommand;
import app.diagram.CommandFactory;
import app.diagram.CompoundEditCommand;
import app.diagram.DiagramFixture;
import app.diagram.ElementProvider;
import app.diagram.RelationshipItemProperties;
import app.diagram.SetFeatureCommand2;
import app.diagram.StyleProvider.StyleProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.Style;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.junit.jupiter.api.Test;

class DIItemProvidersTest {

    /**
     * An anonymous subclass, so the diagram provider can hand back one fixed instance that the
     * tests compare by identity.
     */
    final ChildDescriptor<?> descriptor = new ChildDescriptor<>() {};
    /**
     * Extended property values for each style object, filled by each test; a style missing here
     * yields null.
     */
    final Map<Object, Object> values = new HashMap<>();
    final DiagramFixture f = new DiagramFixture(new DIItemProviderAdapterFactory() {
        @Override
        protected Adapter createAdapter(Notifier target) {
            EClass c = ((EObject) target).eClass();
            if (c == DIPackage.Literals.DIAGRAM) {
                return new DiagramElementItemProvider(this) {
                    @Override
                    protected ChildDescriptor<?> getChildDescriptor(EditingDomain domain, Object object) {
                        return descriptor;
                    }
                };
            } else if (c == DIPackage.Literals.EDGE) {
                return new DiagramElementItemProvider(this) {
                    @Override
                    public Collection<?> getKinds(Object object) {
                        return Set.of(ElementProvider.Kind.DEPENDENT);
                    }
                };
            } else if (c == DIPackage.Literals.STYLE) {
                return new StyleItemProvider(this) {
                    @Override
                    public Object getExtendedPropertyValue(Object object, Object property) {
                        return values.get(object);
                    }
                };
            }
            return super.createAdapter(target);
        }
    });
    /**
     * Filled only once listen is called after a test has set up its objects, so set-up edits are
     * not recorded.
     */
    final List<IViewerNotification> seen = new ArrayList<>();
    final Shape s = DiagramFixture.shape(f.diagram, 0, 0, 10, 10);

    DIItemProvider p(EObject object) {
        return (DIItemProvider) f.adapterFactory.adapt(object, IEditingDomainItemProvider.class);
    }

    Style style(DiagramElement owner) {
        Style style = (Style) EcoreUtil.create(DIPackage.Literals.STYLE);
        if (owner != null) {
            owner.eSet(DIPackage.Literals.DIAGRAM_ELEMENT__LOCAL_STYLE, style);
        }
        return style;
    }

    /**
     * Every notification the factory fires is cast to IViewerNotification, so a plain notification
     * would fail the test.
     */
    void listen() {
        f.adapterFactory.addListener(n -> seen.add((IViewerNotification) n));
    }

    @Test
    void shape() {
        ShapeItemProvider sp = (ShapeItemProvider) p(s);
        assertEquals("Shape", sp.getText(s));
        assertEquals(List.of(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, DIPackage.Literals.DIAGRAM_ELEMENT__LOCAL_STYLE,
                DIPackage.Literals.SHAPE__BOUNDS), new ArrayList<>(sp.getChildrenFeatures(s)));
        // A new-child choice for the bounds feature must carry a Bounds value.
        assertTrue(sp.getNewChildDescriptors(s, f.domain, null).stream().anyMatch(d -> d instanceof CommandParameter c
                && c.getFeature() == DIPackage.Literals.SHAPE__BOUNDS && c.getValue() instanceof Bounds));
        listen();
        assertTrue(f.execute(SetCommand.create(f.domain, s, DIPackage.Literals.SHAPE__BOUNDS,
                DCFactory.eINSTANCE.createBounds(5, 5, 10, 10))));
        // Replacing the bounds yields exactly one notification: a content refresh of the shape,
        // not a label update.
        assertEquals(1, seen.size());
        assertSame(s, seen.get(0).getElement());
        assertTrue(seen.get(0).isContentRefresh());
        assertFalse(seen.get(0).isLabelUpdate());
    }

    @Test
    void styleChangeAnnouncedForContainer() {
        Style st = style(s);
        Style loose = style(null);
        listen();
        fire(st, "a", "b");
        fire(st, "a", "a");
        fire(loose, "a", "b");
        // The first fire reaches the style and then its owner s. An unchanged value, as in the
        // second, or a style with no owner reaches only the style itself.
        assertEquals(List.of(st, s, st, loose), seen.stream().map(IViewerNotification::getElement).toList());
        assertTrue(seen.get(1).isLabelUpdate());
        assertFalse(seen.get(1).isContentRefresh());
    }

    /**
     * Builds a SET notification with no feature and hands it to the style's provider as a viewer
     * notification that refreshes content but does not update the label.
     */
    void fire(Style st, Object oldValue, Object newValue) {
        Notification n = new ENotificationImpl((InternalEObject) st, Notification.SET, null, oldValue, newValue);
        p(st).fireNotifyChanged(new ViewerNotification(n, st, true, false));
    }

    @Test
    void childrenFromDiagram() {
        Edge nested = DiagramFixture.edge(s, null, null);
        // The edge sits under s, which sits under the diagram, and its one child wraps the
        // descriptor from the diagram's provider.
        List<?> children = p(nested).getChildren(f.domain, nested);
        assertEquals(1, children.size());
        assertSame(descriptor, ((ChildDescriptorItem) children.get(0)).getChildDescriptor());
        Edge loose = DiagramFixture.edge(null, null, null);
        // With no parent the list is empty; once the edge is placed under s it gets the item
        // again.
        assertTrue(p(loose).getChildren(f.domain, loose).isEmpty());
        s.getChildren().add(loose);
        assertEquals(1, p(loose).getChildren(f.domain, loose).size());
    }

    @Test
    void extendedValueFromFirstModelElement() {
        Style none = style(null), x = style(null), y = style(null);
        values.put(x, "x");
        values.put(y, "y");
        s.getModelElements().addAll(List.of(EcoreFactory.eINSTANCE.createEClass(), none, x, y));
        // The EClass and the style with no value are passed over, so the value of x, the first
        // style that has one, is returned instead of the value of y.
        assertEquals("x", p(s).getExtendedPropertyValue(s, "k"));
        f.diagram.getModelElements().add(x);
        // For the diagram the result stays null even with x among its model elements.
        assertNull(p(f.diagram).getExtendedPropertyValue(f.diagram, "k"));
    }

    @Test
    void relatedObjects() {
        Edge e = DiagramFixture.edge(f.diagram, s, f.diagram);
        style(e);
        s.getModelElements().add(e);
        // The cross-reference adapter on the resource set is what lets inverse references be
        // found.
        f.domain.getResourceSet().eAdapters().add(new ECrossReferenceAdapter());
        DIItemProvider rp = new DIItemProvider(f.adapterFactory) {
            @Override
            protected Object createReferenceWrapper(EObject owner, EObject eObject, EObject referenced,
                    EStructuralFeature.Setting setting, boolean inverse) {
                // Each relation becomes its feature name, prefixed with in when it is inverse, so
                // the expected list can be plain strings.
                return (inverse ? "in " : "") + setting.getEStructuralFeature().getName();
            }
        };
        assertEquals(List.of("localStyle", "source", "target", "in modelElement"),
                rp.getRelatedObjects(s, RelationshipItemProperties.class));
        // Only RelationshipItemProperties as the type yields relations, and the stock provider of
        // s yields none even for that type.
        assertTrue(rp.getRelatedObjects(s, "other").isEmpty());
        assertTrue(p(s).getRelatedObjects(s, RelationshipItemProperties.class).isEmpty());
    }

    @Test
    void filterHookFollowsCommandClass() {
        Edge e = DiagramFixture.edge(f.diagram, s, s);
        // Filtering for CompoundEditCommand drops the edge, while the general Command type keeps
        // both objects.
        assertEquals(Set.of(s), CommandFactory.filter(f.domain, CompoundEditCommand.class, List.of(s, e)));
        assertEquals(Set.of(s, e), CommandFactory.filter(f.domain, Command.class, List.of(s, e)));
        DIItemProvider rp = new DIItemProvider(f.adapterFactory) {
            @Override
            protected boolean prepareRemoveCommandObjects(EditingDomain d, Object owner, Set<Object> objects) {
                return objects.remove(owner);
            }
        };
        Set<Object> objects = new HashSet<>(List.of(s));
        // For ArrangeDepthCommand the hook reports false; for SetFeatureCommand2 it reports true,
        // and the override's removal of the owner leaves the set empty.
        assertFalse(rp.filterCommandObjects(f.domain, ArrangeDepthCommand.class, s, objects));
        assertTrue(rp.filterCommandObjects(f.domain, SetFeatureCommand2.class, s, objects));
        assertTrue(objects.isEmpty());
    }

    @Test
    void addRefusesElementWithParent() {
        Shape fresh = DiagramFixture.shape(null, 0, 0, 1, 1);
        // One element that already has a parent makes the whole add fail, and a diagram is refused
        // even with no parent; the null feature leaves AddCommand to choose it.
        assertFalse(f.execute(AddCommand.create(f.domain, f.diagram, null, List.of(fresh, s))));
        assertFalse(f.execute(AddCommand.create(f.domain, f.diagram, null, List.of(DiagramFixture.diagram("D")))));
        assertTrue(f.execute(AddCommand.create(f.domain, f.diagram, null, List.of(fresh))));
        assertSame(f.diagram, fresh.getParent());
        // Undoing the successful add clears the parent again.
        f.undo();
        assertNull(fresh.getParent());
    }

    @Test
    void styleValueDispatch() {
        DIItemProvider sp = new DIItemProvider(f.adapterFactory) {
            // Each override returns a name, so the loop can see which getter every StyleProperty
            // reaches; the font getter answers FONT.
            protected Object getAutoResize(Object o) { return "AUTO_RESIZE"; }
            protected Object getFillColor(Object o) { return "FILL_COLOR"; }
            protected Object getStrokeWidth(Object o) { return "STROKE_WIDTH"; }
            protected Object getStrokeColor(Object o) { return "STROKE_COLOR"; }
            protected Object getStrokePattern(Object o) { return "STROKE_PATTERN"; }
            protected Object getFontColor(Object o) { return "FONT_COLOR"; }
            protected Object getFontStyle(Object o) { return "FONT"; }
        };
        for (StyleProperty property : StyleProperty.values()) {
            assertEquals(property.name(), sp.getStyleValue(s, property));
        }
        // A bare string is not a StyleProperty, even one matching an enum name, and it gives null.
        assertNull(sp.getStyleValue(s, "FONT"));
    }
}
