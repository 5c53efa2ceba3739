/*
 * Typed view of a DC bounds object with x, y, width and height.
 */
package net.dalvavo.dd.dc;

import net.dalvavo.emf.common.ecore.DataTypeEObject;

public interface Bounds extends DataTypeEObject {

    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
