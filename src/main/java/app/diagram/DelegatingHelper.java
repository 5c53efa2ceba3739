package app.diagram;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

import net.dalvavo.dd.di.provider.DIEditPlugin;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.WrappedException;

/**
 * Plugin helper that works without an OSGi bundle: strings, images and the base URL come from the
 * plugin.properties beside DIEditPlugin. An unknown key throws MissingResourceException, so the
 * plugin falls back to its delegate locators.
 */
public class DelegatingHelper extends EMFPlugin.InternalHelper {

    public DelegatingHelper(Plugin plugin) {
        super(plugin);
    }

    @Override
    public URL getBaseURL() {
        // Cuts after the last slash and keeps it, so relative paths resolve beside the file:
        // a/b/plugin.properties gives a/b/.
        String properties = DIEditPlugin.class.getResource("plugin.properties").toString();
        try {
            return new URL(properties.substring(0, properties.lastIndexOf('/') + 1));
        } catch (IOException exception) {
            throw new WrappedException(exception);
        }
    }

    @Override
    public String getString(String key, boolean translate) {
        // Loaded once on first use and kept for every later key.
        if (resourceBundle == null) {
            try (InputStream inputStream = DIEditPlugin.class.getResourceAsStream("plugin.properties")) {
                resourceBundle = new PropertyResourceBundle(inputStream);
            } catch (IOException exception) {
                // An unreadable file is reported as a missing resource, the same signal as an
                // unknown key.
                throw new MissingResourceException("Missing properties: plugin.properties", getClass().getName(), key);
            }
        }
        return resourceBundle.getString(key);
    }
}
