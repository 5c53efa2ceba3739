/*
 * Interface through which diagram objects report their kinds and extra values; DiagramSupport
 * finds an implementation by adapter lookup and falls back to defaults when none exists.
 */
package app.diagram;

import java.util.Collection;

/**
 * 図要素の種別と付加的な値を提供するインタフェース<br>
 *
 */
public interface ElementProvider {

    Collection<?> getKinds(Object obj);

    /**
     * The keys DiagramSupport passes are the property enum constants below.
     */
    Object getValue(Object obj, Object key);

    boolean isContainment(Object object);

    public enum Kind {
        DEPENDENT, LABEL, COMPARTMENT, SINGLE_ENDED,
    }

    public enum TextProperty {
        TEXT, MULTI_LINE,
    }

    public enum CompartmentProperty {
        ELEMENT_IN_COMPARTMENT,
    }

    public enum EndProperty {
        HIDDEN_END,
    }

}
