package app;

/**
 * A child item that stands for a child descriptor.
 */
public class ChildDescriptorItem implements ChildItem {

    /**
     * Held as given, null included; getChildDescriptor returns this same instance.
     */
    protected final ChildDescriptor<?> childDescriptor;

    public ChildDescriptorItem(ChildDescriptor<?> childDescriptor) {
        this.childDescriptor = childDescriptor;
    }

    public ChildDescriptor<?> getChildDescriptor() {
        return childDescriptor;
    }
}
