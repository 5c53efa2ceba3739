/*
 * Type of the object that a diagram element holds as its local style.
 */
package net.dalvavo.dd.di;

import org.eclipse.emf.ecore.EObject;

public interface Style extends EObject {

}
