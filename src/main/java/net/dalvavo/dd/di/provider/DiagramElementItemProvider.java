package net.dalvavo.dd.di.provider;

import app.diagram.GeometryTransformer;
import app.diagram.SetFeatureListCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.dalvavo.dd.dc.Point;
import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.Diagram;
import net.dalvavo.dd.di.Edge;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.ViewerNotification;

/**
 * This is the item provider adapter for a {@link net.dalvavo.dd.di.DiagramElement} object, and for
 * diagrams and edges.
 */
public class DiagramElementItemProvider
	extends DIItemProvider {
	/**
	 * This constructs an instance from a factory and a notifier.
	 */
	public DiagramElementItemProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	/**
	 * This returns the property descriptors for the adapted class.
	 */
	@Override
	public List<IItemPropertyDescriptor> getPropertyDescriptors(Object object) {
		// Descriptors are built once and cached. The base class fills the list first, so the model
		// element entry always comes after the inherited ones.
		if (itemPropertyDescriptors == null) {
			super.getPropertyDescriptors(object);

			addModelElementPropertyDescriptor(object);
		}
		return itemPropertyDescriptors;
	}

	/**
	 * This adds a property descriptor for the Model Element feature.
	 */
	protected void addModelElementPropertyDescriptor(Object object) {
		// The flags are settable, not multi-line and sorted choices. There is no static image,
		// category or filter flags.
		itemPropertyDescriptors.add
			(createItemPropertyDescriptor
				(getRootAdapterFactory(),
				 getResourceLocator(),
				 getString("_UI_DiagramElement_modelElement_feature"),
				 getString("_UI_PropertyDescriptor_description", "_UI_DiagramElement_modelElement_feature", "_UI_DiagramElement_type"),
				 DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT,
				 true,
				 false,
				 true,
				 null,
				 null,
				 null));
	}

	/**
	 * This specifies how to implement {@link #getChildren} and is used to deduce an appropriate feature for an
	 * {@link org.eclipse.emf.edit.command.AddCommand}, {@link org.eclipse.emf.edit.command.RemoveCommand} or
	 * {@link org.eclipse.emf.edit.command.MoveCommand} in {@link #createCommand}.
	 */
	@Override
	public Collection<? extends EStructuralFeature> getChildrenFeatures(Object object) {
		// Cached after the first call. Children come before the local style, and both come after
		// any features the base class adds.
		if (childrenFeatures == null) {
			super.getChildrenFeatures(object);
			childrenFeatures.add(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN);
			childrenFeatures.add(DIPackage.Literals.DIAGRAM_ELEMENT__LOCAL_STYLE);
		}
		return childrenFeatures;
	}

	/**
	 * This returns the label text for the adapted class; a diagram shows its name.
	 */
	@Override
	public String getText(Object object) {
		// A null or empty name falls back to the type label, the same as for any other element.
		if (object instanceof Diagram diagram && diagram.getName() != null && !diagram.getName().isEmpty()) {
			return diagram.getName();
		}
		return getString("_UI_" + ((EObject) object).eClass().getName() + "_type");
	}

	/**
	 * This handles model notifications by calling {@link #updateChildren} to update any cached
	 * children and by creating a viewer notification, which it passes to {@link #fireNotifyChanged}.
	 */
	@Override
	public void notifyChanged(Notification notification) {
		// Cached children are updated before viewers hear of the change, so a refresh sees the new
		// children.
		updateChildren(notification);

		Object feature = notification.getFeature();
		// These features change only the label: no content refresh, label update on.
		if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT
				|| feature == DIPackage.Literals.DIAGRAM__NAME
				|| feature == DIPackage.Literals.EDGE__SOURCE
				|| feature == DIPackage.Literals.EDGE__TARGET) {
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), false, true));
			return;
		}
		if (feature == DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN
				|| feature == DIPackage.Literals.DIAGRAM_ELEMENT__LOCAL_STYLE
				|| feature == DIPackage.Literals.EDGE__WAYPOINTS) {
			// These features change the structure under the element: content refresh, no label
			// update.
			fireNotifyChanged(new ViewerNotification(notification, notification.getNotifier(), true, false));
			return;
		}
		// Any other feature is left to the base class.
		super.notifyChanged(notification);
	}

	/**
	 * This adds to the collection {@link org.eclipse.emf.edit.command.CommandParameter}s describing all of the children
	 * that can be created under this object.
	 */
	@Override
	protected void collectNewChildDescriptors(Collection<Object> newChildDescriptors, Object object) {
		super.collectNewChildDescriptors(newChildDescriptors, object);

		// Each descriptor holds its own fresh instance from EcoreUtil.create.
		newChildDescriptors.add
			(createChildParameter
				(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN,
				 EcoreUtil.create(DIPackage.Literals.SHAPE)));

		newChildDescriptors.add
			(createChildParameter
				(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN,
				 EcoreUtil.create(DIPackage.Literals.EDGE)));

		newChildDescriptors.add
			(createChildParameter
				(DIPackage.Literals.DIAGRAM_ELEMENT__LOCAL_STYLE,
				 EcoreUtil.create(DIPackage.Literals.STYLE)));
	}

	/**
	 * The ends that {@link SetFeatureListCommand} names by key are set on the edge's source and
	 * target features.
	 */
	@Override
	protected Command newInsertCommand(EditingDomain domain, Object owner, EObject eOwner, Object feature, Object value) {
		// The keys are compared by identity. Any other feature passes through unchanged.
		if (feature == SetFeatureListCommand.SOURCE) {
			feature = DIPackage.Literals.EDGE__SOURCE;
		} else if (feature == SetFeatureListCommand.TARGET) {
			feature = DIPackage.Literals.EDGE__TARGET;
		}
		return super.newInsertCommand(domain, owner, eOwner, feature, value);
	}

	/**
	 * An edge's points are copies of its waypoints, both ends included, in a new list, so that a
	 * layout cache never holds the model's own points.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Point> computeEdgePoints(Object object, GeometryTransformer layoutCalculator) {
		if (object instanceof Edge edge) {
			// EcoreUtil.copyAll gives new Point objects, and the ArrayList lets the caller add or
			// remove without touching the edge.
			return new ArrayList<>(EcoreUtil.copyAll((List<Point>) edge.eGet(DIPackage.Literals.EDGE__WAYPOINTS)));
		}
		return super.computeEdgePoints(object, layoutCalculator);
	}

	/**
	 * An edge's bend points are its waypoints without the first and the last.
	 */
	@Override
	public List<Point> computeBendPoints(Object object, GeometryTransformer layoutCalculator) {
		if (object instanceof Edge) {
			List<Point> points = computeEdgePoints(object, layoutCalculator);
			// With fewer than three points there is no bend point. For four points, indexes 1 and
			// 2 are returned. The sublist is a view of the fresh copy, not of the model list.
			return points.size() < 3 ? new ArrayList<>() : points.subList(1, points.size() - 1);
		}
		return super.computeBendPoints(object, layoutCalculator);
	}

	/**
	 * Return the resource locator for this item provider's resources.
	 */
	@Override
	public ResourceLocator getResourceLocator() {
		return DIEditPlugin.INSTANCE;
	}

}
