/*
 * Runs one session against the diagram commands through a standard EMF.Edit setup: an item
 * provider adapter factory, an editing domain with a basic command stack, and an in-memory
 * resource holding one diagram. Every edit goes through the stack as a command built from the same
 * CommandContext, and after each step the bounds and child lists are printed. The two shapes are
 * created, then joined by an edge, then reordered, and then the edge is deleted, so each step
 * relies on the ones before it having run.
 */
package example;

import app.diagram.ArrangeDepthCommand;
import app.diagram.CommandContext;
import app.diagram.CreateEdgeCommand;
import app.diagram.CreateShapesCommand;
import app.diagram.DeleteWithResultCommand;
import app.diagram.GeometryTransformer;

import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.DIItemProviderAdapterFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;

/**
 * Does what an EMF.Edit application does with the library: an adapter factory, an editing domain
 * and a command stack, then shapes, an edge, a new depth order and a delete.
 */
public class DiagramExample {

    /**
     * Display labels keyed by object identity, so lookup ignores any equals the model classes
     * define; elements left out print their EClass name instead.
     */
    private static final Map<DiagramElement, String> NAMES = new IdentityHashMap<>();

    public static void main(String[] args) {
        ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory();
        adapterFactory.addAdapterFactory(new DIItemProviderAdapterFactory());
        AdapterFactoryEditingDomain domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
        Resource resource = new ResourceImpl(URI.createURI("memory:/example.di"));
        domain.getResourceSet().getResources().add(resource);
        Diagram diagram = (Diagram) EcoreUtil.create(DIPackage.Literals.DIAGRAM);
        diagram.eSet(DIPackage.Literals.DIAGRAM__NAME, "Main");
        NAMES.put(diagram, "diagram Main");
        resource.getContents().add(diagram);
        CommandContext context = new CommandContext(diagram, Collections.emptyList(), null);

        Shape first = (Shape) EcoreUtil.create(DIPackage.Literals.SHAPE);
        Shape second = (Shape) EcoreUtil.create(DIPackage.Literals.SHAPE);
        first.eSet(DIPackage.Literals.SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(0, 0, 80, 40));
        second.eSet(DIPackage.Literals.SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(0, 0, 80, 40));
        NAMES.put(first, "first shape");
        NAMES.put(second, "second shape");
        // Both shapes start at 0,0 with size 80 by 40; the command is given the point 10,10 and
        // NO_INDEX, and the printed bounds show where it put them.
        domain.getCommandStack().execute(CreateShapesCommand.create(domain, context, diagram,
                Arrays.asList(first, second), DCFactory.eINSTANCE.createPoint(10, 10), CommandParameter.NO_INDEX));
        GeometryTransformer geometry = new GeometryTransformer();
        System.out.println("first shape bounds: " + format(geometry.getBounds(first)));
        System.out.println("second shape bounds: " + format(geometry.getBounds(second)));
        System.out.println("children: " + names(diagram.getChildren()));

        Edge edge = (Edge) EcoreUtil.create(DIPackage.Literals.EDGE);
        NAMES.put(edge, "edge");
        // The last argument is null; the print after it shows which parent the edge ended up with.
        domain.getCommandStack().execute(CreateEdgeCommand.create(domain, context, edge, first, second, null));
        System.out.println("edge source: " + name(edge.getSource()) + ", target: " + name(edge.getTarget())
                + ", parent: " + name(edge.getParent()));
        System.out.println("children: " + names(diagram.getChildren()));

        domain.getCommandStack().execute(ArrangeDepthCommand.create(domain, context, diagram,
                Collections.singleton(first), ArrangeDepthCommand.BRING_TO_FRONT));
        System.out.println("children after bringing the first shape to the front: " + names(diagram.getChildren()));

        // The cast is needed because only DeleteWithResultCommand exposes getResult, which lists
        // what the delete removed.
        DeleteWithResultCommand delete = (DeleteWithResultCommand) DeleteWithResultCommand.create(domain, context, diagram, edge);
        domain.getCommandStack().execute(delete);
        System.out.println("deleted: " + names(delete.getResult()));
        System.out.println("children: " + names(diagram.getChildren()));
    }

    private static String format(Bounds bounds) {
        return "x=" + bounds.getX() + " y=" + bounds.getY() + " width=" + bounds.getWidth() + " height=" + bounds.getHeight();
    }

    private static String names(Iterable<?> elements) {
        StringBuilder text = new StringBuilder();
        for (Object element : elements) {
            // Puts the separator before every element but the first; each element must be a
            // DiagramElement or the cast fails.
            text.append(text.length() > 0 ? ", " : "").append(name((DiagramElement) element));
        }
        return "[" + text + "]";
    }

    private static String name(DiagramElement element) {
        // A missing source, target or parent prints as none, so the lookup never calls eClass on
        // null.
        return element == null ? "none" : NAMES.getOrDefault(element, element.eClass().getName());
    }
}
