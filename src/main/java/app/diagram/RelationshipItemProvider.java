/*
 * Wraps a relationship between two model objects as a property value, so that a property sheet can
 * show five extra descriptors: the relationship, its source, its target and two visibility flags.
 * The descriptors are built once per wrapper and looked up by string id before the inherited
 * descriptors are tried. Each descriptor reads its value back from the wrapper it is given, so
 * subclasses change what is shown by overriding isReversed, the visibility flags or the create
 * methods. No command is executable through the wrapper. Equality of wrappers and of their
 * ItemLabels follows the Equivalence chosen by useEquals.
 */
package app.diagram;

import com.google.common.base.Equivalence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

/**
 * Property value wrapper for a relationship element that adds descriptors for the relationship,
 * its source and target, and its visibility flags.
 */
public class RelationshipItemProvider extends ItemPropertyDescriptor.PropertyValueWrapper implements RelationshipItemProperties {

    /**
     * Set only by the five-argument constructor and null otherwise; it alone decides equals and
     * hashCode.
     */
    protected Object relationship;

    /**
     * Keyed by the ids RELATIONSHIP, SOURCE, TARGET, OPPOSITE_VISIBLE and RELATIONSHIP_VISIBLE.
     */
    protected Map<String, IItemPropertyDescriptor> propertyDescriptors;

    public RelationshipItemProvider(AdapterFactory adapterFactory, Object node, Object parent, Object child) {
        super(adapterFactory, node, parent, child);
        // createDescriptors runs from the constructor and calls the overridable create methods.
        // Overrides therefore run before any subclass field is initialised and before relationship
        // is set, and must not depend on either.
        this.propertyDescriptors = createDescriptors(adapterFactory);
    }

    public RelationshipItemProvider(AdapterFactory adapterFactory,
                                    Object node,
                                    Object parent,
                                    Object child,
                                    Object relationship) {
        this(adapterFactory, node, parent, child);
        // Assigned after the descriptors exist. The descriptors read it only when asked for a
        // value, so it need not exist at construction time.
        this.relationship = relationship;
    }

    @Override
    public IItemPropertyDescriptor getPropertyDescriptor(Object objectOwner, Object property) {
        // Only the five ids are served here; any other property, including a non-String one, goes
        // to the superclass.
        IItemPropertyDescriptor descriptor = propertyDescriptors.get(property);
        return descriptor != null ? descriptor : super.getPropertyDescriptor(objectOwner, property);
    }

    /**
     * Appends to a new list made from the superclass' list, which may be immutable.
     */
    @Override
    public List<IItemPropertyDescriptor> getPropertyDescriptors(Object owner) {
        List<IItemPropertyDescriptor> descriptors = new ArrayList<>(super.getPropertyDescriptors(owner));
        // The added descriptors follow the inherited ones, in HashMap iteration order.
        descriptors.addAll(propertyDescriptors.values());
        return descriptors;
    }

    @Override
    public Command createCommand(int property, Object defaultValue) {
        // Every property and default value gives the same unexecutable command.
        return UnexecutableCommand.INSTANCE;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null relationship. The hash is equals-based even under
        // identity equivalence, which stays consistent because identical objects share a hash.
        return Objects.hashCode(relationship);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof RelationshipItemProvider that)) {
            return false;
        } else {
            // Only relationship is compared, so two wrappers over the same relationship are equal
            // even if owner or value differ.
            return getEquivalence().equivalent(this.relationship, that.relationship);
        }
    }

    public Object getRelationship() {
        return relationship;
    }

    public Object getSource() {
        // With isReversed false, the owner object is the source and the wrapped property value the
        // target; true swaps them.
        return isReversed(relationship) ? propertyValue : object;
    }

    public Object getTarget() {
        return isReversed(relationship) ? object : propertyValue;
    }

    /**
     * Default hooks: both flags read false unless a subclass overrides them.
     */
    public boolean isOppositeVisible() {
        return false;
    }

    public boolean isRelationshipVisible() {
        return false;
    }

    protected IItemPropertyDescriptor createRelationshipDescriptor(AdapterFactory adapterFactory) {
        return new RelationshipDescriptor(adapterFactory);
    }

    protected IItemPropertyDescriptor createSourceDescriptor(AdapterFactory adapterFactory) {
        return new SourceDescriptor(adapterFactory);
    }

    protected IItemPropertyDescriptor createTargetDescriptor(AdapterFactory adapterFactory) {
        return new TargetDescriptor(adapterFactory);
    }

    protected IItemPropertyDescriptor createRelationshipVisibleDescriptor(AdapterFactory adapterFactory) {
        return new RelationshipVisibleDescriptor(adapterFactory);
    }

    protected IItemPropertyDescriptor createOppositeVisibleDescriptor(AdapterFactory adapterFactory) {
        return new OppositeVisibleDescriptor(adapterFactory);
    }

    /**
     * Hook that getSource and getTarget consult with the current relationship; default false.
     */
    protected boolean isReversed(Object relationship) {
        return false;
    }

    protected boolean useEquals() {
        return true;
    }

    /**
     * useEquals true compares with equals(), false with reference identity; ItemLabel uses the
     * same choice.
     */
    Equivalence<Object> getEquivalence() {
        return useEquals() ? Equivalence.equals() : Equivalence.identity();
    }

    /**
     * Inner class: object and value come from the enclosing wrapper, so labels built on one
     * wrapper differ only by feature.
     */
    public class ItemLabel implements IItemLabelProvider {

        protected Object feature;

        public ItemLabel(Object feature) {
            this.feature = feature;
        }

        @Override
        public int hashCode() {
            return Objects.hash(getFeature(), getObject(), getValue());
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof ItemLabel that)) {
                return false;
            } else {
                Equivalence<Object> equivalence = getEquivalence();
                // Feature, owner object and value are compared in that order with the enclosing
                // wrapper's equivalence.
                if (!equivalence.equivalent(getFeature(), that.getFeature())) {
                    return false;
                } else if (!equivalence.equivalent(getObject(), that.getObject())) {
                    return false;
                } else {
                    return equivalence.equivalent(getValue(), that.getValue());
                }
            }
        }

        public Object getFeature() {
            return feature;
        }

        public Object getObject() {
            return RelationshipItemProvider.this.object;
        }

        public Object getValue() {
            return RelationshipItemProvider.this.propertyValue;
        }

        @Override
        public String getText(Object object) {
            // The object argument is ignored. The text is the description of feature on the
            // wrapper's owner when the inherited item delegator finds a descriptor for it, and the
            // owner's plain text otherwise.
            IItemPropertyDescriptor descriptor = itemDelegator.getPropertyDescriptor(RelationshipItemProvider.this.object, feature);
            if (descriptor != null) {
                return descriptor.getDescription(RelationshipItemProvider.this.object);
            }
            return itemDelegator.getText(RelationshipItemProvider.this.object);
        }

        @Override
        public Object getImage(Object object) {
            return itemDelegator.getImage(RelationshipItemProvider.this.object);
        }
    }

    Map<String, IItemPropertyDescriptor> createDescriptors(AdapterFactory adapterFactory) {
        Map<String, IItemPropertyDescriptor> map = new HashMap<>();
        map.put("RELATIONSHIP", createRelationshipDescriptor(adapterFactory));
        map.put("SOURCE", createSourceDescriptor(adapterFactory));
        map.put("TARGET", createTargetDescriptor(adapterFactory));
        map.put("OPPOSITE_VISIBLE", createOppositeVisibleDescriptor(adapterFactory));
        map.put("RELATIONSHIP_VISIBLE", createRelationshipVisibleDescriptor(adapterFactory));
        return map;
    }

    protected abstract static class PropertyDescriptorBase extends ItemPropertyDescriptor {

        protected PropertyDescriptorBase(AdapterFactory adapterFactory, String propertyId) {
            // The cast selects the constructor taking a single structural feature. The id becomes
            // the display name, with no description and no feature, and false marks the descriptor
            // as not settable.
            super(adapterFactory, propertyId, null, (EStructuralFeature) null, false);
        }

        @Override
        public EditingDomain getEditingDomain(Object object) {
            // Unwraps to the owner, so the superclass resolves the editing domain from the model
            // object rather than from the wrapper.
            if (object instanceof RelationshipItemProvider) {
                object = ((RelationshipItemProvider) object).object;
            }
            return super.getEditingDomain(object);
        }

        @Override
        public boolean canSetProperty(Object object) {
            if (object instanceof RelationshipItemProvider) {
                object = ((RelationshipItemProvider) object).object;
            }
            return super.canSetProperty(object);
        }

        /**
         * Any argument other than a wrapper is reported as unset.
         */
        public boolean isPropertySet(Object object) {
            if (object instanceof RelationshipItemProvider) {
                return hasValue((RelationshipItemProvider) object);
            }
            return false;
        }

        public Object getPropertyValue(Object object) {
            // The argument must be a RelationshipItemProvider, or the cast fails. A non-null value
            // is wrapped again by createPropertyValueWrapper.
            Object value = extractValue((RelationshipItemProvider) object);
            if (value != null) {
                return createPropertyValueWrapper(object, value);
            } else {
                return null;
            }
        }

        /**
         * Default rule: a property counts as set exactly when its extracted value is not null.
         */
        protected boolean hasValue(RelationshipItemProvider provider) {
            return extractValue(provider) != null;
        }

        protected abstract Object extractValue(RelationshipItemProvider provider);
    }

    protected static class RelationshipDescriptor extends PropertyDescriptorBase {

        public RelationshipDescriptor(AdapterFactory adapterFactory) {
            super(adapterFactory, "RELATIONSHIP");
        }

        @Override
        protected Object extractValue(RelationshipItemProvider provider) {
            return provider.getRelationship();
        }
    }

    protected static class SourceDescriptor extends PropertyDescriptorBase {

        public SourceDescriptor(AdapterFactory adapterFactory) {
            super(adapterFactory, "SOURCE");
        }

        @Override
        protected Object extractValue(RelationshipItemProvider provider) {
            return provider.getSource();
        }
    }

    protected static class TargetDescriptor extends PropertyDescriptorBase {

        public TargetDescriptor(AdapterFactory adapterFactory) {
            super(adapterFactory, "TARGET");
        }

        @Override
        protected Object extractValue(RelationshipItemProvider provider) {
            return provider.getTarget();
        }
    }

    protected static class OppositeVisibleDescriptor extends PropertyDescriptorBase {

        public OppositeVisibleDescriptor(AdapterFactory adapterFactory) {
            super(adapterFactory, "OPPOSITE_VISIBLE");
        }

        /**
         * The boxed flag is never null, so hasValue reports the flag itself. getPropertyValue
         * still wraps the value whether it is true or false.
         */
        @Override
        public boolean hasValue(RelationshipItemProvider provider) {
            return provider.isOppositeVisible();
        }

        @Override
        protected Object extractValue(RelationshipItemProvider provider) {
            return provider.isOppositeVisible();
        }
    }

    protected static class RelationshipVisibleDescriptor extends PropertyDescriptorBase {

        public RelationshipVisibleDescriptor(AdapterFactory adapterFactory) {
            super(adapterFactory, "RELATIONSHIP_VISIBLE");
        }

        /**
         * Same pattern as OppositeVisibleDescriptor, applied to the relationship flag.
         */
        @Override
        public boolean hasValue(RelationshipItemProvider provider) {
            return provider.isRelationshipVisible();
        }

        @Override
        protected Object extractValue(RelationshipItemProvider provider) {
            return provider.isRelationshipVisible();
        }
    }
}
