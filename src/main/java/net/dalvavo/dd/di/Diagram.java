/*
 * Typed view of a diagram element that also carries a name.
 */
package net.dalvavo.dd.di;

public interface Diagram extends DiagramElement {

    String getName();
}
