package app.diagram;

import java.util.Collection;

import org.eclipse.emf.edit.command.CommandParameter;

/**
 * A command parameter with a leading context, such as a CommandContext, that the command
 * factories hand on to the commands they build.
 */
public class CommandArguments extends CommandParameter {

    /**
     * Kept beside the CommandParameter fields; CommandParameter itself knows nothing of it.
     */
    protected Object context;

    /**
     * Each constructor mirrors one of CommandParameter and only adds the context.
     */
    public CommandArguments(Object context, Object owner, Object feature, Object value, int index) {
        super(owner, feature, value, index);
        this.context = context;
    }

    public CommandArguments(Object context, Object owner, Object feature, Object value, Collection<?> collection) {
        super(owner, feature, value, collection);
        this.context = context;
    }

    public CommandArguments(Object context, Object owner, Object feature, Collection<?> collection) {
        super(owner, feature, collection);
        this.context = context;
    }

    public CommandArguments(Object context, Object owner, Object feature, Collection<?> collection, int index) {
        super(owner, feature, collection, index);
        this.context = context;
    }

    public Object getContext() {
        return context;
    }
}
