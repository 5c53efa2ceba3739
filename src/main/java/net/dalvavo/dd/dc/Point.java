/*
 * Typed view of a DC point object, its x and y coordinates.
 */
package net.dalvavo.dd.dc;

import net.dalvavo.emf.common.ecore.DataTypeEObject;

public interface Point extends DataTypeEObject {

    double getX();

    double getY();
}
