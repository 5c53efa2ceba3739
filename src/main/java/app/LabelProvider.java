package app;

/**
 * Gives the text of an object for a property or style; null when it has none.
 */
public interface LabelProvider {

    /**
     * A null answer makes LabelAccess.getText fall back to the IItemLabelProvider text.
     */
    String getPropertyText(Object object, Object property);
}
