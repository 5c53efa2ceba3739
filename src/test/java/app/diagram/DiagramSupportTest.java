/*
 * Checks DiagramSupport's static queries against shapes whose item provider the test controls. The
 * queries cover the dependent, label and compartment kinds, typed property values, the nearest
 * non-dependent ancestor and containment. Shapes in dep report the DEPENDENT and LABEL kinds and
 * read their values from vals. Other shapes keep the stock provider's kinds and answer null for
 * values. Overloads with and without an adapter factory are compared.
 */
package app.diagram;

import static app.diagram.DiagramFixture.shape;
import static app.diagram.DiagramSupport.*;
import static app.diagram.ElementProvider.Kind.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.DIItemProviderAdapterFactory;
import net.dalvavo.dd.di.provider.ShapeItemProvider;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.jupiter.api.Test;

class DiagramSupportTest {

    final Set<Object> dep = new HashSet<>();
    final Map<Object, Object> vals = new HashMap<>();
    /**
     * The fixture gets a DI factory whose shape provider is replaced, so queries about shapes go
     * through the overrides below.
     */
    final DiagramFixture f = new DiagramFixture(new DIItemProviderAdapterFactory() {
        @Override
        protected Adapter createAdapter(Notifier target) {
            // Objects other than shapes get the stock adapters.
            if (((EObject) target).eClass() != DIPackage.Literals.SHAPE) {
                return super.createAdapter(target);
            }
            // Built on first request and then returned for every shape, so dep and vals are read
            // at each call rather than captured.
            if (shapeItemProvider == null) {
                shapeItemProvider = new ShapeItemProvider(this) {
                    @Override
                    public Collection<?> getKinds(Object o) {
                        // Shapes outside dep report the kinds of the stock shape provider.
                        return dep.contains(o) ? EnumSet.of(DEPENDENT, LABEL) : super.getKinds(o);
                    }

                    @Override
                    public Object getValue(Object o, Object key) {
                        // For a shape outside dep, every key gives null, which the typed getters
                        // turn into their defaults.
                        return dep.contains(o) ? vals.get(key) : null;
                    }
                };
            }
            return shapeItemProvider;
        }
    });
    /**
     * c is nested in a, so a dependent a lies on c's path to the diagram.
     */
    final Shape a = shape(f.diagram, 0, 0, 1, 1), b = shape(f.diagram, 0, 0, 1, 1), c = shape(a, 0, 0, 1, 1);

    @Test
    void kindsAndTypedValues() {
        dep.add(a);
        vals.putAll(Map.of(ElementProvider.TextProperty.TEXT, "hi", ElementProvider.TextProperty.MULTI_LINE, "yes",
                ElementProvider.CompartmentProperty.ELEMENT_IN_COMPARTMENT, List.of(c)));
        // The overload without a factory reaches the overridden provider too, since isDependent(a)
        // sees the DEPENDENT kind.
        assertTrue(isDependent(a) && isLabel(f.adapterFactory, a));
        assertFalse(isCompartment(a) || isDependent(f.adapterFactory, b) || isLabel(f.diagram));
        assertEquals("hi", getText(a));
        assertEquals("hi", getText(f.adapterFactory, a));
        assertNull(getText(b));
        // a value of another type gives the default
        assertFalse(isMultiLine(a));
        assertEquals(List.of(c), getElementsInCompartment(f.adapterFactory, a));
        // b has no compartment value, so the result is an empty list rather than null.
        assertEquals(List.of(), getElementsInCompartment(b));
    }

    @Test
    void nonDependentAncestor() {
        dep.addAll(List.of(a, c));
        // a and c are both dependent, so the walk from c passes a and stops at the diagram.
        assertSame(f.diagram, getNonDependentAncestor(f.adapterFactory, c));
        // A non-dependent element is its own answer.
        assertSame(b, getNonDependentAncestor(f.adapterFactory, b));
        assertNull(getNonDependentAncestor(f.adapterFactory, "x"));
        Shape lone = shape(null, 0, 0, 1, 1);
        dep.add(lone);
        // A dependent shape with no parent leaves nothing to return, giving null, as does a plain
        // string.
        assertNull(getNonDependentAncestor(f.adapterFactory, lone));
    }

    @Test
    void containmentWithAndWithoutProvider() {
        var noProvider = EcoreFactory.eINSTANCE.createEClass();
        // With the factory, the EClass is not counted as containment, yet the overload without a
        // factory reports true; a shape is containment both ways.
        assertFalse(isContainment(f.adapterFactory, noProvider));
        assertTrue(isContainment(noProvider));
        assertTrue(isContainment(f.adapterFactory, a));
        assertTrue(isContainment(a));
    }
}
