package app.diagram;

import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;
import net.dalvavo.dd.di.Shape;
import net.dalvavo.dd.di.provider.DIItemProviderAdapterFactory;

import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.provider.EcoreItemProviderAdapterFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;

/**
 * The caller's part of the tests: an adapter factory, an editing domain with a command stack, and a
 * resource holding a diagram named "Main".
 */
public class DiagramFixture {

    /**
     * Factories are consulted in the order they are added: DI first, then Ecore, and the
     * reflective one last for anything else.
     */
    public final ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory();

    public final AdapterFactoryEditingDomain domain;

    /**
     * The in-memory URI is never saved, so nothing touches the disk.
     */
    public final Resource resource = new ResourceImpl(URI.createURI("memory:/test.di"));

    /**
     * Field initializers run before the constructor body, so the diagram exists when the
     * constructor adds it to the resource.
     */
    public final Diagram diagram = diagram("Main");

    public DiagramFixture() {
        this(new DIItemProviderAdapterFactory());
    }

    /**
     * With a DI factory of the test's own, for a test that subclasses one provider.
     */
    public DiagramFixture(DIItemProviderAdapterFactory diFactory) {
        // The factory may be a test's subclass that overrides createAdapter for one type.
        adapterFactory.addAdapterFactory(diFactory);
        adapterFactory.addAdapterFactory(new EcoreItemProviderAdapterFactory());
        adapterFactory.addAdapterFactory(new ReflectiveItemProviderAdapterFactory());
        domain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());
        // The resource must be in the domain's resource set so commands built for its objects find
        // this domain.
        domain.getResourceSet().getResources().add(resource);
        resource.getContents().add(diagram);
    }

    public static Diagram diagram(String name) {
        Diagram diagram = (Diagram) EcoreUtil.create(DIPackage.Literals.DIAGRAM);
        diagram.eSet(DIPackage.Literals.DIAGRAM__NAME, name);
        return diagram;
    }

    /**
     * A shape with the bounds, added to the parent's children when a parent is given.
     */
    public static Shape shape(DiagramElement parent, double x, double y, double width, double height) {
        Shape shape = (Shape) EcoreUtil.create(DIPackage.Literals.SHAPE);
        shape.eSet(DIPackage.Literals.SHAPE__BOUNDS, DCFactory.eINSTANCE.createBounds(x, y, width, height));
        // A null parent leaves the shape detached, which some tests need for refusal cases.
        if (parent != null) {
            parent.getChildren().add(shape);
        }
        return shape;
    }

    public static Edge edge(DiagramElement parent, DiagramElement source, DiagramElement target) {
        Edge edge = (Edge) EcoreUtil.create(DIPackage.Literals.EDGE);
        edge.eSet(DIPackage.Literals.EDGE__SOURCE, source);
        edge.eSet(DIPackage.Literals.EDGE__TARGET, target);
        if (parent != null) {
            parent.getChildren().add(edge);
        }
        return edge;
    }

    /**
     * Executes the command on the stack; false, and nothing done, when it cannot execute.
     */
    public boolean execute(Command command) {
        // Refused commands never reach the stack. Undo therefore only reverts commands that ran,
        // and a test can assert the refusal.
        if (!command.canExecute()) {
            return false;
        }
        domain.getCommandStack().execute(command);
        return true;
    }

    public void undo() {
        // This undoes the most recent command passed to execute.
        domain.getCommandStack().undo();
    }

    /**
     * The result is null when no factory adapts the object. The cast fails if the adapter is of
     * another type.
     */
    public <T> T provider(EObject object, Class<T> type) {
        return type.cast(adapterFactory.adapt(object, type));
    }
}
