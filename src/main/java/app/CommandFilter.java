package app;

import java.util.Set;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Lets an element adjust the set of objects that a command of the given class works on.
 */
public interface CommandFilter {

    /**
     * Returns true when the set changed.
     */
    boolean filterCommandObjects(EditingDomain domain, Class<? extends Command> commandClass, Object owner, Set<Object> objects);
}
