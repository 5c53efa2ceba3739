/*
 * Typed view of a shape, a diagram element placed by its bounds.
 */
package net.dalvavo.dd.di;

import net.dalvavo.dd.dc.Bounds;

public interface Shape extends DiagramElement {

    Bounds getBounds();
}
