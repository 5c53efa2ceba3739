/*
 * An item provider for diagram elements. Its label delegator shows a diagram element with the text
 * and image of its first model element, and falls back to the inherited label provider for
 * anything else. The constructor also stores the owner in the inherited owner field.
 */
package app.diagram;

import java.util.Collection;

import net.dalvavo.dd.di.DiagramElement;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.provider.IItemLabelProvider;

public class DiagramElementItemProvider extends BaseItemProvider {

	public DiagramElementItemProvider(AdapterFactory adapterFactory, Object object, Object collection, Object owner) {
		super(adapterFactory, object, collection);
		this.owner = owner;
	}

	protected class DiagramElementLabelProvider extends BaseItemProvider.ItemLabelDelegator implements IItemLabelProvider {

		public DiagramElementLabelProvider(AdapterFactory adapterFactory,Collection<?> childObjects) {
			// The qualified superclass constructor call binds the inner ItemLabelDelegator to this
			// outer provider instance.
			DiagramElementItemProvider.this.super(adapterFactory, childObjects);
		}

		@Override
		public IItemLabelProvider getLabelProvider(Object object) {
			// Returning itself means lookups through this delegator reach the getText and getImage
			// overrides below.
			return this;
		}

		@Override
		public String getText(Object object) {
			if (object instanceof DiagramElement) {
				// the first model element stands for the diagram element
				for (EObject eObject : ((DiagramElement) object).getModelElements()) {
					return LabelAccess.getLabel(adapterFactory, eObject);
				}
			}
			return super.getLabelProvider(object).getText(object);
		}

		@Override
		public Object getImage(Object object) {
			// Looked up before the type check, unlike in getText, but used only when there is no
			// model element to ask.
			IItemLabelProvider labelProvider = super.getLabelProvider(object);
			if (object instanceof DiagramElement) {
				for (EObject eObject : ((DiagramElement) object).getModelElements()) {
					return LabelAccess.getImage(adapterFactory, eObject, null);
				}
			}
			return labelProvider.getImage(object);
		}
	}
}
