/*
 * Inserts one or more shapes into a parent's children and, once they exist, gives each the same
 * optional attribute value. Any shapes after the first are stacked in a column under the first.
 * prepare appends only the insertions. execute runs them, then builds and runs the follow-up
 * settings, appending each one to this compound so that undo and redo include it.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class CreateShapesCommand extends CompoundCommand implements DiagramCommand {

    /**
     * Vertical gap between the bottom of one stacked shape and the top of the next.
     */
    private static final double SPACING = 50;

    protected EditingDomain editingDomain;

    protected Object context;

    protected DiagramElement parent;

    protected Object value;

    /**
     * The constructor copies the given shapes into this list, so later changes to the caller's
     * collection do not affect the command.
     */
    protected final List<Shape> shapes = new ArrayList<>();

    protected int index;

    public static CreateShapesCommand create(EditingDomain domain, Object context, DiagramElement parent, Shape shape, Object value) {
        return create(domain, context, parent, Collections.singleton(shape), value);
    }

    public static CreateShapesCommand create(EditingDomain domain, Object context, DiagramElement parent, Collection<? extends Shape> shapes, Object value) {
        // Without an index, the shapes go to position 0 of the parent's children.
        return create(domain, context, parent, shapes, value, 0);
    }

    public static CreateShapesCommand create(EditingDomain domain, Object context, DiagramElement parent, Shape shape, Object value, int index) {
        return create(domain, context, parent, Collections.singleton(shape), value, index);
    }

    public static CreateShapesCommand create(EditingDomain domain, Object context, DiagramElement parent, Collection<? extends Shape> shapes, Object value, int index) {
        return new CreateShapesCommand(domain, context, parent, shapes, value, index);
    }

    protected CreateShapesCommand(EditingDomain domain, Object context, DiagramElement parent, Collection<? extends Shape> shapes, Object value, int index) {
        this.editingDomain = domain;
        this.context = context;
        this.parent = parent;
        this.shapes.addAll(shapes);
        this.value = value;
        this.index = index;
    }

    public Object getContext() {
        return context;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    @Override
    protected boolean prepare() {

        for (Shape shape : shapes) {
            // Every shape is inserted at the same index, so each later insertion goes in front of
            // the earlier ones at that position.
            append(CreateChildCommand.create(editingDomain, parent,
                    new CommandParameter(parent, DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, shape, index),
                    Collections.singleton(parent)));
        }
        return super.prepare();
    }

    @Override
    public void execute() {
        super.execute();

        // These settings can only run once the shapes exist, which is why they are built in
        // execute and not in prepare.
        if (value != null) {
            for (Shape shape : shapes) {
                appendAndExecute(SetAttributeCommand.createUnindexed(editingDomain, context, shape, value));
            }
        }

        if (shapes.size() > 1) {
            // stack the remaining shapes below the first one
            GeometryTransformer calculator = new GeometryTransformer();
            Shape shape = shapes.get(0);
            for (int i = 1; i < shapes.size(); i++) {
                // Bounds are read from the previous shape after its own move has executed, so each
                // shape stacks under the one before it. A first shape at (100, 40) with height 60
                // puts the second at (100, 150).
                Bounds bounds = calculator.getBounds(shape);
                Point newLocation = DCFactory.eINSTANCE.createPoint(bounds.getX(), bounds.getY() + bounds.getHeight() + SPACING);
                Shape next = shapes.get(i);
                appendAndExecute(SetAttributeCommand.createUnindexed(editingDomain, context, next, newLocation));
                shape = next;
            }
        }
    }
}
