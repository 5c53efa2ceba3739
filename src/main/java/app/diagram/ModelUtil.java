package app.diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Searches the model around an object.
 */
public class ModelUtil {

    public static final ModelUtil INSTANCE = new ModelUtil();

    /**
     * Returns the objects of the type whose single-valued reference holds the target, searched in
     * the target's resource set, or else in the tree of its root.
     */
    public <T> List<T> findReferencing(EObject target, EReference reference, Class<T> type) {
        Resource resource = target.eResource();
        // With a resource set, referrers in other resources are found too; without one, only the
        // containment tree of the target's root is searched, the target itself included.
        Iterator<?> contents = (resource != null && resource.getResourceSet() != null)
                ? resource.getResourceSet().getAllContents()
                : EcoreUtil.getAllContents(Collections.singleton(EcoreUtil.getRootContainer(target)), true);
        List<T> result = new ArrayList<>();
        while (contents.hasNext()) {
            Object object = contents.next();
            // isMany is checked because a many-valued reference gives a list, which never equals
            // the target. The feature check keeps eGet off classes that lack the reference, where
            // it would throw.
            if (type.isInstance(object) && !reference.isMany()
                    && ((EObject) object).eClass().getEAllStructuralFeatures().contains(reference)
                    && ((EObject) object).eGet(reference) == target) {
                result.add(type.cast(object));
            }
        }
        return result;
    }
}
