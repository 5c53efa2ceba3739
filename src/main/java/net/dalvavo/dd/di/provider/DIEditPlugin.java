package net.dalvavo.dd.di.provider;

import net.dalvavo.dd.dc.provider.DCEditPlugin;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.provider.EcoreEditPlugin;

/**
 * This is the central singleton for the DI edit plugin.
 */
public final class DIEditPlugin extends EMFPlugin {
    
    /**
     * Keep track of the singleton.
     */
    public static final DIEditPlugin INSTANCE = new DIEditPlugin();
    
    /**
     * Keep track of the singleton.
     */
    private static EclipsePluginImpl implementation;

    /**
     * Create the instance.
     */
    public DIEditPlugin() {
        // The DC and Ecore edit plugins are searched, in that order, for resources this plugin
        // does not define itself.
        super
          (new ResourceLocator [] {
             DCEditPlugin.INSTANCE,
             EcoreEditPlugin.INSTANCE,
           });
    }
    
    /**
     * Returns the singleton instance of the Eclipse plugin.
     */
    @Override
    public ResourceLocator getPluginResourceLocator() {
        // Stays null until the bundle activator has been constructed, so outside a running
        // platform resources come only from the delegate locators.
        return implementation;
    }
    
    /**
     * Returns the singleton instance of the Eclipse plugin.
     * @return the singleton instance.
     */
    public static EclipsePluginImpl getImplementation() {
        return implementation;
    }

    /**
     * Bundle implementation for Eclipse.
     */
    public static class EclipsePluginImpl extends EMFPlugin.EclipsePlugin {
        
        /**
         * Create the instance.
         */
        public EclipsePluginImpl() {
            // The platform constructs this activator, and recording it here is what makes
            // getPluginResourceLocator and getImplementation return non-null.
            implementation = this;
        }

    }
    
}
