/*
 * Typed view of a DC dimension object, its width and height.
 */
package net.dalvavo.dd.dc;

import net.dalvavo.emf.common.ecore.DataTypeEObject;

public interface Dimension extends DataTypeEObject {

    double getWidth();

    double getHeight();
}
