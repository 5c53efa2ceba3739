package app;

import java.util.List;

import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Gives the child items of an object.
 */
public interface ChildrenProvider {

    /**
     * Returns ChildItems, such as ChildDescriptorItems, for the object in the given domain.
     */
    List<ChildItem> getChildren(EditingDomain domain, Object object);
}
