/*
 * Checks how DIEditPlugin resolves UI strings before and after DiagramEditPluginHolder installs
 * itself as the plugin implementation.
 */
package net.dalvavo.dd.di.provider;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.DiagramEditPluginHolder;

import java.util.MissingResourceException;

import org.junit.jupiter.api.Test;

class DIEditPluginTest {

    @Test
    void stringsBeforeAndAfterEnsureCreated() {
        DIEditPlugin p = DIEditPlugin.INSTANCE;
        assertEquals("Shape", p.getString("_UI_Shape_type"));
        DiagramEditPluginHolder.ensureCreated();
        DIEditPlugin.EclipsePluginImpl impl = DIEditPlugin.getImplementation();
        assertInstanceOf(DiagramEditPluginHolder.class, impl);
        // A second call keeps the first holder, as the assertSame after it shows.
        DiagramEditPluginHolder.ensureCreated();
        assertSame(impl, DIEditPlugin.getImplementation());
        assertSame(impl, p.getPluginResourceLocator());
        assertEquals("Edge", p.getString("_UI_Edge_type"));
        assertEquals("Style", impl.getString("_UI_Style_type"));
        assertEquals("EClass", p.getString("_UI_EClass_type"));
        // The implementation alone lacks the EClass string the plugin found just above, so the
        // plugin searches beyond its implementation; a key known nowhere still throws.
        assertThrows(MissingResourceException.class, () -> impl.getString("_UI_EClass_type"));
        assertThrows(MissingResourceException.class, () -> p.getString("_UI_Nobody_has_this"));
    }
}
