/*
 * A double-precision AWT point that also counts as a Geometry2D.
 */
package net.dalvavo.golf.geom2D;

import java.awt.geom.Point2D;

public class GeomPoint extends Point2D.Double implements Geometry2D {

    private static final long serialVersionUID = 1L;

    public GeomPoint(double x, double y) {
        super(x, y);
    }
}
