package app.diagram;

public class Value {

    /**
     * The unchecked cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        // A wrong type shows up as ClassCastException where the caller uses the result, not here.
        return (T) object;
    }
}
