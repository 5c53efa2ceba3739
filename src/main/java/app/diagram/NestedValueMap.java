/*
 * Two-level map from an owner to its attribute values, holding values that take precedence over
 * the model per element. A value stored as null is replaced by NULL_VALUE, so an explicit null can
 * be told apart from an absent entry. convertValue turns the placeholder back into null, and it
 * turns a Dimension or Point into a notation Size or Location when the target type asks for one.
 * getChildren combines the model's own child list with the parent values held here.
 */
package app.diagram;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.notation.Location;
import net.dalvavo.notation.NotationFactory;
import net.dalvavo.notation.Size;

public class NestedValueMap extends HashMap<Object, Map<Object, Object>> {

	private static final long serialVersionUID = -1061992261673798887L;

	// placeholder stored in place of null values
	public static final Object NULL_VALUE = new Object();

	/**
	 * Each inner map is copied, so attribute edits on the copy do not reach this map; the values
	 * themselves are shared.
	 */
	public NestedValueMap copy() {
		NestedValueMap copy = new NestedValueMap();
		for (var e : entrySet()) {
			copy.put(e.getKey(), new HashMap<>(e.getValue()));
		}
		return copy;
	}

	/**
	 * Returns NULL_VALUE, not null, for an attribute stored as null; null here means nothing is
	 * stored.
	 */
	public Object lookupValue(Object owner, Object attribute) {
		Map<Object, Object> attributes = get(owner);
		if (attributes == null) {
			return null;
		}
		return attributes.get(attribute);
	}

	/**
	 * Returns the previous entry, which may be NULL_VALUE; an owner's inner map is created on its
	 * first put.
	 */
	public Object putValue(Object owner, Object attribute, Object value) {
		Map<Object, Object> attributes = get(owner);
		if (value == null) {
			value = NULL_VALUE;
		}
		if (attributes == null) {
			attributes = new HashMap<>();
			put(owner, attributes);
		}
		return attributes.put(attribute, value);
	}

	/**
	 * Removing the last attribute leaves an empty inner map in place for the owner.
	 */
	public Object removeValue(Object owner, Object attribute) {
		Map<Object, Object> attributes = get(owner);
		if (attributes == null) {
			return null;
		}
		return attributes.remove(attribute);
	}

	// 子要素の一覧を返す（このマップ上の所有者の変更を反映する）。
	public List<DiagramElement> getChildren(DiagramElement diagramElement) {
		Objects.requireNonNull(diagramElement, "diagramElement");
		// Starts from the model's children, then adds entries whose overridden owner is this
		// element, unless they are already among them, and removes entries whose owner was moved
		// elsewhere. An explicit null owner leaves the child in place.
		List<DiagramElement> children = Lists.newArrayList(diagramElement.getChildren());
		for (var e : entrySet()) {
			DiagramElement parent = convertValue(e.getValue().get(DIPackage.Literals.DIAGRAM_ELEMENT__PARENT), DiagramElement.class);
			if (parent == diagramElement) {
				if (!children.contains(e.getKey())) {
					children.add((DiagramElement) e.getKey());
				}
			} else if (parent != null) {
				children.remove(e.getKey());
			}
		}
		return children;
	}

	public static Object asObject(Object value) {
		return convertValue(value, Object.class);
	}

	/**
	 * Example: a Dimension of 30 by 40 requested as Size becomes a new Size(30, 40); when Object
	 * is requested, no conversion is tried and the value is returned unchanged.
	 */
	public static <T> T convertValue(Object value, Class<T> targetType) {
		if (value == NULL_VALUE || value == null) {
			return null;
		}

		if (!Object.class.equals(targetType)) {
			if (value instanceof Dimension d && targetType.isAssignableFrom(Size.class)) {
				return targetType.cast(NotationFactory.eINSTANCE.createSize(d.getWidth(), d.getHeight()));
			} else if (value instanceof Point p && targetType.isAssignableFrom(Location.class)) {
				return targetType.cast(NotationFactory.eINSTANCE.createLocation(p.getX(), p.getY()));
			}
		}
		// Any other mismatch fails this assertion when assertions are enabled; without them, cast
		// throws ClassCastException.
		assert (targetType.isInstance(value)) : "Cannot cast value(" + value.toString() + ") to " + targetType.getTypeName();
		return targetType.cast(value);
	}
}
