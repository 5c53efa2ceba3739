/*
 * Adds an edge to a diagram element's children, links it to its ends and then sets up to three
 * further values on it, all as one compound command. The constructor settles the ends, the parent
 * and the context once. prepare then appends the child creation first and the feature and value
 * settings after it, so those settings run on an edge that is already inserted. The create
 * overloads all lead to the nine-argument constructor and fill any missing pieces with null.
 */
package app.diagram;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CreateChildCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

public class CreateEdgeCommand extends CompoundCommand implements DiagramCommand {

    protected EditingDomain editingDomain;

    protected Object context;

    protected DiagramElement parent;

    protected Edge edge;

    protected DiagramElement source;

    protected DiagramElement target;

    protected Object secondaryValue;

    /**
     * primaryValue and secondaryValue are applied through SetFeatureListCommand's PRIMARY and
     * SECONDARY keys, and tertiaryValue through SetValueCommand. Each null value is skipped.
     */
    protected Object primaryValue;

    protected Object tertiaryValue;

    public static CreateEdgeCommand create(EditingDomain domain, Edge edge, Object value) {
        // Passes null ends, so only the edge's own source and target, if it has them, are linked.
        return create(domain, null, edge, null, null, value);
    }

    public static CreateEdgeCommand create(EditingDomain domain, Edge edge, DiagramElement source, DiagramElement target, Object value) {
        return create(domain, null, edge, source, target, value);
    }

    public static CreateEdgeCommand create(EditingDomain domain, Object context, Edge edge, DiagramElement source,
            DiagramElement target, Object value) {
        return create(domain, context, null, edge, source, target, value);
    }

    public static CreateEdgeCommand create(EditingDomain domain, Object context, DiagramElement parent, Edge edge, DiagramElement source,
            DiagramElement target, Object value) {
        // The single value lands in the tertiary slot and is applied with SetValueCommand, not as
        // a primary or secondary value.
        return create(domain, context, parent, edge, source, target, null, null, value);
    }

    public static CreateEdgeCommand create(EditingDomain domain, Object context, DiagramElement parent, Edge edge, DiagramElement source,
            DiagramElement target,
            Object primaryValue, Object secondaryValue, Object tertiaryValue) {
        return new CreateEdgeCommand(domain, context, parent, edge, source, target, primaryValue, secondaryValue, tertiaryValue);
    }

    protected CreateEdgeCommand(EditingDomain domain, Object context, DiagramElement parent, Edge edge, DiagramElement source,
            DiagramElement target,
            Object primaryValue, Object secondaryValue, Object tertiaryValue) {

        this.editingDomain = domain;
        this.edge = edge;
        // An end that the edge already has is kept, and the argument only fills an end the edge
        // lacks.
        this.source = resolveSource(edge, source);
        this.target = resolveTarget(edge, target);
        // The parent is resolved after the ends because the common parent is computed from them.
        // The context is resolved after the parent because a new context carries it.
        this.parent = resolveParent(parent, this.source, this.target);
        this.context = resolveContext(context, this.parent);

        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
    }

    private DiagramElement resolveSource(Edge edge, DiagramElement source) {
        if (edge != null && edge.getSource() != null) {
            return edge.getSource();
        }
        return source;
    }

    private DiagramElement resolveTarget(Edge edge, DiagramElement target) {
        if (edge != null && edge.getTarget() != null) {
            return edge.getTarget();
        }
        return target;
    }

    private DiagramElement resolveParent(DiagramElement parent, DiagramElement source, DiagramElement target) {
        if (parent != null) {
            return parent;
        }
        // Both ends may be null here. Whatever DiagramElementUtil.findCommonParent returns becomes
        // the parent, and a null parent makes prepare return false.
        return DiagramElementUtil.findCommonParent(source, target);
    }

    private Object resolveContext(Object context, DiagramElement parent) {
        if (context != null) {
            return context;
        }
        // The new context holds only the parent as its element, with no diagram, objects or
        // geometry.
        return new CommandContext(null, null, null, parent);
    }

    public Object getContext() {
        return context;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    @Override
    protected boolean prepare() {
        // Without an edge or a parent there is nowhere to insert, so nothing is appended and the
        // command cannot execute.
        if (edge == null || parent == null) {
            return false;
        }
        // The edge is inserted at index 0 of the parent's children, ahead of the existing
        // children.
        append(CreateChildCommand.create(editingDomain, parent,
                new CommandParameter(parent, DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, edge, 0),
                Collections.singleton(parent)));
        // Both ends are set in one SetFeatureListCommand with parallel lists of features and
        // values. A single end uses the single-feature form.
        if (source != null && target != null) {
            List features = Arrays.asList(SetFeatureListCommand.SOURCE, SetFeatureListCommand.TARGET);
            List<Object> values = Arrays.asList(source, target);
            append(SetFeatureListCommand.create(editingDomain, context, edge, features, values));
        } else {
            if (source != null) {
                append(SetFeatureListCommand.create(editingDomain, context, edge, SetFeatureListCommand.SOURCE, source));
            } else if (target != null) {
                append(SetFeatureListCommand.create(editingDomain, context, edge, SetFeatureListCommand.TARGET, target));
            }
        }

        if (primaryValue != null) {
            append(SetFeatureListCommand.create(editingDomain, context, edge, SetFeatureListCommand.PRIMARY, primaryValue));
        }
        if (secondaryValue != null) {
            append(SetFeatureListCommand.create(editingDomain, context, edge, SetFeatureListCommand.SECONDARY, secondaryValue));
        }
        if (tertiaryValue != null) {
            append(SetValueCommand.createUnindexed(editingDomain, context, edge, tertiaryValue));
        }
        // Returns true only if every appended command can execute.
        return super.prepare();
    }
}
