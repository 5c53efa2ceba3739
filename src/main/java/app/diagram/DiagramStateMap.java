/*
 * Holds geometry per diagram element, keyed by the element, where a value may be a Bounds, Point,
 * Dimension or a list of points, and turns the held values into EMF set commands. The typed
 * accessors read one entry and let a stored Bounds stand in for a Point or Dimension by splitting
 * it. toCommand walks every entry and asks the GeometryTransformer for the element's location. It
 * builds a SetCommand for each Shape bounds or Edge waypoint list, and entries that need no change
 * are left out of the result.
 */
package app.diagram;

import java.util.HashMap;
import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.emf.common.ecore.DataTypeEObject;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.IdentityCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class DiagramStateMap extends HashMap<Object, Object> {

	private static final long serialVersionUID = 3977398379577818723L;

	// Shallow copy: keys and values are shared with this map, so changing a stored Bounds through
	// one map is seen through the other.
	public DiagramStateMap copy() {
		DiagramStateMap map = new DiagramStateMap();
		map.putAll(this);
		return map;
	}

	// 保持している値が指定の型か判定する。Boundsの場合はPoint・Dimensionとしても扱う。
	public boolean holdsType(Object object, Class<? extends DataTypeEObject> clazz) {
		Object value = get(object);
		if (clazz.isInstance(value)) {
			return true;
		} else if (value instanceof Bounds) {
			// A Bounds counts as a Point or Dimension because asPoint and asDimension can derive
			// one from it; a request for Bounds itself is already answered by the isInstance check
			// above.
			return clazz == Point.class || clazz == Dimension.class;
		} else {
			return false;
		}
	}

	public Bounds asBounds(Object object) {
		Object value = get(object);
		return value instanceof Bounds ? (Bounds) value : null;
	}

	public Point asPoint(Object object) {
		Object value = get(object);
		// A stored Point is returned as is; a stored Bounds (10, 20, 30, 40) gives a Point built
		// from its x and y, i.e. (10, 20); anything else gives null.
		return value instanceof Point ? (Point) value : value instanceof Bounds b ? DCFactory.eINSTANCE.createPoint(b.getX(), b.getY()) : null;
	}

	public Dimension asDimension(Object object) {
		Object value = get(object);
		// Likewise a stored Bounds (10, 20, 30, 40) gives a Dimension of width 30 and height 40.
		return value instanceof Dimension d ? d : value instanceof Bounds b ? DCFactory.eINSTANCE.createDimension(b.getWidth(), b.getHeight()) : null;
	}

	public List<Point> asPointList(Object object) {
		Object value = get(object);
		// The element type of the list is not checked; the raw List is returned as List<Point>.
		return value instanceof List ? (List) value : null;
	}

	// 保持している値から図要素の変更コマンドを作成する。
	public Command toCommand(EditingDomain domain, GeometryTransformer layoutCalculator) {
		CompoundCommand compound = new CompoundCommand();
		for (Object entry : entrySet()) {
			Entry e = (Entry) entry;
			Command command = toCommand(domain, e.getKey(), e.getValue(), layoutCalculator);
			// Entries that need no change come back as IdentityCommand and are skipped, so they
			// add no children.
			if (command != IdentityCommand.INSTANCE) {
				compound.append(command);
			}
		}
		// An empty compound becomes IdentityCommand, and unwrap hands back the lone child directly
		// when only one command was appended.
		return compound.isEmpty() ? IdentityCommand.INSTANCE : compound.unwrap();
	}

	// Chooses the command by owner and value type: Shape with Bounds and Edge with a List become
	// SetCommands, while any other DiagramElement holding a Bounds, Dimension, Point or null
	// yields IdentityCommand, so a Point stored for a Shape is never applied.
	private Command toCommand(EditingDomain domain, Object owner, Object value, GeometryTransformer layoutCalculator) {
		if (owner instanceof Shape && value instanceof Bounds) {
			Bounds bounds = GeometryTransformer.translateBounds((Bounds) value, layoutCalculator.getLocation(owner)); // 座標変換
			return SetCommand.create(domain, owner, DIPackage.Literals.SHAPE__BOUNDS, bounds);
		} else if (owner instanceof Edge && value instanceof List) {
			List<Point> points = GeometryTransformer.translatePoints((List<Point>) value, layoutCalculator.getLocation(owner));
			return SetCommand.create(domain, owner, DIPackage.Literals.EDGE__WAYPOINTS, points);
		} else if (owner instanceof DiagramElement
				&& (value instanceof Bounds || value instanceof Dimension || value instanceof Point || value == null)) {
			// ignore
			return IdentityCommand.INSTANCE;
		} else {
			// Reached for an owner that is not a DiagramElement, or for a pairing the branches
			// above reject, such as a List on a Shape; with assertions off, the
			// UnexecutableCommand makes the whole compound unexecutable.
			assert (false) : "owner must be DiagramElement";
			return UnexecutableCommand.INSTANCE;
		}
	}

}
