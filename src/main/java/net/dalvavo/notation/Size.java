/*
 * Gives a notation size's width and height as doubles.
 */
package net.dalvavo.notation;

import net.dalvavo.emf.common.ecore.DataTypeEObject;

public interface Size extends DataTypeEObject {

    double getWidth();

    double getHeight();
}
