/*
 * Creates this holder, whose constructor installs a DelegatingHelper, when DIEditPlugin reports no
 * implementation.
 */
package app.diagram;

import net.dalvavo.dd.di.provider.DIEditPlugin;

public class DiagramEditPluginHolder extends DIEditPlugin.EclipsePluginImpl {

	public DiagramEditPluginHolder() {
        this.helper = new DelegatingHelper(this);
	}

	public static void ensureCreated() {
		Object anImplementation = DIEditPlugin.getImplementation();
		// Nothing is created once getImplementation returns non-null, so repeated calls are
		// harmless.
		if (anImplementation == null) {
			new DiagramEditPluginHolder();
		}
	}
}
