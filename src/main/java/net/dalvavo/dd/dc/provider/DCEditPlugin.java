package net.dalvavo.dd.dc.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * This is the central singleton for the DC edit plugin.
 */
public final class DCEditPlugin extends EMFPlugin {

    /**
     * Keep track of the singleton.
     */
    public static final DCEditPlugin INSTANCE = new DCEditPlugin();

    /**
     * Create the instance.
     */
    public DCEditPlugin() {
        // No delegate locators, so a lookup this plugin cannot answer has nothing to fall back on.
        super(new ResourceLocator [] {});
    }

    /**
     * There is no bundle implementation, so resources come from the classpath.
     */
    @Override
    public ResourceLocator getPluginResourceLocator() {
        return null;
    }
}
