/*
 * Interface returning an object's style value for a property key; StyleProperty lists the known
 * keys.
 */
package app.diagram;

public interface StyleProvider {

	Object getStyleValue(Object object, Object styleProperty);

	public enum StyleProperty {
		AUTO_RESIZE, FILL_COLOR, STROKE_WIDTH, STROKE_COLOR, STROKE_PATTERN, FONT_COLOR, FONT
	}

}
