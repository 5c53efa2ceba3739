package app.diagram;

import net.dalvavo.dd.di.DiagramElement;

/**
 * Helpers over the parent chain of diagram elements.
 */
public class DiagramElementUtil {

    /**
     * Returns the nearest element that is a parent, direct or further up, of both elements; null
     * when either is null or they have none in common.
     */
    public static DiagramElement findCommonParent(DiagramElement element1, DiagramElement element2) {
        if (element1 == null || element2 == null) {
            return null;
        }
        // Starts from the parents, so an element never counts as its own common parent. Example: A
        // holds B, B holds C; findCommonParent(B, C) gives A, not B.
        for (DiagramElement parent1 = element1.getParent(); parent1 != null; parent1 = parent1.getParent()) {
            for (DiagramElement parent2 = element2.getParent(); parent2 != null; parent2 = parent2.getParent()) {
                if (parent1 == parent2) {
                    return parent1;
                }
            }
        }
        return null;
    }
}
