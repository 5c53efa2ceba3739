package diagram;

import org.eclipse.emf.ecore.EStructuralFeature;

public class FeatureUtil {

    /**
     * True when the feature is the target feature.
     */
    public static boolean matches(EStructuralFeature feature, EStructuralFeature target) {
        // Identity only, so two distinct feature instances with the same name never match.
        return feature == target;
    }
}
