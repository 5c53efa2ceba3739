/*
 * Renders a diagram element shown as a property value. The text is the enclosing diagram's label
 * in brackets, followed by the labels of its model elements separated by spaces. The image is the
 * enclosing diagram's image when there is one, else the first non-null model element image. Both
 * go through LabelAccess with the property-value style, and both cast propertyValue to
 * DiagramElement.
 */
package app.diagram;

import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EcoreUtils;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;

public class DiagramElementPropertyValueWrapper extends ItemPropertyDescriptor.PropertyValueWrapper {

	public DiagramElementPropertyValueWrapper(AdapterFactory adapterFactory,
			Object owner, DiagramElement feature, Object object) {
		super(adapterFactory, owner, feature, object);
	}

	@Override
	public String getText(Object object) {
		StringBuilder text = new StringBuilder();
		AdapterFactory adapterFactory = itemDelegator.getAdapterFactory();
		Diagram parentDiagram = this.getDiagram();
		if (parentDiagram != null) {
			String diagramText = this.getTextOf(adapterFactory, parentDiagram);
			// Null or empty diagram text adds no brackets. For example, diagram "Main" with
			// elements "A" and "B" gives "[Main] A B".
			if (diagramText != null && !diagramText.isEmpty()) {
				text.append('[').append(diagramText).append(']');
			}
		}
		for (EObject eObject : ((DiagramElement) propertyValue).getModelElements()) {
			String eObjectText = this.getTextOf(adapterFactory, eObject);
			if (eObjectText != null && !eObjectText.isEmpty()) {
				// A space is added only before a non-empty label that follows earlier text, so
				// skipped labels leave no doubled or leading spaces.
				if (text.length() > 0) {
					text.append(' ');
				}
				text.append(eObjectText);
			}
		}
		return text.toString();
	}

	@Override
	public Object getImage(Object object) {
		AdapterFactory adapterFactory = itemDelegator.getAdapterFactory();
		Diagram parentDiagram = this.getDiagram();
		if (parentDiagram != null) {
			// An enclosing diagram decides the image even if that image is null, and the model
			// elements are then not consulted.
			return this.getImageOf(adapterFactory, parentDiagram);
		}
		for (EObject eObject : ((DiagramElement) propertyValue).getModelElements()) {
			Object image = this.getImageOf(adapterFactory, eObject);
			if (image != null) {
				return image;
			}
		}
		return null;
	}

	protected Diagram getDiagram() {
		// Looks for the nearest Diagram ancestor of the element; both callers check the result for
		// null.
		return EcoreUtils.findAncestor(Diagram.class, (DiagramElement) propertyValue);
	}

	protected String getTextOf(AdapterFactory adapterFactory, Object object) {
		return LabelAccess.getText(adapterFactory, object, LabelConstants.PROPERTY_VALUE_STYLE);
	}

	protected Object getImageOf(AdapterFactory adapterFactory, Object object) {
		return LabelAccess.getImage(adapterFactory, object, LabelConstants.PROPERTY_VALUE_STYLE);
	}
}
