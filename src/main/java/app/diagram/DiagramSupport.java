/*
 * Static helpers that find an ElementProvider for a diagram object and read its kinds and extra
 * values from it. Each query comes in two forms: one finds the provider with
 * ElementLookup.getAdapter on the object, and the other adapts through a given AdapterFactory.
 * When no provider is found, the kind checks answer false and value reads return null or the
 * caller's default. The typed helpers also fall back to the default when the value has the wrong
 * type. The constant sets group kinds that callers can test together.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.notify.AdapterFactory;

@SuppressWarnings("null")
public class DiagramSupport {

	/**
	 * Unmodifiable sets, so callers sharing these constants cannot change them; the singleton set
	 * below is immutable too.
	 */
	public static final Set<ElementProvider.Kind> DEPENDENT_LABEL_KINDS = Collections.unmodifiableSet(EnumSet.of(ElementProvider.Kind.DEPENDENT,
			ElementProvider.Kind.LABEL));
	public static final Set<ElementProvider.Kind> DEPENDENT_COMPARTMENT_KINDS = Collections.unmodifiableSet(EnumSet.of(ElementProvider.Kind.DEPENDENT,
			ElementProvider.Kind.COMPARTMENT));
	public static final Set<ElementProvider.Kind> SINGLE_ENDED_KINDS = Collections.singleton(ElementProvider.Kind.SINGLE_ENDED);

	/**
	 * Returns an empty set rather than null when there is no provider, so the is* checks can call
	 * contains directly.
	 */
	public static Collection<?> getKinds(Object object) {
		ElementProvider provider = ElementLookup.getAdapter(object, ElementProvider.class);
		return provider != null ? provider.getKinds(object) : Collections.emptySet();
	}

	public static Collection<?> getKinds(AdapterFactory adapterFactory, Object object) {
		ElementProvider provider = ElementLookup.adapt(adapterFactory, object, ElementProvider.class);
		return provider != null ? provider.getKinds(object) : Collections.emptySet();
	}

	/**
	 * null means either that there is no provider or that the provider gave null; callers cannot
	 * tell these apart.
	 */
	public static Object getValue(Object object, Object property) {
		ElementProvider provider = ElementLookup.getAdapter(object, ElementProvider.class);
		return provider != null ? provider.getValue(object, property) : null;
	}

	public static Object getValue(AdapterFactory adapterFactory, Object object, Object property) {
		ElementProvider provider = ElementLookup.adapt(adapterFactory, object, ElementProvider.class);
		return provider != null ? provider.getValue(object, property) : null;
	}

	/**
	 * A value of another type counts as missing: asking for String.class when the provider returns
	 * an Integer gives defaultValue, and so does null, since isInstance(null) is false.
	 */
	public static <T> T getTypedValue(Object object, Object property, Class<T> type, T defaultValue) {
		Object value = getValue(object, property);
		return type.isInstance(value) ? type.cast(value) : defaultValue;
	}

	public static <T> T getTypedValue(AdapterFactory adapterFactory, Object object, Object property, Class<T> type, T defaultValue) {
		Object value = getValue(adapterFactory, object, property);
		return type.isInstance(value) ? type.cast(value) : defaultValue;
	}

	public static boolean isDependent(Object object) {
		return getKinds(object).contains(ElementProvider.Kind.DEPENDENT);
	}

	public static boolean isDependent(AdapterFactory adapterFactory, Object object) {
		return getKinds(adapterFactory, object).contains(ElementProvider.Kind.DEPENDENT);
	}

	public static boolean isLabel(Object object) {
		return getKinds(object).contains(ElementProvider.Kind.LABEL);
	}

	public static boolean isLabel(AdapterFactory adapterFactory, Object object) {
		return getKinds(adapterFactory, object).contains(ElementProvider.Kind.LABEL);
	}

	public static boolean isCompartment(Object object) {
		return getKinds(object).contains(ElementProvider.Kind.COMPARTMENT);
	}

	public static boolean isCompartment(AdapterFactory adapterFactory, Object object) {
		return getKinds(adapterFactory, object).contains(ElementProvider.Kind.COMPARTMENT);
	}

	public static boolean isSingleEnded(Object object) {
		return getKinds(object).contains(ElementProvider.Kind.SINGLE_ENDED);
	}

	public static boolean isSingleEnded(AdapterFactory adapterFactory, Object object) {
		return getKinds(adapterFactory, object).contains(ElementProvider.Kind.SINGLE_ENDED);
	}

	public static String getText(Object object) {
		return getTypedValue(object, ElementProvider.TextProperty.TEXT, String.class, null);
	}

	public static String getText(AdapterFactory adapterFactory, Object object) {
		return getTypedValue(adapterFactory, object, ElementProvider.TextProperty.TEXT, String.class, null);
	}

	/**
	 * The default false keeps the Boolean result non-null, so unboxing it to boolean cannot throw.
	 */
	public static boolean isMultiLine(Object object) {
		return getTypedValue(object, ElementProvider.TextProperty.MULTI_LINE, Boolean.class, false);
	}

	public static boolean isMultiLine(AdapterFactory adapterFactory, Object object) {
		return getTypedValue(adapterFactory, object, ElementProvider.TextProperty.MULTI_LINE, Boolean.class, false);
	}

	public static List<DiagramElement> getElementsInCompartment(Object object) {
		// A missing or non-List value yields the empty list; the list's elements are not checked
		// to be DiagramElements here.
		return Value.cast(getTypedValue(object, ElementProvider.CompartmentProperty.ELEMENT_IN_COMPARTMENT, List.class, Collections.emptyList()));
	}

	public static List<DiagramElement> getElementsInCompartment(AdapterFactory adapterFactory, Object object) {
		return Value.cast(getTypedValue(adapterFactory, object, ElementProvider.CompartmentProperty.ELEMENT_IN_COMPARTMENT, List.class,
				Collections.emptyList()));
	}

	/**
	 * null when there is no provider or the value for HIDDEN_END is not a DiagramElement.
	 */
	public static DiagramElement getHiddenEnd(Object object) {
		return getTypedValue(object, ElementProvider.EndProperty.HIDDEN_END, DiagramElement.class, null);
	}

	public static DiagramElement getHiddenEnd(AdapterFactory adapterFactory, Object object) {
		return getTypedValue(adapterFactory, object, ElementProvider.EndProperty.HIDDEN_END, DiagramElement.class, null);
	}

	/**
	 * Returns the object itself if it is not dependent, otherwise its nearest parent that is not.
	 * Returns null if the object is not a DiagramElement, if every ancestor up to a null parent is
	 * dependent, or if the step limit runs out.
	 */
	public static DiagramElement getNonDependentAncestor(AdapterFactory adapterFactory, Object object) {
		if (object instanceof DiagramElement d) {
			// walks up the owning elements, at most 100000 steps
			for (int i = 0; (d != null && i < 100000); d = d.getParent(), i++) {
				// Uses the adapter-factory form of isDependent, so an element with no provider
				// counts as not dependent and is returned.
				if (!isDependent(adapterFactory, d))
					return d;
			}
		}
		return null;
	}

	/**
	 * With no provider this form answers false, while the form without a factory below answers
	 * true.
	 */
	public static boolean isContainment(AdapterFactory adapterFactory, Object object) {
		ElementProvider provider = ElementLookup.adapt(adapterFactory, object, ElementProvider.class);
		if (provider == null)
			return false;

		return provider.isContainment(object);
	}

	public static boolean isContainment(Object object) {
		ElementProvider provider = ElementLookup.getAdapter(object, ElementProvider.class);
		// A missing provider is taken as containment here, the opposite of the factory form above.
		if (provider == null)
			return true;

		return provider.isContainment(object);
	}

}
