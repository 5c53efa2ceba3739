package net.dalvavo.golf.geom2D;

/**
 * The common type of the 2D shapes, points and rectangles.
 */
public interface Geometry2D {

}
