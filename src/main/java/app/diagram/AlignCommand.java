/*
 * Moves a group of diagram shapes so they line up on one edge or centre line of their shared
 * frame, or spreads them with equal gaps between them. The static create methods pack their
 * arguments into CommandArguments and pass them to CommandFactory, which produces the command. The
 * constructors only store the slots. The moves themselves are built lazily in createCommand, which
 * gives each kept shape one SetAttributeCommand carrying its new top-left Point and collects them
 * in a CompoundCommand.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CommandWrapper;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Aligns the shapes among the objects held in the feature slot by the Alignment in the value slot;
 * the wrapped command moves each shape to its new top-left point.
 */
public class AlignCommand extends CommandWrapper implements DiagramCommand {

    /**
     * TOP, HORIZONTAL_CENTER and BOTTOM change only y, and LEFT, VERTICAL_CENTER and RIGHT change
     * only x. HORIZONTAL_SPACE_EVENLY redistributes shapes along x and VERTICAL_SPACE_EVENLY along
     * y.
     */
    public enum Alignment {
        TOP, HORIZONTAL_CENTER, BOTTOM, HORIZONTAL_SPACE_EVENLY,
        LEFT, VERTICAL_CENTER, RIGHT, VERTICAL_SPACE_EVENLY
    }

    protected EditingDomain editingDomain;

    protected Object context;

    protected EObject owner;

    protected Object feature;

    protected Object value;

    protected int index;

    /**
     * Packs the alignment into the value slot with no feature and no index, so an implementation
     * reads the Alignment from getValue(); the elements go in the collection slot.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Collection<?> elements, Alignment alignment) {
        CommandArguments args = new CommandArguments(context, owner, null, alignment, elements);
        return CommandFactory.createCommand(domain, AlignCommand.class, args);
    }

    /**
     * Same as the six-argument form, with the feature left null.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Object value, int index) {
        return create(domain, context, owner, null, value, index);
    }

    public static Command create(EditingDomain domain, Object context, Object owner, Object feature, Object value, int index) {
        CommandArguments args = new CommandArguments(context, owner, feature, value, index);
        return CommandFactory.createCommand(domain, AlignCommand.class, args);
    }

    public AlignCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value) {
        // The index defaults to -1 when none is given.
        this(domain, context, owner, feature, value, -1);
    }

    public AlignCommand(EditingDomain domain, Object context, EObject owner, Object feature, Object value, int index) {
        this.editingDomain = domain;
        this.context = context;
        this.owner = owner;
        this.feature = feature;
        this.value = value;
        this.index = index;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    public Object getContext() {
        return context;
    }

    public EObject getOwner() {
        return owner;
    }

    public Object getFeature() {
        return feature;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Row alignments move shapes in y and column alignments in x, within the shapes' group bounds.
     * Spacing evenly keeps the first and the last shape in place and needs at least three shapes.
     */
    @Override
    protected Command createCommand() {
        List<Shape> shapes = new ArrayList<>();
        // Only a Collection in the feature slot supplies shapes. Entries that are not Shapes, or
        // that have no bounds, are skipped because every later step reads the bounds.
        if (feature instanceof Collection<?> objects) {
            for (Object object : objects) {
                if (object instanceof Shape shape && shape.getBounds() != null) {
                    shapes.add(shape);
                }
            }
        }
        // With nothing to move, the command is unexecutable instead of being an empty compound.
        if (shapes.isEmpty()) {
            return UnexecutableCommand.INSTANCE;
        }
        // The value slot must hold an Alignment: any other type fails this cast, and null fails at
        // the switch below.
        Alignment alignment = (Alignment) value;
        // Every target is measured against this one frame, computed before any move executes, so
        // the moves appended earlier in the loop do not shift the targets of later shapes.
        Bounds frame = new GeometryTransformer().getGroupBounds(shapes);
        boolean horizontal = alignment == Alignment.HORIZONTAL_SPACE_EVENLY;
        // Even spacing needs at least three shapes. With one or two shapes evenly stays false, and
        // those shapes keep their current x and y.
        boolean evenly = shapes.size() > 2 && (horizontal || alignment == Alignment.VERTICAL_SPACE_EVENLY);
        double gap = 0;
        // Running position for even spacing. It starts at the frame's leading edge and is read
        // only by the two SPACE_EVENLY cases.
        double next = horizontal ? frame.getX() : frame.getY();
        if (evenly) {
            // Sorting by the leading coordinate keeps the shapes in their visual order while they
            // are respaced.
            shapes.sort(Comparator.comparingDouble(shape -> horizontal ? shape.getBounds().getX() : shape.getBounds().getY()));
            gap = horizontal ? frame.getWidth() : frame.getHeight();
            for (Shape shape : shapes) {
                gap -= horizontal ? shape.getBounds().getWidth() : shape.getBounds().getHeight();
            }
            // The free space in the frame is shared among n - 1 gaps. A frame 300 wide holding
            // three shapes 50 wide gives (300 - 150) / 2 = 75.
            gap /= shapes.size() - 1;
        }
        CompoundCommand command = new CompoundCommand();
        for (Shape shape : shapes) {
            Bounds bounds = shape.getBounds();
            double x = bounds.getX();
            double y = bounds.getY();
            switch (alignment) {
                case TOP -> y = frame.getY();
                case BOTTOM -> y = frame.getY() + frame.getHeight() - bounds.getHeight();
                // Centres the shape within the frame's height. Frame y 10, frame height 200 and
                // shape height 40 give y = 10 + 160 / 2 = 90.
                case HORIZONTAL_CENTER -> y = frame.getY() + (frame.getHeight() - bounds.getHeight()) / 2;
                case LEFT -> x = frame.getX();
                case RIGHT -> x = frame.getX() + frame.getWidth() - bounds.getWidth();
                case VERTICAL_CENTER -> x = frame.getX() + (frame.getWidth() - bounds.getWidth()) / 2;
                case HORIZONTAL_SPACE_EVENLY -> {
                    if (evenly) {
                        // Continuing the gap-75 example from frame x 0, the shapes land at x 0,
                        // 125 and 250, so the last one ends at 300.
                        x = next;
                        next += bounds.getWidth() + gap;
                    }
                }
                case VERTICAL_SPACE_EVENLY -> {
                    if (evenly) {
                        y = next;
                        next += bounds.getHeight() + gap;
                    }
                }
            }
            // A Point is set for every kept shape, including shapes whose position does not
            // change. The compound therefore holds one command per shape, in list order.
            command.append(SetAttributeCommand.createUnindexed(editingDomain, context, shape, DCFactory.eINSTANCE.createPoint(x, y)));
        }
        return command;
    }
}
