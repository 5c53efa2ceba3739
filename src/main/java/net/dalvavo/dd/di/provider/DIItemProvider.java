package net.dalvavo.dd.di.provider;

import app.diagram.AddObjectsCommand;
import app.diagram.AddValueCommand;
import app.diagram.AlignCommand;
import app.diagram.ArrangeDepthCommand;
import app.ChildDescriptor;
import app.ChildDescriptorItem;
import app.ChildItem;
import app.ChildrenProvider;
import app.diagram.CommandContext;
import app.CommandFilter;
import app.CommandProvider;
import app.diagram.CompoundEditCommand;
import app.ContainmentProvider;
import app.CopyProvider;
import app.diagram.DeleteCommand;
import app.DeleteProvider;
import app.diagram.DeleteWithResultCommand;
import app.diagram.ElementLookup;
import app.diagram.ElementProvider;
import app.diagram.LabelAccess;
import app.diagram.LabelConstants;
import app.LabelProvider;
import app.diagram.LayoutCalculator;
import app.diagram.GeometryTransformer;
import app.MoveProvider;
import app.PropertyContext;
import app.PropertyProvider;
import app.RelationProvider;
import app.diagram.RelationshipItemProperties;
import app.diagram.SetAttributeCommand;
import app.diagram.SetFeatureCommand;
import app.diagram.SetFeatureCommand2;
import app.diagram.SetFeatureListCommand;
import app.diagram.SetFieldCommand;
import app.diagram.SetReferenceCommand;
import app.diagram.SetValueCommand;
import app.diagram.StyleProvider;
import app.diagram.ValueResolver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.dalvavo.dd.dc.Bounds;
import net.dalvavo.dd.dc.DCFactory;
import net.dalvavo.dd.dc.Dimension;
import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EContentsEList;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.CopyCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * Default item provider for diagram elements: layout, style and most command hooks return null,
 * empty or unexecutable results, so subclasses override only what they support.
 */
public class DIItemProvider extends  
        net.dalvavo.project.provider.BaseItemProvider
    implements 
            ElementProvider, 
            LayoutCalculator,
            StyleProvider, 
            LabelProvider, 
            PropertyProvider,
            CommandProvider,
            ChildrenProvider,
            CommandFilter,
            CopyProvider,
            DeleteProvider,
            MoveProvider, 
            ValueResolver,
            ContainmentProvider,
            RelationProvider,
            IEditingDomainItemProvider, 
            IItemColorProvider, 
            IItemFontProvider, 
            IItemLabelProvider, 
            IItemPropertySource,
            IStructuredItemContentProvider, 
            ITreeItemContentProvider {

    /**
     * The list that the last call of getChildren built.
     */
    protected List<ChildItem> children;

    
    /**
     * Create the instance.
     */
    public DIItemProvider(AdapterFactory adapterFactory) {
        super(adapterFactory);
    }

    
    /**
     * Gets the items representing the children contained by the object.
     * First, checks to see whether the child descriptor provider returns
     * a child item. Then, checks whether the diagram provider returns a 
     * diagram-related children collection.
     */
    @Override
    public List<ChildItem> getChildren(EditingDomain domain, Object object) {
        // The list is built anew on each call, for the object passed and the model as it is now.
        children = new ArrayList<ChildItem>();
        // Any descriptor item always comes before the diagram children in the list.
        ChildDescriptor<?> childDescriptor = getChildDescriptor(domain, object);
        if (childDescriptor != null) {
            children.add(new ChildDescriptorItem(childDescriptor));
        }
        List<ChildItem> diagramChildren = getDiagramChildren(domain, object);
        if (diagramChildren != null) {
            children.addAll(diagramChildren);
        }
        return children;
    }

    /**
     * Returns the child descriptor of the object, if any.
     * Invoked by {@link #getChildren(EditingDomain, Object)}.
     */
    protected ChildDescriptor<?> getChildDescriptor(EditingDomain domain, Object object) {
        return null;
    }


    /**
     * Returns the list of children object when the object is contained in a diagram.
     * Invoked by {@link #getChildren(EditingDomain, Object)}.
     */
    protected List<ChildItem> getDiagramChildren(EditingDomain domain, Object object) {
        // Only diagram elements other than the diagram itself delegate; checking diagram != object
        // stops a diagram from asking its own provider and recursing.
        if (object instanceof DiagramElement) {
            Diagram diagram = getDiagram((DiagramElement) object);
            if (diagram != object) {
                ChildrenProvider childrenProvider = ElementLookup.find(domain, diagram, ChildrenProvider.class);
                if (childrenProvider != null) {
                    // The list returned by the diagram's provider is copied into this provider's
                    // children, so later changes to it are not seen here.
                    return childrenProvider.getChildren(domain, diagram);
                }
            }
        }
        return null;
    }
    
    /**
     * Returns the diagram containing the diagram element, or null if there is none.
     */
    protected Diagram getDiagram(DiagramElement diagramElement) {
        // The counter caps the walk up the parents at 100001 steps, so a cycle in the parent chain
        // yields null instead of looping forever.
        int counter = 0;
        while (!(diagramElement instanceof Diagram)) {
            // Running out of parents before reaching a Diagram also yields null.
            if (diagramElement == null || counter > 100000) {
                return null;
            }
            diagramElement = diagramElement.getParent();
            counter++;
        }
        return (Diagram) diagramElement;
    }

    @Override
    public String getPropertyText(Object object, Object property) {
        // The text property is compared by identity, so only the constant itself selects the label
        // text.
        if (property == LabelConstants.TEXT_PROPERTY) {
            return getLabelText(object);
        }
        return super.getPropertyText(object, property);
    }

    public String getLabelText(Object object) {
        return getText(object);
    }

    @Override
    public Object getExtendedPropertyValue(Object object, Object property) {
        // Each model element of the diagram element is tried in list order, and the first non-null
        // label value wins; diagrams skip straight to the superclass.
        if (object instanceof DiagramElement && !(object instanceof Diagram)) {
            AdapterFactory adapterFactory = getRootAdapterFactory();
            for (Iterator<EObject> i = ((DiagramElement) object).getModelElements().iterator(); i.hasNext();) {
                EObject eObject = i.next();
                Object value = LabelAccess.getValue(adapterFactory, eObject, property);
                if (value != null) {
                    return value;
                }
            }
        }
        return super.getExtendedPropertyValue(object, property);
    }

    @Override
    public Collection<?> getRelatedObjects(Object object, Object feature) {
        // The Class object itself acts as the feature key for relationship lookups.
        if (feature == RelationshipItemProperties.class && object instanceof DiagramElement) {
            Collection<Object> relations = new ArrayList<Object>();
            DiagramElement diagramElement = (DiagramElement) object;
            for (Iterator<EObject> i = diagramElement.getModelElements().iterator(); i.hasNext();) {
                EObject eObject = i.next();
                // Outgoing references are collected before incoming ones for each model element,
                // which sets the order of the returned collection.
                collectReferences(diagramElement, eObject, relations);
                collectInverseReferences(diagramElement, eObject, relations);
            }
            return relations;
        }
        return super.getRelatedObjects(object, feature);
    }
    
    /**
     * Collects references from a diagram element to other objects.
     */
    void collectReferences(EObject owner, EObject eObject, Collection<Object> relations) {
        // Containment and cross references are walked separately, so contained objects come before
        // referenced ones.
        collectFeatureReferences(owner, eObject, eObject.eContents(), relations);
        collectFeatureReferences(owner, eObject, eObject.eCrossReferences(), relations);
    }

    /**
     * Collects the references corresponding to references from an object.
     */
    void collectFeatureReferences(EObject owner, 
            EObject eObject, 
            EList<EObject> referencedObjects, 
            Collection<Object> relations) {
        Iterator<?> iterator = referencedObjects.iterator();
        // Feature information is only available from an EMF feature iterator; any other iterator
        // adds nothing.
        if (iterator instanceof EContentsEList.FeatureIterator<?> && eObject instanceof InternalEObject) {
            EContentsEList.FeatureIterator<?> featureIterator = (EContentsEList.FeatureIterator<?>) iterator;
            while (featureIterator.hasNext()) {
                EObject referencedObject = (EObject) featureIterator.next();
                EStructuralFeature feature = featureIterator.feature();
                // The setting is taken on the referencing object, so the wrapper always describes
                // its own side of the reference.
                EStructuralFeature.Setting setting = ((InternalEObject) eObject).eSetting(feature);
                Object relation = createReferenceWrapper(owner, eObject, referencedObject, setting, false);
                if (relation != null) {
                    relations.add(relation);
                }
            }
        }
    }

    /**
     * Collects the references corresponding to the reference to an object.
     * Requires a cross reference adapter attached to the root containing the object.
     */
    void collectInverseReferences(EObject owner, EObject eObject, Collection<Object> relations) {
        // Without a cross reference adapter on the object or its containers, no inverse references
        // are found and nothing is added.
        ECrossReferenceAdapter adapter = ECrossReferenceAdapter.getCrossReferenceAdapter(eObject);
        if (adapter != null) {
            for (EStructuralFeature.Setting setting: adapter.getNonNavigableInverseReferences(eObject)) {
                // For inverse references the other end is the object holding the setting, and the
                // wrapper is flagged as inverse.
                Object relation = createReferenceWrapper(owner, eObject, setting.getEObject(), setting, true);
                if (relation != null) {
                    relations.add(relation);
                }
            }
        }
    }

    /**
     * Creates a wrapper object around the reference.
     * @param owner the diagram element.
     * @param eObject the model element of the diagram element.
     * @param referencedObject the object at the other end of the reference.
     * @param setting the setting of the reference.
     * @param inverse whether the reference is inverse or not.
     * @return a wrapper object or null if there's no wrapper.
     */
    protected Object createReferenceWrapper(EObject owner, 
            EObject eObject, 
            EObject referencedObject, 
            EStructuralFeature.Setting setting, 
            boolean inverse) {
        // Returning null makes both collectors skip the reference, so no relations are reported
        // unless a subclass overrides this.
        return null;
    }

    @Override
    public Collection<?> getKinds(Object object) {
        return Collections.emptySet();
    }

    @Override
    public Object getValue(Object object, Object property) {
        return null;
    }

    @Override
    public Point computeAnchorPoint(Object object, 
            Object terminal, 
            boolean source,
            GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Object computeValue(Object object, GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Bounds computeBounds(Object object, GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Point computeLocation(Object object, GeometryTransformer layoutCalculator) {
        // Location and size both derive from computeBounds; for bounds at x 10, y 20, size 30 by
        // 40, this yields point (10, 20).
        Bounds bounds = computeBounds(object, layoutCalculator);
        if (bounds != null) {
            double x = bounds.getX();
            double y = bounds.getY();
            return DCFactory.eINSTANCE.createPoint(x, y);
        }
        return null;
    }

    @Override
    public Dimension computeSize(Object object, GeometryTransformer layoutCalculator) {
        // Returns null whenever computeBounds does, which it always does unless a subclass
        // overrides it.
        Bounds bounds = computeBounds(object, layoutCalculator);
        if (bounds != null) {
            double width = bounds.getWidth();
            double height = bounds.getHeight();
            return DCFactory.eINSTANCE.createDimension(width, height);
        }
        return null;
    }

    @Override
    public List<Point> computeEdgePoints(Object object, GeometryTransformer layoutCalculator) {
        return Collections.emptyList();
    }

    @Override
    public List<Point> computeBendPoints(Object object, GeometryTransformer layoutCalculator) {
        return Collections.emptyList();
    }

    @Override
    public Point computeAnchor(Object object, 
            Object terminal, 
            GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Point computeEdgePoint(Object object, 
            Object edgePoint, 
            GeometryTransformer layoutCalculator) {
        return null;
    }

    protected IItemPropertyDescriptor createPropertyDescriptor(Object object, 
            IItemPropertyDescriptor itemPropertyDescriptor, 
            PropertyContext propertyContext) {
        // Every descriptor is wrapped, so callers always get the extension descriptor carrying the
        // property context.
        return new net.dalvavo.model.extension.provider.ExtensionItemPropertyDescriptor(adapterFactory, itemPropertyDescriptor, propertyContext);
    }

    @Override
    public Point computeLabelPoint(Object object, Object label, GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Dimension computeDimension(Object object, Object label, GeometryTransformer layoutCalculator) {
        return null;
    }

    @Override
    public Object getStyleValue(Object object, Object styleProperty) {
        // Non-enum keys and enum values without a case here, such as other style properties, give
        // null.
        if (styleProperty instanceof StyleProvider.StyleProperty) {
            switch ((StyleProvider.StyleProperty) styleProperty) {
                case AUTO_RESIZE: return getAutoResize(object);
                case FILL_COLOR: return getFillColor(object);
                case FONT: return getFontStyle(object);
                case FONT_COLOR: return getFontColor(object);
                case STROKE_COLOR: return getStrokeColor(object);
                case STROKE_PATTERN: return getStrokePattern(object);
                case STROKE_WIDTH: return getStrokeWidth(object);
            }
        }
        return null;
    }

    /**
     * Returns the auto-resize style.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#AUTO_RESIZE}.
     */
    @SuppressWarnings("unused")
    protected Object getAutoResize(Object object) {
        return null;
    }

    /**
     * Returns the fill color.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#FILL_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Object getFillColor(Object object) {
        return null;
    }

    /**
     * Returns the stroke width.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#STROKE_WIDTH}.
     */
    @SuppressWarnings("unused")
    protected Object getStrokeWidth(Object object) {
        return null;
    }

    /**
     * Returns the stroke color.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#STROKE_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Object getStrokeColor(Object object) {
        return null;
    }

    /**
     * Returns the stroke pattern.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#STROKE_PATTERN}.
     */
    @SuppressWarnings("unused")
    protected Object getStrokePattern(Object object) {
        return null;
    }

    /**
     * Returns the font color.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#FONT_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Object getFontColor(Object object) {
        return null;
    }

    /**
     * Returns the font.
     * Invoked by {@link #getStyleValue(Object, Object)} for {@linkplain StyleProvider.StyleProperty#FONT}.
     */
    @SuppressWarnings("unused")
    protected Object getFontStyle(Object object) {
        return null;
    }


    /**
     * The command class only selects a factory; the pairs below do not match by name, so keep each
     * class with its factory when editing.
     */
    @Override
    public Command createItemCommand(Object owner, 
            EditingDomain domain,
            Class<? extends Command> commandClass, 
            CommandParameter commandParameter) {
        Command result = null;
        // The original parameter is kept so the wrapper can see both the values as passed and as
        // unwrapped.
        CommandParameter originalCommandParameter = commandParameter;
        // All factories below receive the unwrapped parameter, not the original.
        commandParameter = unwrapCommandValues(commandParameter, commandClass);
        if (commandClass == AddObjectsCommand.class) {
            result = createSetCommand(owner, domain, commandParameter);
        } else if (commandClass == SetFeatureCommand.class) {
            result = createAddCommand(owner, domain, commandParameter);
        } else if (commandClass == SetFeatureCommand2.class) {
            result = createRemoveCommand(owner, domain, commandParameter);
        } else if (commandClass == SetAttributeCommand.class) {
            result = createMoveCommand(owner, domain, commandParameter);
        } else if (commandClass == SetReferenceCommand.class) {
            result = createSetFeatureCommand(owner, domain, commandParameter);
        } else if (commandClass == SetFieldCommand.class) {
            result = createUnsetCommand(owner, domain, commandParameter);
        } else if (commandClass == ArrangeDepthCommand.class) {
            result = createCollectionMoveCommand(owner, domain, commandParameter);
        } else if (commandClass == SetFeatureListCommand.class) {
             result = createInsertCommand(owner, domain, commandParameter);
        } else if (commandClass == SetValueCommand.class) {
            result = createReplaceCommand(owner, domain, commandParameter);
        } else if (commandClass == AlignCommand.class) {
            result = createCollectionAddCommand(owner, domain, commandParameter);
        } else if (commandClass == DeleteCommand.class) {
            result = createDestroyCommand(owner, domain, commandParameter);
        } else if (commandClass == DeleteWithResultCommand.class) {
            result = createDetachListCommand(owner, domain, commandParameter);
        } else if (commandClass == AddValueCommand.class) {
            result = createFeatureSetCommand(owner, domain, commandParameter);
        } 
        // A null result, from an unmatched class or a factory returning null, falls back to the
        // superclass with the unwrapped parameter.
        if (result != null) {
            return wrapCommand(result, owner, commandClass, commandParameter, originalCommandParameter);
        }
        return super.createItemCommand(owner, domain, commandClass, commandParameter);
    }

    /**
     * Creates a command to set the value of a feature of an EObject; or an
     * object of an objects list.
     */
    protected Command createSetCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        return newSetCommand(domain, 
                getOwner(commandParameter), 
                commandParameter.getEOwner(), 
                commandParameter.getValue(), 
                commandParameter.getCollection());
    }

    /**
     * Creates a command to set the value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command. 
     */
    protected Command newSetCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Collection<?> collection) {
        return new AddObjectsCommand(domain, owner, eOwner, feature, collection);
    }
    
    /**
     * Creates a command to add a value to a feature of an EObject; or an object
     * to an objects list.
     */
    protected Command createAddCommand(Object owner, 
            EditingDomain domain, 
            CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        // An index of -1 means no position was given, so the command without an index is used.
        if (index == -1) {
            return newAddCommand(domain, diagram, obj, prop, value);
        } else {
            return newAddCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to add a value to a feature of an EObject; or an object
     * to an objects list. Clients may override to supply their own command.
     */
    protected Command newAddCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetFeatureCommand(domain, owner, eOwner, feature, value);
    }

    /**
     * Creates a command to add a value to a feature of an EObject; or an object
     * to an objects list. Clients may override to supply their own command.
     */
    protected Command newAddCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetFeatureCommand(domain, owner, eOwner, feature, value, index);
    }

    /**
     * Creates a command to remove a value from a feature of an EObject; or an
     * object from an objects list.
     */
    protected Command createRemoveCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newRemoveCommand(domain, diagram, obj, prop, value);
        } else {
            return newRemoveCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to remove a value from a feature of an EObject; or an
     * object from an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newRemoveCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetFeatureCommand2(domain, owner, eOwner, feature, value);
    }

    /**
     * Creates a command to remove a value from a feature of an EObject; or an
     * object from an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newRemoveCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetFeatureCommand2(domain, owner, eOwner, feature, value, index);
    }

    /**
     * Creates a command to move a value of a feature of an EObject; or an
     * object of an objects list.
     */
    protected Command createMoveCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newMoveCommand(domain, diagram, obj, prop, value);
        } else {
            return newMoveCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to move a value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newMoveCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetAttributeCommand(domain, owner, eOwner, feature, value);
    }

    /**
     * Creates a command to move a value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newMoveCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetAttributeCommand(domain, owner, eOwner, feature, value, index);
    }

    /**
     * Creates a command to set the value of a feature of an EObject; or an
     * object of an objects list.
     */
    protected Command createSetFeatureCommand(Object owner, 
            EditingDomain domain, 
            CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newSetFeatureCommand(domain, diagram, obj, prop, value);
        } else {
            return newSetFeatureCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to set the value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newSetFeatureCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetReferenceCommand(domain, owner, eOwner, feature, value);
    }

    /**
     * Creates a command to set the value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newSetFeatureCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetReferenceCommand(domain, owner, eOwner, feature, value, index);
    }

    /**
     * Creates a command to unset the value of a feature of an EObject; or an
     * object of an objects list.
     */
    protected Command createUnsetCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newUnsetCommand(domain, diagram, obj, prop, value);
        } else {
            return newUnsetCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to unset the value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newUnsetCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        // Only five style properties have reset commands; stroke pattern, stroke width and any
        // other feature fall through to a plain field command.
        if (feature instanceof StyleProvider.StyleProperty) {
            switch ((StyleProvider.StyleProperty) feature) {
            case AUTO_RESIZE:
                return newAutoResizeCommand(domain, owner, eOwner, value);
            case FILL_COLOR:
                return newFillColorCommand(domain, owner, eOwner, value);
            case STROKE_COLOR:
                return newStrokeColorCommand(domain, owner, eOwner, value);
            case FONT_COLOR:
                return newFontColorCommand(domain, owner, eOwner, value);
            case FONT:
                return newFontCommand(domain, owner, eOwner, value);
            }
        }
        // Also reached for null features, since instanceof is false for null.
        return new SetFieldCommand(domain, owner, eOwner, feature, value);
    }

    /**
     * Creates a command to unset the value of a feature of an EObject; or an
     * object of an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newUnsetCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetFieldCommand(domain, owner, eOwner, feature, value, index);
    }

    /**
     * Returns a command to reset the auto-resize style.
     * Invoked by {@link #newUnsetCommand(EditingDomain, Object, EObject, Object, Object)}
     * for {@link StyleProvider.StyleProperty#AUTO_RESIZE}.
     */
    @SuppressWarnings("unused")
    protected Command newAutoResizeCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value) {
        // Unless overridden, resetting this style can never execute, which disables the action
        // instead of failing while it runs.
        return UnexecutableCommand.INSTANCE;
    }
    
    /**
     * Returns a command to reset the fill color style.
     * Invoked by {@link #newUnsetCommand(EditingDomain, Object, EObject, Object, Object)}
     * for {@link StyleProvider.StyleProperty#FILL_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Command newFillColorCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value) {
        return UnexecutableCommand.INSTANCE;
    }

    /**
     * Returns a command to reset the stroke color style.
     * Invoked by {@link #newUnsetCommand(EditingDomain, Object, EObject, Object, Object)}
     * for {@link StyleProvider.StyleProperty#STROKE_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Command newStrokeColorCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value) {
        return UnexecutableCommand.INSTANCE;
    }

    /**
     * Returns a command to reset the font color style.
     * Invoked by {@link #newUnsetCommand(EditingDomain, Object, EObject, Object, Object)}
     * for {@link StyleProvider.StyleProperty#FONT_COLOR}.
     */
    @SuppressWarnings("unused")
    protected Command newFontColorCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value) {
        return UnexecutableCommand.INSTANCE;
    }

    /**
     * Returns a command to reset the font style.
     * Invoked by {@link #newUnsetCommand(EditingDomain, Object, EObject, Object, Object)}
     * for {@link StyleProvider.StyleProperty#FONT}.
     */
    @SuppressWarnings("unused")
    protected Command newFontCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value) {
        return UnexecutableCommand.INSTANCE;
    }

    /**
     * Creates a command to move a value in a feature of an EObject; or an
     * object within an objects list.
     */
    protected Command createCollectionMoveCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Collection<?> children = commandParameter.getCollection();
        int index = commandParameter.getIndex();
        // The index is passed through even when it is -1.
        return newCollectionMoveCommand(domain, diagram, obj, children, index);
    }

    /**
     * Returns a command to move values in a feature.
     */
    @SuppressWarnings("unused")
    protected Command newCollectionMoveCommand(EditingDomain domain, Object owner, EObject eOwner, Collection<?> children, int index) {
        return new ArrangeDepthCommand(domain, owner, eOwner, children, index);
    }
    
    /**
     * Creates a command to insert a value in a feature of an EObject; or to an
     * object to an objects list.
     */
    protected Command createInsertCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newInsertCommand(domain, diagram, obj, prop, value);
        } else {
            return newInsertCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to insert a value in a feature of an EObject; or to an
     * object to an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newInsertCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetFeatureListCommand(domain, owner, eOwner, feature, value);      
    }

    /**
     * Creates a command to insert a value in a feature of an EObject; or to an
     * object to an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newInsertCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetFeatureListCommand(domain, owner, eOwner, feature, value, index);      
    }    

    /**
     * Creates a command to replace a value in a feature of an EObject; or to an
     * object to an objects list.
     */
    protected Command createReplaceCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getFeature();
        Object value = commandParameter.getValue();
        int index = commandParameter.getIndex();

        if (index == -1) {
            return newReplaceCommand(domain, diagram, obj, prop, value);
        } else {
            return newReplaceCommandAtIndex(domain, diagram, obj, prop, value, index);
        }
    }

    /**
     * Creates a command to replace a value in a feature of an EObject; or to an
     * object to an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newReplaceCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value) {
        return new SetValueCommand(domain, owner, eOwner, feature, value);      
    }

    /**
     * Creates a command to replace a value in a feature of an EObject; or to an
     * object to an objects list. Clients may override to supply their own
     * command.
     */
    protected Command newReplaceCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object feature, 
            Object value, 
            int index) {
        return new SetValueCommand(domain, owner, eOwner, feature, value, index);      
    }    

    /**
     * Creates a command to add a value to a collection feature of an EObject.
     */
    protected Command createCollectionAddCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        EObject obj = commandParameter.getEOwner();
        Object prop = commandParameter.getValue();
        // A CommandContext owner supplies the objects itself, and the parameter's collection is
        // then ignored.
        Collection<?> value = null;
        if (diagram instanceof CommandContext) {
            value = ((CommandContext) diagram).getObjects();
        } else {
            value = commandParameter.getCollection();
        }
        // The parameter's value is passed as the placement, not as the objects to add.
        return newCollectionAddCommand(domain, diagram, obj, value, prop);
    }

    /**
     * Returns a command to add objects to a collection feature.
     */
    @SuppressWarnings("unused")
    protected Command newCollectionAddCommandAtIndex(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Object value,
            Object placement, 
            int index) {
        return new AlignCommand(domain, owner, eOwner, value, placement, index);
    }

    /**
     * Returns a command to add objects to a collection feature.
     */
    @SuppressWarnings("unused")
    protected Command newCollectionAddCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            Collection<?> value,
            Object placement) {
        return new AlignCommand(domain, owner, eOwner, value, placement);
    }
    
    /**
     * Creates a command to destroy the model objects
     */
    protected Command createDestroyCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        Collection<?> value = commandParameter.getCollection();
        // Unlike the other factories, the diagram from the parameter and the owner of the call are
        // passed together.
        return new DeleteCommand(domain, diagram, owner, value);
    }

    /**
     * Creates a command to detach the model objects from the reference structures.
     * @param owner the object(s) on which the command operates.
     * @param commandParameter the command parameter.
     */
    protected Command createDetachListCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        Object diagram = getOwner(commandParameter);
        Collection<?> value = commandParameter.getCollection();
        return new DeleteWithResultCommand(domain, diagram, owner, value);
    }

    /**
     * Creates a command to add a value to a feature of an EObject; or an object
     * to an objects list.
     */
    protected Command createFeatureSetCommand(Object owner, EditingDomain domain, CommandParameter commandParameter) {
        return newFeatureSetCommand(domain, 
                getOwner(commandParameter), 
                commandParameter.getEOwner(), 
                commandParameter.getEStructuralFeature(), 
                commandParameter.getValue(), 
                commandParameter.getIndex());
    }

    /**
     * Creates a command to add a value to a feature of an EObject; or an object
     * to an objects list. Clients may override to supply their own command.
     */
    protected Command newFeatureSetCommand(EditingDomain domain, 
            Object owner, 
            EObject eOwner, 
            EStructuralFeature feature, 
            Object value, 
            int index) {
        return new AddValueCommand(domain, owner, eOwner, feature, value, index);      
    }    

    /**
     * Returns true only if a hook changed the set; unlisted command classes leave it alone.
     */
    public boolean filterCommandObjects(EditingDomain domain, 
            Class<? extends Command> commandClass,
            Object owner,
            Set<Object> objects) {
        if (commandClass == SetFeatureCommand.class) {
            return prepareAddCommandObjects(domain, owner, objects);
        } else if (commandClass == SetFeatureCommand2.class) {
            return prepareRemoveCommandObjects(domain, owner, objects);
        } else if (commandClass == CompoundEditCommand.class) {
            return removeDependentObjects(domain, owner, objects);
        } else if (commandClass == DeleteCommand.class) {
            return prepareDestroyCommandObjects(domain, owner, objects);
        } else if (commandClass == DeleteWithResultCommand.class) {
            return prepareDetachCommandObjects(domain, owner, objects);
        } else if (commandClass == CopyCommand.class) {
            return prepareCopyCommandObjects(domain, owner, objects);
        } else {
            return false;
        }
    }

    /**
     * Removes DEPENDENT model objects from the objects list.
     * @param owner the object on which the command operates.
     * @param objects the objects list.
     * @return true if the list changed.
     */
    protected boolean removeDependentObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        // Removing the owner keeps dependent elements out of a compound edit; remove returns false
        // if the owner was not in the set.
        if (getKinds(owner).contains(ElementProvider.Kind.DEPENDENT)) {
            return objects.remove(owner);
        }
        return false;
    }

    /**
     * Modifies the set of objects associated with an add command. Does nothing
     * by default.
     * @param owner the object on which the command operates.
     * @param objects the objects list.
     * @return true if the list changed.
     */
    @SuppressWarnings("unused")
    protected boolean prepareAddCommandObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        return false;
    }

    /**
     * Modifies the set of objects associated with a remove command. Does nothing
     * by default.
     * @param owner the object on which the command operates.
     * @param objects the objects list.
     * @return true if the list changed.
     */
    @SuppressWarnings("unused")
    protected boolean prepareRemoveCommandObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        return false;
    }

    /**
     * Modifies the set of objects associated with a destroy command. Does nothing
     * by default.
     * @param owner the object on which the command operates.
     * @param objects the objects list.
     * @return true if the list changed.
     */
    @SuppressWarnings("unused")
    protected boolean prepareDestroyCommandObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        return false;
    }
    
    /**
     * Modifies the set of objects associated with a detach command. Does nothing
     * by default.
     * @param owner the object on which the command operates.
     * @param objects the objects list.
     * @return true if the list changed.
     */
    @SuppressWarnings("unused")
    protected boolean prepareDetachCommandObjects(EditingDomain domain, Object owner, Set<Object> objects) {
        return false;
    }

    /**
     * Determines whether an edge can be pasted based on whether its source
     * and target will be copied/pasted too.
     * @param edge the edge to be pasted.
     * @param helper the copy map.
     * @return true if the edge can be pasted.
     */
    protected boolean canCopyEdge(Edge edge, CopyCommand.Helper helper) {
        // Only the first model element not yet in the copy map decides; if all are already copied,
        // the edge may be pasted.
        for (Iterator<EObject> i = edge.getModelElements().iterator(); i.hasNext();) {
            EObject eObject = i.next();
            if (helper.get(eObject) != null) {
                continue;
            }
            DiagramElement source = edge.getSource();
            if (source != null) {
                for (Iterator<EObject> j = source.getModelElements().iterator(); j.hasNext();) {
                    EObject sourceEdgeObject = j.next();
                    // Pasting is refused as soon as any source model element is in the copy map.
                    if (helper.get(sourceEdgeObject) != null) {
                        return false;
                    }
                }
            }
            DiagramElement target = edge.getTarget();
            if (target != null) {
                for (Iterator<EObject> j = target.getModelElements().iterator(); j.hasNext();) {
                    EObject targetEdgeObject = j.next();
                    if (helper.get(targetEdgeObject) != null) {
                        return false;
                    }
                }
            }
            // Later model elements of the edge are never checked once the first uncopied one has
            // been examined.
            return true;
        }
        return true;
    }
    

    @Override
    protected Command factorAddCommand(EditingDomain domain, CommandParameter commandParameter) {
        if (commandParameter.getCollection() != null) {
            for (Object object: commandParameter.getCollection()) {
                // Diagrams, and elements that already have a parent, make the whole add
                // unexecutable, so only detached elements can be added.
                if (object instanceof Diagram || object instanceof DiagramElement && ((DiagramElement) object).getParent() != null) {
                    return UnexecutableCommand.INSTANCE;
                }
            }
        }
        return super.factorAddCommand(domain, commandParameter);
    }

    @Override
    protected Command factorMoveCommand(EditingDomain domain, CommandParameter commandParameter) {
        // Moving within this provider is never allowed.
        return UnexecutableCommand.INSTANCE;
    }

    @Override
    public boolean isContainment(Object object) {
        // Every object is treated as contained, whatever is passed in.
        return true;
    }

}
