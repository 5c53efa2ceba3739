/*
 * Typed view of an edge joining a source element to a target element.
 */
package net.dalvavo.dd.di;

public interface Edge extends DiagramElement {

    DiagramElement getSource();

    DiagramElement getTarget();
}
