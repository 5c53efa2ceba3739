package app;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Builds the commands of an element for the command classes it knows.
 */
public interface CommandProvider {

    /**
     * CommandFactory.createCommand passes the arguments' owner as owner and the CommandArguments
     * as parameter.
     */
    Command createItemCommand(Object owner, EditingDomain domain, Class<? extends Command> commandClass, CommandParameter commandParameter);
}
