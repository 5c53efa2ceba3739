package app.diagram;

/**
 * Keys for label texts, compared by identity.
 */
public class LabelConstants {

    /**
     * The property that asks a label provider for an element's label text.
     */
    public static final Object TEXT_PROPERTY = new Object();

    /**
     * The style in which a value is shown in a property.
     */
    public static final Object PROPERTY_VALUE_STYLE = new Object();
}
