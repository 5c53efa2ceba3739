package net.dalvavo.emf.common.ecore;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Comparators over EObjects.
 */
public class EObjectComparators {

    /**
     * Orders objects by their place in the containment tree (document order): a container comes
     * before its contents, and siblings keep their order in the container.
     */
    public static Comparator<EObject> defaultComparator() {
        // Paths are compared index by index. On a common prefix the shorter path, the ancestor,
        // wins. For example, [0,2] comes before [0,2,1], and [0,1,5] comes before [0,2].
        return (a, b) -> {
            List<Integer> pathA = path(a);
            List<Integer> pathB = path(b);
            for (int i = 0; i < pathA.size() && i < pathB.size(); i++) {
                int result = Integer.compare(pathA.get(i), pathB.get(i));
                if (result != 0) {
                    return result;
                }
            }
            return Integer.compare(pathA.size(), pathB.size());
        };
    }

    /**
     * The indexes from the root down to the object; a root counts by its place in its resource.
     */
    private static List<Integer> path(EObject object) {
        // addFirst builds the path root first. A root outside any resource adds no index.
        LinkedList<Integer> path = new LinkedList<>();
        for (EObject eObject = object; eObject != null; eObject = eObject.eContainer()) {
            EObject container = eObject.eContainer();
            if (container != null) {
                path.addFirst(container.eContents().indexOf(eObject));
            } else if (eObject.eResource() != null) {
                path.addFirst(eObject.eResource().getContents().indexOf(eObject));
            }
        }
        return path;
    }
}
