/*
 * Checks that InverseReferenceListener forwards a change on a referenced model element to the
 * shape whose label provider it wraps, as a label update. An EClass is a model element of both a
 * shape and an edge. It is renamed while the listener is registered, then renamed again after
 * dispose.
 */
package net.dalvavo.dd.di.provider;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.DiagramFixture;

import java.util.ArrayList;
import java.util.List;

import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.dd.di.Shape;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.util.ECrossReferenceAdapter;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IViewerNotification;
import org.junit.jupiter.api.Test;

class InverseReferenceListenerTest {

    @Test
    void forwardsRenameToReferringShape() {
        DiagramFixture f = new DiagramFixture();
        EPackage pkg = EcoreFactory.eINSTANCE.createEPackage();
        EClass a = EcoreFactory.eINSTANCE.createEClass();
        pkg.getEClassifiers().add(a);
        f.resource.getContents().add(pkg);
        Shape s = DiagramFixture.shape(f.diagram, 0, 0, 1, 1);
        DiagramElement e = DiagramFixture.edge(f.diagram, s, s);
        s.getModelElements().add(a);
        e.getModelElements().add(a);
        f.domain.getResourceSet().eAdapters().add(new ECrossReferenceAdapter());
        // The edge gets its provider too, so the single notification below shows the listener
        // speaks only for s.
        f.provider(e, IItemLabelProvider.class);
        InverseReferenceListener l = new InverseReferenceListener((Adapter) f.provider(s, IItemLabelProvider.class));
        l.listenTo(f.adapterFactory, a);
        // Registering twice for the same object still yields one notification per change.
        l.listenTo(f.adapterFactory, a);
        List<IViewerNotification> seen = new ArrayList<>();
        f.adapterFactory.addListener(n -> {
            // Notifications about the EClass itself are left out, so only forwarded ones are
            // counted.
            if (n instanceof IViewerNotification v && v.getElement() != a) {
                seen.add(v);
            }
        });
        a.setName("A");
        // the edge refers to A as well but carries another provider
        assertEquals(1, seen.size());
        assertSame(s, seen.get(0).getElement());
        assertTrue(seen.get(0).isLabelUpdate());
        assertFalse(seen.get(0).isContentRefresh());
        l.dispose();
        // After dispose, the rename no longer reaches s.
        a.setName("B");
        assertEquals(1, seen.size());
    }
}
