/*
 * Forwards viewer notifications from the item providers of referenced objects to a target adapter
 * on the objects that refer to them. listenTo registers this listener with each item provider
 * once. Each viewer notification it then receives is passed to forwardNotification, which refires
 * it through the target for every referencing object that carries the target and refers through a
 * tracked feature. dispose unregisters from every provider it registered with.
 */
package net.dalvavo.dd.di.provider;

import diagram.FeatureUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.dalvavo.dd.di.DIPackage;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.UniqueEList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.eclipse.emf.edit.provider.ViewerNotification;
import org.eclipse.uml2.common.util.UML2Util;

/**
 * Listens for changes to objects that are referenced by objects carrying the
 * given adapter, and forwards the viewer notifications to that adapter.
 */
public class InverseReferenceListener implements IDisposable, INotifyChangedListener {
	/**
	 * FastCompare compares by identity, so add returns false for a provider already held and the
	 * listener is not registered twice.
	 */
	private final List<IChangeNotifier> notifiers = new UniqueEList.FastCompare<>();
	/**
	 * Caches the tracked-feature test per feature, so each feature is tested only once.
	 */
	private final Map<EStructuralFeature, Boolean> featureCache = new HashMap<>();
	private final Adapter target;
	
	public InverseReferenceListener(Adapter adapter) {
		// forwardNotification casts the target to IChangeNotifier; the assert checks this only
		// when assertions are enabled.
		assert adapter instanceof IChangeNotifier;
		this.target = Objects.requireNonNull(adapter, "adapter");
	}
	
	public boolean shouldForward(EStructuralFeature feature) {
		return featureCache.computeIfAbsent(feature, InverseReferenceListener::isTrackedFeature);
	}
	
	public void listenTo(AdapterFactory adapterFactory, EObject object) {
		if (adapterFactory.adapt(object, IEditingDomainItemProvider.class) instanceof IChangeNotifier notifier &&
				notifiers.add(notifier)) {
			notifier.addListener(this);
		}
	}
	
	@Override
	public void notifyChanged(Notification notification) {
		if (notification instanceof IViewerNotification viewerNotification) {
			forwardNotification(viewerNotification);
		}
	}

	@Override
	public void dispose() {
		// Removes from the end until the list is empty, so a later listenTo can register again.
		for (int size; (size = notifiers.size()) > 0;) {
			notifiers.remove(size - 1).removeListener(this);
		}
	}

	protected void forwardNotification(IViewerNotification viewerNotification) {
		if (viewerNotification.getElement() instanceof EObject element) {
			for (EStructuralFeature.Setting crossReference : UML2Util.getNonNavigableInverseReferences(element)) {
				// Only referencing objects that carry this same target adapter receive the
				// forwarded notification.
				if (crossReference.getEObject().eAdapters().contains(target) &&
						shouldForward(crossReference.getEStructuralFeature())) {
					// With false and true, the copy asks for a label update of the referencing
					// object and no content refresh.
					ViewerNotification forwardNotification = new ViewerNotification(viewerNotification,
							crossReference.getEObject(), false, true);
					((IChangeNotifier)target).fireNotifyChanged(forwardNotification);
				}
			}
		}
	}
	
	private static boolean isTrackedFeature(EStructuralFeature feature) {
		return FeatureUtil.matches(feature, DIPackage.Literals.DIAGRAM_ELEMENT__MODEL_ELEMENT);
	}
}
