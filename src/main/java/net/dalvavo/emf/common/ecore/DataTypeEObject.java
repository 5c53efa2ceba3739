package net.dalvavo.emf.common.ecore;

import org.eclipse.emf.ecore.EObject;

/**
 * An EObject that stands for a plain value, such as a point or bounds.
 */
public interface DataTypeEObject extends EObject {

}
