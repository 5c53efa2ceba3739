/*
 * A double-precision AWT rectangle from corner, width and height, typed as Geometry2D.
 */
package net.dalvavo.golf.geom2D;

import java.awt.geom.Rectangle2D;

public class GeomRect extends Rectangle2D.Double implements Geometry2D {

    private static final long serialVersionUID = 1L;

    public GeomRect(double x, double y, double w, double h) {
        super(x, y, w, h);
    }
}
