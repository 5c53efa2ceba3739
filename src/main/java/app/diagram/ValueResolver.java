package app.diagram;

import java.util.Collection;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Works out the value to set on the objects when a command is given none.
 */
public interface ValueResolver {

    /**
     * Found per object by CommandFactory.getValueResolver; null there means no resolver.
     */
    Object resolveValue(EditingDomain domain, Object owner, Object object, Collection<?> objects);
}
