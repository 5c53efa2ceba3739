/*
 * Style has no features in DIPackage, so this dynamic object adds nothing to its EClass.
 */
package net.dalvavo.dd.di.impl;

import net.dalvavo.dd.di.Style;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

public class StyleImpl extends DynamicEObjectImpl implements Style {

    public StyleImpl(EClass eClass) {
        super(eClass);
    }
}
