/*
 * Gives a notation location's x and y coordinates as doubles.
 */
package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.DataTypeEObject;

public interface Location extends DataTypeEObject {

    double getX();

    double getY();
}
