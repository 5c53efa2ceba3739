/*
 * Interface for computing diagram geometry: bounds, location and size of bounded elements, and
 * anchor, edge, label, bend and point-list values for edges. Elements are passed untyped, and
 * results come back as model Point, Dimension, Bounds or point lists.
 */
package app.diagram;

import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;

/**
 * 図要素の位置・サイズなどの計算を行う。
 *
 */
public interface LayoutCalculator {

	/**
	 * Every method takes the shared GeometryTransformer, which supplies positions of other elements
	 * during one layout pass.
	 */
	Point computeAnchorPoint(Object anchor, Object object, boolean includeCompartment, GeometryTransformer layoutCalculator);

	/**
	 * Unlike the other methods, the result type is Object and not one specific geometry type.
	 */
	public Object computeValue(Object element, GeometryTransformer layoutCalculator);


	Bounds computeBounds(Object boundedElement, GeometryTransformer layoutCalculator);

	Point computeLocation(Object boundedElement, GeometryTransformer layoutCalculator);

	Dimension computeSize(Object boundedElement, GeometryTransformer layoutCalculator);

	Point computeEdgePoint(Object edge, Object sibling, GeometryTransformer layoutCalculator);

	Point computeLabelPoint(Object edge, Object sibling, GeometryTransformer layoutCalculator);

	Dimension computeDimension(Object edge, Object sibling, GeometryTransformer layoutCalculator);

	List<Point> computeEdgePoints(Object edge, GeometryTransformer layoutCalculator);

	List<Point> computeBendPoints(Object edge, GeometryTransformer layoutCalculator);

	Point computeAnchor(Object edge, Object primary, GeometryTransformer layoutCalculator);

}
