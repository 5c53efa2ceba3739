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
	 * Every method takes the shared LayoutContext, which supplies positions of other elements
	 * during one layout pass.
	 */
	Point computeAnchorPoint(Object anchor, Object object, boolean includeCompartment, LayoutContext layoutCalculator);

	public Object computeValue(Object feature, LayoutContext layoutCalculator);


	Bounds computeBounds(Object boundedElement, LayoutContext layoutCalculator);

	Point computeLocation(Object boundedElement, LayoutContext layoutCalculator);

	Dimension computeSize(Object boundedElement, LayoutContext layoutCalculator);

	Point computeEdgePoint(Object edge, Object sibling, LayoutContext layoutCalculator);

	Point computeLabelPoint(Object edge, Object sibling, LayoutContext layoutCalculator);

	Dimension computeDimension(Object edge, Object sibling, LayoutContext layoutCalculator);

	/**
	 * Edge points include both ends; bend points cover only the inner ones.
	 */
	List<Point> computeEdgePoints(Object edge, LayoutContext layoutCalculator);

	List<Point> computeBendPoints(Object edge, LayoutContext layoutCalculator);

	Point computeAnchor(Object edge, Object primary, LayoutContext layoutCalculator);

}
