/*
 * Converts the diagram model's Point and Bounds into GeomPoint and GeomRect. It also turns
 * java.awt Point2D and Rectangle2D values back into model objects created through DCFactory. The
 * list and array variants map each element in order through the single-value methods and return
 * new collections, so the input lists are left unchanged.
 */
package app.diagram;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.golf.geom2D.GeomPoint;
import net.dalvavo.golf.geom2D.GeomRect;

public class GeometryConverter {

	/**
	 * The coordinates are read directly, so a null point throws NullPointerException.
	 */
	public static GeomPoint toGeomPoint(Point p) {
		return new GeomPoint(p.getX(), p.getY());
	}

	public static Point toPoint(Point2D p) {
		return DCFactory.eINSTANCE.createPoint(p.getX(), p.getY());
	}

	public static List<GeomPoint> toGeomPoints(List<? extends Point> points) {
		return points.stream().map(GeometryConverter::toGeomPoint).collect(Collectors.toList());
	}

	public static List<Point> toPoints(List<? extends Point2D> points) {
		return points.stream().map(GeometryConverter::toPoint).collect(Collectors.toList());
	}

	/**
	 * A call with no arguments gives an empty list.
	 */
	public static List<Point> toPoints(Point2D... points) {
		return Arrays.stream(points).map(GeometryConverter::toPoint).collect(Collectors.toList());
	}

	public static GeomPoint[] toGeomPointArray(List<? extends Point> points) {
		List<GeomPoint> list = toGeomPoints(points);
		// The array is sized to the list, so toArray fills it rather than allocating another.
		return list.toArray(new GeomPoint[list.size()]);
	}

	public static GeomRect toGeomRect(Bounds bounds) {
		return new GeomRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

	public static Bounds toBounds(Rectangle2D bounds) {
		return DCFactory.eINSTANCE.createBounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
	}

}
