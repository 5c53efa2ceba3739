/*
 * Computes absolute and relative geometry for diagram elements (locations, bounds, sizes, edge
 * points and anchors) by asking the LayoutCalculator adapter that ElementLookup finds for each
 * element. A location is built by walking up the chain of containers that each calculator's
 * computeValue returns. At each step the anchor that the container gives its child is added, until
 * the chain ends or reaches a stopAt element. Local bounds, positions, sizes and edge point lists
 * are read from layoutCache when present; otherwise the calculator computes them and they are
 * stored there before being offset. Edge ends and parents are read first from featureAccessor,
 * falling back to the model's own references, and static helpers do the null-tolerant point and
 * bounds arithmetic used throughout.
 */
package app.diagram;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.emf.common.ecore.DataTypeEObject;
import net.dalvavo.golf.geom2D.GeomRect;

/**
 * Provides high-level geometric transformations and queries for diagram models by coordinating the
 * {@link LayoutCalculator} instances associated with individual model objects.  The service
 * caches intermediate layout values and exposes convenience operations for common positional
 * calculations.
 */
public class GeometryTransformer {

    /**
     * Per-element local geometry. The getters read it before calling a calculator and write each
     * computed value back under the same element key.
     */
    private final DiagramStateMap layoutCache;
    /**
     * Created empty by every constructor and reached in this class only through getBoundsCache;
     * copy() does not carry its entries over.
     */
    private final Map<Object, Bounds> boundsCache;
    /**
     * Same lifecycle as boundsCache: it starts empty and copy() does not copy it.
     */
    private final Map<Object, Map<DiagramElement, DataTypeEObject>> relationCache;
    /**
     * Source of per-element feature values and children. Edge ends and parents found here win over
     * the model's own references, and getRelatedElements reads children only from here.
     */
    private final NestedValueMap featureAccessor;

    public GeometryTransformer() {
        this(new DiagramStateMap(), new NestedValueMap());
    }

    /**
     * Both collaborators are required; a null argument throws NullPointerException carrying the
     * parameter name.
     */
    public GeometryTransformer(DiagramStateMap layoutCache, NestedValueMap featureAccessor) {
        this.layoutCache = Objects.requireNonNull(layoutCache, "layoutCache");
        this.boundsCache = new HashMap<>();
        this.relationCache = new HashMap<>();
        this.featureAccessor = Objects.requireNonNull(featureAccessor, "featureAccessor");
    }

    /**
     * The copy gets the results of the layout cache's and feature accessor's own copy methods,
     * while its bounds and relation caches start empty.
     */
    public GeometryTransformer copy() {
        return new GeometryTransformer(this.layoutCache.copy(), this.featureAccessor.copy());
    }

    public DiagramStateMap getLayoutCache() {
        return layoutCache;
    }

    public Map<Object, Bounds> getBoundsCache() {
        return boundsCache;
    }

    public Map<Object, Map<DiagramElement, DataTypeEObject>> getRelationCache() {
        return relationCache;
    }

    public NestedValueMap getFeatureAccessor() {
        return featureAccessor;
    }

    /**
     * Absolute location: with no stopAt, the walk runs to the top of the container chain.
     */
    public Point getLocation(Object element) {
        return this.getLocationRelativeTo(element, null);
    }

    /**
     * Returns null when the element has no LayoutCalculator adapter. includeHost=true is passed
     * through to every computeAnchorPoint call on the way up.
     */
    public Point getLocationRelativeTo(Object element, Object stopAt) {
        LayoutCalculator calculator = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return calculator != null ? this.computeLocation(element, stopAt, calculator, true) : null;
    }

    /**
     * Same walk as getLocationRelativeTo but with includeHost=false on every anchor request; the
     * second argument still marks the element where the walk stops.
     */
    public Point getLocationRelativeFrom(Object element, Object source) {
        LayoutCalculator calculator = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return calculator != null ? this.computeLocation(element, source, calculator, false) : null;
    }

    /**
     * Recursively sums anchors from subject up to, but not including, stopAt. The walk yields null
     * in three cases: when subject == stopAt, when subject has no container, and when its
     * container has no calculator. Example: a parent anchored at (10,20) in a root and a child
     * anchored at (5,5) in that parent give the child (5,5)+(10,20)=(15,25), because the root
     * itself contributes null.
     */
    protected Point computeLocation(Object subject, Object stopAt, LayoutCalculator layoutHelper, boolean includeHost) {
        if (subject != stopAt) {
            Object container = layoutHelper.computeValue(subject, this);
            if (container != null) {
                LayoutCalculator containerHelper = ElementLookup.getAdapter(container, LayoutCalculator.class);
                if (containerHelper != null) {
                    Point parentLocation = this.computeLocation(container, stopAt, containerHelper, includeHost);
                    // The anchor comes from the container's calculator and gives where subject
                    // sits inside container.
                    Point anchor = containerHelper.computeAnchorPoint(container, subject, includeHost, this);
                    // addPoints returns the anchor unchanged when the parent location is null, and
                    // returns null when the anchor is null, whatever the parent location.
                    return addPoints(anchor, parentLocation);
                }
            }
        }

        return null;
    }

    /**
     * The same container that the location walk climbs, or null when the element has no
     * calculator.
     */
    public Object getParent(Object element) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return geometryHelper != null ? geometryHelper.computeValue(element, this) : null;
    }

    /**
     * An element counts as its own ancestor, and a null descendant has no ancestors.
     */
    public boolean isAncestor(Object ancestor, Object descendant) {
        if (descendant != null) {
            if (descendant == ancestor) {
                return true;
            }

            int depth = 0;
            Object walker = this.getParent(descendant);

            // Stops at the top of the chain, or when the walk comes back to the starting element,
            // which ends a cycle through the start.
            while(walker != null && walker != descendant) {
                // The step bound catches parent cycles that never return to the start, which the
                // walker != descendant test cannot detect.
                if (++depth > 100000) {
                    // restart from the current node so that a parent cycle not containing the start ends the walk
                    return this.isAncestor(ancestor, walker);
                }

                if (walker == ancestor) {
                    return true;
                }

                walker = this.getParent(walker);
            }
        }

        return false;
    }

    public Bounds getGroupBounds(Iterable<?> elements) {
        return this.getGroupBoundsRelativeTo(elements, null);
    }

    public Bounds getGroupBoundsRelativeTo(Iterable<?> elements, Object stopAt) {
        return this.computeGroupBounds(elements, stopAt, false);
    }

    /**
     * With includeChildren every nested level of related elements is unioned, not only direct
     * children, because the recursion passes true.
     */
    public Bounds getGroupBoundsWithChildren(Iterable<?> elements, boolean includeChildren) {
        return this.computeGroupBounds(elements, null, includeChildren);
    }

    /**
     * Unions the absolute bounds of the containment elements, and also those of their contained
     * children when includeChildren is set. Non-containment elements are skipped. With no
     * contributing element the result is the factory's default Bounds, never null.
     */
    public Bounds computeGroupBounds(Iterable<?> elements, Object stopAt, boolean includeChildren) {
        // Stays null until the first contributing element, so an empty group can be told apart
        // from a real rectangle.
        Rectangle2D groupBounds = null;
        for (Object element : elements) {
            if (!DiagramSupport.isContainment(element)) {
                continue;
            }
            // computeBounds returns null for an element without a calculator, and unionBounds
            // ignores that.
            groupBounds = unionBounds(groupBounds, computeBounds(element, stopAt));
            if (includeChildren && element instanceof DiagramElement diagramElement) {
                List<DiagramElement> children = this.getRelatedElements(diagramElement);
                // The recursion runs only if some child is a containment element; otherwise it
                // would return the factory's default Bounds, and unioning that would add a
                // rectangle that no element has.
                if (children.stream().anyMatch(DiagramSupport::isContainment)) {
                    Bounds childBounds = computeGroupBounds(children, stopAt, true);
                    groupBounds = unionBounds(groupBounds, childBounds);
                }
            }
        }
        return groupBounds != null ? GeometryConverter.toBounds(groupBounds) : DCFactory.eINSTANCE.createBounds();
    }

    /**
     * The first rectangle produced becomes the accumulator. Rectangle2D.add mutates it in place,
     * so the returned object is the running union. Example: (0,0,10,10) then (20,5,5,5) grows it
     * to (0,0,25,10).
     */
    private Rectangle2D unionBounds(Rectangle2D bounds, Bounds nextBounds) {
        if (nextBounds == null) {
            return bounds;
        } else {
            GeomRect rect = GeometryConverter.toGeomRect(nextBounds);
            if (bounds == null) {
                bounds = rect;
            } else {
                bounds.add(rect);
            }

            return bounds;
        }
    }

    public Bounds getBounds(Object element) {
        return this.computeBounds(element, null);
    }

    /**
     * Bounds of element in the frame of stopAt: the local bounds offset by the summed container
     * anchors. The cache holds the local, unshifted bounds, so the same entry serves any stopAt.
     */
    public Bounds computeBounds(Object element, Object stopAt) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        if (geometryHelper != null) {
            Point relativePosition = this.computeLocation(element, stopAt, geometryHelper, true);
            Bounds localBounds = this.layoutCache.asBounds(element);
            if (localBounds != null) {
                return translateBounds(localBounds, relativePosition);
            } else {
                localBounds = geometryHelper.computeBounds(element, this);
                this.layoutCache.put(element, localBounds);
                return translateBounds(localBounds, relativePosition);
            }
        } else {
            return null;
        }
    }

    public Point getPosition(Object element) {
        return this.computePosition(element, null);
    }

    /**
     * Unlike computeBounds, a missing local location is not cached. The result falls back to the
     * anchored position alone, and the calculator is asked again on the next call.
     */
    protected Point computePosition(Object element, Object stopAt) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        if (geometryHelper != null) {
            Point anchoredPosition = this.computeLocation(element, stopAt, geometryHelper, true);
            Point localPosition = this.layoutCache.asPoint(element);
            if (localPosition != null) {
                return addPoints(localPosition, anchoredPosition);
            } else {
                localPosition = geometryHelper.computeLocation(element, this);
                if (localPosition == null) {
                    return anchoredPosition;
                } else {
                    this.layoutCache.put(element, localPosition);
                    return addPoints(localPosition, anchoredPosition);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * The cache is checked before the adapter, so an element with cached bounds gets a result even
     * without a calculator. refPoint replaces the container walk, and a null refPoint returns the
     * local bounds as they are.
     */
    public Bounds getBoundsRelativeTo(Object element, Point refPoint) {
        Bounds bounds = this.layoutCache.asBounds(element);
        if (bounds != null) {
            return translateBounds(bounds, refPoint);
        } else {
            LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
            if (geometryHelper != null) {
                bounds = geometryHelper.computeBounds(element, this);
                this.layoutCache.put(element, bounds);
                return translateBounds(bounds, refPoint);
            } else {
                return null;
            }
        }
    }

    /**
     * Same cache-first order as getBoundsRelativeTo. A calculator that yields no location makes
     * refPoint itself the result, and nothing is cached.
     */
    public Point getPositionRelativeTo(Object element, Point refPoint) {
        Point position = this.layoutCache.asPoint(element);
        if (position != null) {
            return addPoints(position, refPoint);
        } else {
            LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
            if (geometryHelper != null) {
                position = geometryHelper.computeLocation(element, this);
                if (position == null) {
                    return refPoint;
                } else {
                    this.layoutCache.put(element, position);
                    return addPoints(position, refPoint);
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Sizes carry no offset, so the cached or computed dimension is returned directly.
     */
    public Dimension getDimension(Object element) {
        Dimension dimension = this.layoutCache.asDimension(element);
        if (dimension != null) {
            return dimension;
        } else {
            LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
            if (geometryHelper != null) {
                dimension = geometryHelper.computeSize(element, this);
                this.layoutCache.put(element, dimension);
                return dimension;
            } else {
                return null;
            }
        }
    }

    /**
     * Requires a LayoutCalculator adapter on element, since the adapter is used directly. The
     * label point for relatedElement is offset by refPoint.
     */
    public Point getAnchorPosition(Object element, Object relatedElement, Point refPoint) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        Point anchor = geometryHelper.computeLabelPoint(element, relatedElement, this);
        return addPoints(anchor, refPoint);
    }

    /**
     * Also requires an adapter on element; the size is not cached.
     */
    public Dimension getDimensionFor(Object element, Object relatedElement) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return geometryHelper.computeDimension(element, relatedElement, this);
    }

    /**
     * Edge points in absolute coordinates: the cached or computed local points are shifted by the
     * edge's own location from the container walk, and the cache keeps the local list.
     */
    public List<Point> getPoints(Object edge) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(edge, LayoutCalculator.class);
        if (geometryHelper != null) {
            Point relativePosition = this.computeLocation(edge, null, geometryHelper, true);
            List<Point> edgePoints = this.layoutCache.asPointList(edge);
            if (edgePoints != null) {
                return translatePoints(edgePoints, relativePosition);
            } else {
                edgePoints = geometryHelper.computeEdgePoints(edge, this);
                this.layoutCache.put(edge, edgePoints);
                return translatePoints(edgePoints, relativePosition);
            }
        } else {
            return null;
        }
    }

    /**
     * Cache-first like getBoundsRelativeTo, with refPoint as the only offset.
     */
    public List<Point> getPointsRelativeTo(Object edge, Point refPoint) {
        List<Point> edgePoints = this.layoutCache.asPointList(edge);
        if (edgePoints != null) {
            return translatePoints(edgePoints, refPoint);
        } else {
            LayoutCalculator geometryHelper = ElementLookup.getAdapter(edge, LayoutCalculator.class);
            if (geometryHelper != null) {
                edgePoints = geometryHelper.computeEdgePoints(edge, this);
                this.layoutCache.put(edge, edgePoints);
                return translatePoints(edgePoints, refPoint);
            } else {
                return null;
            }
        }
    }

    /**
     * Bend points are not cached and are recomputed on every call.
     */
    public List<Point> getBendPointsRelativeTo(Object edge, Point relPoint) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(edge, LayoutCalculator.class);
        return geometryHelper != null ? translatePoints(geometryHelper.computeBendPoints(edge, this), relPoint) : null;
    }

    /**
     * These three getters ask the calculator for a point relative to relatedElement and offset it
     * by refPoint. They differ only in the calculator method used; getVisiblePosition makes the
     * same computeAnchorPoint call, with includeHost=true, as the location walk.
     */
    public Point getRelatedPosition(Object element, Object relatedElement, Point refPoint) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return geometryHelper != null ? addPoints(geometryHelper.computeAnchor(element, relatedElement, this), refPoint) : null;
    }

    public Point getInversePosition(Object element, Object relatedElement, Point refPoint) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return geometryHelper != null ? addPoints(geometryHelper.computeEdgePoint(element, relatedElement, this), refPoint) : null;
    }

    public Point getVisiblePosition(Object element, Object relatedElement, Point refPoint) {
        LayoutCalculator geometryHelper = ElementLookup.getAdapter(element, LayoutCalculator.class);
        return geometryHelper != null ? addPoints(geometryHelper.computeAnchorPoint(element, relatedElement, true, this), refPoint) : null;
    }

    /**
     * Uses the EDGE__SOURCE feature as the end key; getEdgeSource reads the same key.
     */
    public Point getSourcePoint(Edge element, Point point) {
        return this.getInversePosition(element, DIPackage.Literals.EDGE__SOURCE, point);
    }

    /**
     * Mirrors getSourcePoint with the EDGE__TARGET key.
     */
    public Point getTargetPoint(Edge element, Point point) {
        return this.getInversePosition(element, DIPackage.Literals.EDGE__TARGET, point);
    }

    /**
     * If either point is null, p1 itself is returned, not a copy: addPoints(null, q) is null and
     * addPoints(p, null) is p. Otherwise a new Point is created; for example, (3,4) and (10,20)
     * give (13,24).
     */
    public static Point addPoints(Point p1, Point p2) {
        if (p2 != null && p1 != null) {
            double xpos = p2.getX() + p1.getX();
            double ypos = p2.getY() + p1.getY();
            return DCFactory.eINSTANCE.createPoint(xpos, ypos);
        } else {
            return p1;
        }
    }

    /**
     * Shifts x and y by point and keeps width and height. With a null point or null bounds, the
     * argument is returned as is. Example: (5,5,10,8) shifted by (2,3) gives (7,8,10,8).
     */
    public static Bounds translateBounds(Bounds bounds, Point point) {
        if (point != null && bounds != null) {
            double xpos = point.getX() + bounds.getX();
            double ypos = point.getY() + bounds.getY();
            double w = bounds.getWidth();
            double h = bounds.getHeight();
            return DCFactory.eINSTANCE.createBounds(xpos, ypos, w, h);
        } else {
            return bounds;
        }
    }

    /**
     * A new list is built only when there is an offset and at least one point; otherwise the same
     * list instance is returned. points must not be null.
     */
    public static List<Point> translatePoints(List<Point> points, Point point) {
        return point != null && !points.isEmpty() ? points.stream().map((p) -> addPoints(p, point)).collect(Collectors.toList()) : points;
    }

    /**
     * Inverse of translateBounds: shifting by (2,3) and then back by (2,3) restores the original
     * coordinates.
     */
    public static Bounds translateBoundsBack(Bounds bounds, Point point) {
        return translateBounds(bounds, negate(point));
    }

    /**
     * Keeps addPoints' null rules, so a null point stays null even when subtractedPoint is set.
     */
    public static Point subtractPoint(Point point, Point subtractedPoint) {
        return addPoints(point, negate(subtractedPoint));
    }

    public static List<Point> translatePointsBack(List<Point> points, Point point) {
        return translatePoints(points, negate(point));
    }

    /**
     * Null passes through, so the back-translation helpers treat a missing offset as no shift.
     */
    private static Point negate(Point point) {
        if (point != null) {
            double xpos = -point.getX();
            double ypos = -point.getY();
            return DCFactory.eINSTANCE.createPoint(xpos, ypos);
        } else {
            return point;
        }
    }

    /**
     * Unlike addPoints, a null operand counts as zero, and the result is always a new Point, or
     * null when both are null. Example: sumPoints(null, (4,5)) gives a fresh (4,5).
     */
    public static Point sumPoints(Point point1, Point point2) {
        if (point1 != null && point2 != null) {
            double xpos = point1.getX() + point2.getX();
            double ypos = point1.getY() + point2.getY();
            return DCFactory.eINSTANCE.createPoint(xpos, ypos);
        } else if (point1 != null) {
            return DCFactory.eINSTANCE.createPoint(point1.getX(), point1.getY());
        } else if (point2 != null) {
            return DCFactory.eINSTANCE.createPoint(point2.getX(), point2.getY());
        } else {
            return null;
        }
    }

    /**
     * Follows sumPoints' rules: subtractPoints(null, (4,5)) gives (-4,-5), where subtractPoint
     * would give null.
     */
    public static Point subtractPoints(Point point1, Point point2) {
        return sumPoints(point1, negate(point2));
    }

    /**
     * The source point is offset by refPoint, and refPoint is passed again as the offset added to
     * the endpoint's location.
     */
    public Bounds getEdgeBounds(Edge edge, Point refPoint) {
        Point sourcePoint = this.getSourcePoint(edge, refPoint);
        DiagramElement source = this.getEdgeSource(edge);
        return this.computeEdgeEndBounds(edge, source, sourcePoint, refPoint);
    }

    public Bounds getEdgeTargetBounds(Edge edge, Point refPoint) {
        Point targetPoint = this.getTargetPoint(edge, refPoint);
        DiagramElement target = this.getEdgeTarget(edge);
        return this.computeEdgeEndBounds(edge, target, targetPoint, refPoint);
    }

    /**
     * relativeTo is the endpoint's absolute location plus point2, minus the edge's absolute
     * location, which puts the end in the edge's frame. Example: endpoint at (100,50), edge at
     * (40,10) and point2 (0,0) give (60,40). sumPoints treats a null location as the origin.
     */
    public Bounds computeEdgeEndBounds(Edge edge, DiagramElement endpoint, Point point, Point point2) {
        Point absolutePosition = this.getLocation(endpoint);
        Point edgePosition = this.getLocation(edge);
        Point endPosition = sumPoints(point2, absolutePosition);
        Point relativeTo = subtractPoints(endPosition, edgePosition);
        // An end attached to another edge uses a 1x1 box centred on the end point; for point
        // (30,40) that box is (29.5,39.5,1,1) before the shift.
        if (endpoint instanceof Edge) {
            return point != null ? translateBounds(DCFactory.eINSTANCE.createBounds(point.getX() - 0.5, point.getY() - 0.5, 1.0, 1.0), relativeTo) : null;
        } else {
            // Other ends use their own local bounds shifted by relativeTo.
            return this.getBoundsRelativeTo(endpoint, relativeTo);
        }
    }

    /**
     * A value in the feature accessor overrides the edge's own reference; edge.getSource() is used
     * only when no value is held.
     */
    public DiagramElement getEdgeSource(Edge edge) {
        // A null edge throws NullPointerException, and a null stored value means the model's
        // reference is used.
        Objects.requireNonNull(edge, "edge");
        Object value = this.getFeatureAccessor().lookupValue(edge, DIPackage.Literals.EDGE__SOURCE);
        return value != null ? NestedValueMap.convertValue(value, DiagramElement.class) : edge.getSource();
    }

    /**
     * Same lookup order as getEdgeSource, keyed by EDGE__TARGET.
     */
    public DiagramElement getEdgeTarget(Edge edge) {
        Objects.requireNonNull(edge, "edge");
        Object value = this.getFeatureAccessor().lookupValue(edge, DIPackage.Literals.EDGE__TARGET);
        return value != null ? NestedValueMap.convertValue(value, DiagramElement.class) : edge.getTarget();
    }

    /**
     * For an edge, returns the shared end when both ends are the same element, or the common
     * parent of the two ends. Edges with a missing end, and elements with no parent held in the
     * feature accessor, fall back to getParent().
     */
    public <T extends DiagramElement> T getUnderlyingElement(DiagramElement element) {
        Objects.requireNonNull(element, "diagramElement");
        // Edge ends are resolved through the feature accessor first, so stored ends decide the
        // result.
        if (element instanceof Edge edge) {
            DiagramElement sourceElement = this.getEdgeSource(edge);
            DiagramElement targetElement = this.getEdgeTarget(edge);
            if (sourceElement != null && targetElement != null) {
                // The casts are unchecked: the caller's T must match the actual element class, or
                // a ClassCastException surfaces at the call site.
                return sourceElement == targetElement ? (T)sourceElement : (T)DiagramElementUtil.findCommonParent(sourceElement, targetElement);
            }
        } else {
            // Non-edge elements look for a stored parent under DIAGRAM_ELEMENT__PARENT and unwrap
            // it with asObject.
            Object contents = this.getFeatureAccessor().lookupValue(element, DIPackage.Literals.DIAGRAM_ELEMENT__PARENT);
            if (contents != null) {
                return (T)NestedValueMap.asObject(contents);
            }
        }

        return (T)element.getParent();
    }

    /**
     * Children come only from the feature accessor, not from the model; computeGroupBounds uses
     * them to reach nested elements.
     */
    public List<DiagramElement> getRelatedElements(DiagramElement element) {
        return this.getFeatureAccessor().getChildren(element);
    }
}
