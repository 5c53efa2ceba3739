/*
 * Checks RelationshipItemProvider, an item for a link between a source and a target end. Five
 * property descriptors with fixed ids read the relationship, the two ends and the visibility
 * flags. The ends swap when isReversed says so, and other ids go to a nested property source.
 * Equality looks at the relationship and compares it by equals or by identity, as useEquals
 * chooses.
 */
package app.diagram;

import static org.junit.jupiter.api.Assertions.*;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.junit.jupiter.api.Test;

class RelationshipItemProviderTest {

    final DiagramFixture f = new DiagramFixture();

    /**
     * Builds a provider for ends src and tgt with no nested source, with isReversed and useEquals
     * fixed to the given flags.
     */
    RelationshipItemProvider link(Object relationship, boolean reversed, boolean equals) {
        return new RelationshipItemProvider(f.adapterFactory, "src", "tgt", null, relationship) {
            @Override
            protected boolean isReversed(Object relationship) {
                return reversed;
            }

            @Override
            protected boolean useEquals() {
                return equals;
            }
        };
    }

    Object get(RelationshipItemProvider p, String id) {
        return ObjectAccess.getProperty(p, p, id);
    }

    @Test
    void descriptorsById() {
        RelationshipItemProvider p = link("r", false, true);
        for (String id : new String[] {"RELATIONSHIP", "SOURCE", "TARGET", "OPPOSITE_VISIBLE", "RELATIONSHIP_VISIBLE"}) {
            // Each descriptor's id is the one it was looked up by.
            assertEquals(id, p.getPropertyDescriptor(p, id).getId(p));
        }
        assertEquals("r", get(p, "RELATIONSHIP"));
        assertEquals("src", get(p, "SOURCE"));
        assertEquals("tgt", get(p, "TARGET"));
        // The opposite end is not visible unless the subclass says so.
        assertEquals(false, get(p, "OPPOSITE_VISIBLE"));
        // Without the last argument, the relationship reads null.
        assertNull(get(new RelationshipItemProvider(f.adapterFactory, "src", "tgt", null), "RELATIONSHIP"));
        EClass a = EcoreFactory.eINSTANCE.createEClass();
        a.setName("A");
        p = new RelationshipItemProvider(f.adapterFactory, "src", "tgt", a, "r");
        // Here the EClass is the nested source, so its name property reads A.
        assertEquals("A", get(p, "name"), "other ids go to the nested property source");
        // Exactly five own descriptors, even for a null object.
        assertEquals(5, new RelationshipItemProvider(f.adapterFactory, "a", "b", null, "r").getPropertyDescriptors(null).size());
    }

    @Test
    void reversedEnds() {
        RelationshipItemProvider p = link("r", true, true);
        // Reversal swaps what SOURCE and TARGET read.
        assertEquals("tgt", get(p, "SOURCE"));
        assertEquals("src", get(p, "TARGET"));
    }

    @Test
    void equality() {
        String r = "r";
        String copy = new String(r);
        // With useEquals, a separate but equal string makes the providers equal, even when their
        // reversal differs, and their hash codes match.
        assertEquals(link(r, false, true), link(copy, true, true));
        assertEquals(link(r, false, true).hashCode(), link(copy, false, true).hashCode());
        // Without useEquals, only the same string instance compares equal.
        assertNotEquals(link(r, false, false), link(copy, false, false));
        assertEquals(link(r, false, false), link(r, false, false));
        assertNotEquals(link(r, false, true), link("s", false, true));
    }
}
