/*
 * Carries the shared inputs of a diagram edit through commands that receive it only as an untyped
 * context object. These inputs are a diagram, a collection of objects, a Geometry2D and a single
 * element, plus an open map of extra values keyed by class. The static helpers accept any object
 * and fall back to null, or to an empty list for the objects, when it is not a CommandContext, so
 * callers need no type checks.
 */
package app.diagram;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.golf.geom2D.Geometry2D;

import org.eclipse.emf.ecore.EObject;

public class CommandContext {

    /**
     * Entries are keyed by the exact Class passed to put, so a lookup with a superclass or
     * subclass key does not find them.
     */
    protected final Map<Class<?>, Object> values = new HashMap<>();

    protected final Diagram diagram;

    protected final Collection<? extends EObject> objects;

    protected final Geometry2D geometry;

    protected final DiagramElement element;

    public CommandContext(Diagram diagram, Collection<? extends EObject> objects, Geometry2D geometry, DiagramElement element) {
        this.diagram = diagram;
        this.objects = objects;
        this.geometry = geometry;
        this.element = element;
    }

    public CommandContext(Diagram diagram, Collection<? extends EObject> objects, Geometry2D geometry) {
        this(diagram, objects, geometry, null);
    }

    /**
     * Copies the four references and the extra values of another context. Later puts on either
     * copy stay separate, while both copies share the same objects collection instance. Any other
     * argument, including null, gives an empty context.
     */
    public CommandContext(Object context) {
        if (context instanceof CommandContext) {
            CommandContext ctx = (CommandContext) context;
            this.diagram = ctx.diagram;
            this.objects = ctx.objects;
            this.geometry = ctx.geometry;
            this.element = ctx.element;
            this.values.putAll(ctx.values);
        } else {
            this.diagram = null;
            this.objects = null;
            this.geometry = null;
            this.element = null;
        }
    }

    public <T> T get(Class<T> type) {
        Object value = values.get(type);
        // A missing entry and an entry of another type under this key both give null.
        if (type.isInstance(value)) {
            return type.cast(value);
        }
        return null;
    }

    public <T> T put(Class<T> type, T value) {
        Object oldValue = values.put(type, value);
        // Returns the replaced value only when it matches the type. Storing null makes later gets
        // for this key return null.
        if (type.isInstance(oldValue)) {
            return type.cast(oldValue);
        }
        return null;
    }

    public Diagram getDiagram() {
        return diagram;
    }

    public Collection<? extends EObject> getObjects() {
        // Never returns null, so callers can iterate without checking.
        return (objects != null) ? objects : Collections.emptyList();
    }

    public Geometry2D getGeometry() {
        return geometry;
    }

    public DiagramElement getElement() {
        return element;
    }

    // utilities

    public static <T> T getFrom(Object context, Class<T> type) {
        if (context instanceof CommandContext) {
            CommandContext ctx = (CommandContext) context;
            return ctx.get(type);
        }
        return null;
    }

    /**
     * For anything but a CommandContext, the value is dropped and null is returned.
     */
    public static <T> T putInto(Object context, Class<T> type, T value) {
        if (context instanceof CommandContext) {
            CommandContext ctx = (CommandContext) context;
            return ctx.put(type, value);
        }
        return null;
    }

    public static Diagram diagramOf(Object context) {
        if (context instanceof CommandContext) {
            return ((CommandContext) context).getDiagram();
        }
        return null;
    }

    public static Collection<? extends EObject> objectsOf(Object context) {
        if (context instanceof CommandContext) {
            return ((CommandContext) context).getObjects();
        }
        return Collections.emptyList();
    }

    public static Geometry2D geometryOf(Object context) {
        if (context instanceof CommandContext) {
            return ((CommandContext) context).getGeometry();
        }
        return null;
    }

    public static DiagramElement elementOf(Object context) {
        if (context instanceof CommandContext) {
            return ((CommandContext) context).getElement();
        }
        return null;
    }
}
