package app.diagram;

import app.CommandFilter;
import app.CommandProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds the diagram commands through the providers of the elements they work on.
 */
public class CommandFactory {

    /**
     * The CommandProvider of the arguments' owner builds the command; without one the command
     * cannot execute.
     */
    public static Command createCommand(EditingDomain domain, Class<? extends Command> commandClass, CommandArguments args) {
        CommandProvider provider = ElementLookup.find(domain, args.getOwner(), CommandProvider.class);
        // With no provider found, the returned command always reports that it cannot execute.
        if (provider == null) {
            return UnexecutableCommand.INSTANCE;
        }
        return provider.createItemCommand(args.getOwner(), domain, commandClass, args);
    }

    /**
     * Returns a new mutable set of the elements, after each element's CommandFilter had its say.
     */
    public static Set<Object> filter(EditingDomain domain, Class<? extends Command> commandClass, Collection<?> elements) {
        // LinkedHashSet keeps the caller's order and drops duplicates before the filters run.
        Set<Object> objects = new LinkedHashSet<>(elements);
        applyFilters(domain, commandClass, objects);
        return objects;
    }

    /**
     * Returns the elements and all they contain, passed through the same filters.
     */
    public static Set<Object> collectAffected(EditingDomain domain, Class<? extends Command> commandClass, Collection<?> elements) {
        // Each element comes before its contents; an object met again later keeps its first place.
        Set<Object> objects = new LinkedHashSet<>();
        for (Object element : elements) {
            objects.add(element);
            if (element instanceof EObject eObject) {
                // eAllContents walks the whole containment tree below the element, not only direct
                // children.
                for (Iterator<EObject> i = eObject.eAllContents(); i.hasNext();) {
                    objects.add(i.next());
                }
            }
        }
        applyFilters(domain, commandClass, objects);
        return objects;
    }

    public static ValueResolver getValueResolver(EditingDomain domain, Object object) {
        return ElementLookup.find(domain, object, ValueResolver.class);
    }

    private static void applyFilters(EditingDomain domain, Class<? extends Command> commandClass, Set<Object> objects) {
        // Iterates a snapshot because filters add or remove objects in the set. Each filter works
        // on the live set; objects a filter adds get no filter call of their own, and removed ones
        // still get theirs.
        for (Object object : new ArrayList<>(objects)) {
            CommandFilter filter = ElementLookup.find(domain, object, CommandFilter.class);
            if (filter != null) {
                filter.filterCommandObjects(domain, commandClass, object, objects);
            }
        }
    }
}
