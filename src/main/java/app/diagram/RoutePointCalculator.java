/*
 * Interface for computing route points, waypoints and a single link point between a source and a
 * target for a diagram element, using the shared GeometryTransformer.
 */
package app.diagram;

import java.util.List;

import net.dalvavo.dd.dc.Point;

public interface RoutePointCalculator {
	
	List<Point> computeRoutePoints(Object diagramElement, Object source, GeometryTransformer layoutCalculator);

	List<Point> computeWaypoints(Object diagramElement, Object source, GeometryTransformer layoutCalculator);

	Point computeLinkPoint(Object diagramElement, Object source, Object target, GeometryTransformer layoutCalculator);


}
