/*
 * Changes the stacking order of diagram elements by moving them within their parent's children
 * list. They go to the start or end of the list, or to the position of the nearest sibling that
 * passes the factory filter. The static create splits the filtered selection by parent, asks
 * CommandFactory for one command per parent and combines those commands. Each per-parent command
 * finds a target index in prepare through findTargetIndex, then appends one MoveCommand per
 * element in appendMoves. A depth other than the four constants yields no moves, so prepare then
 * returns false.
 */
package app.diagram;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.dalvavo.dd.di.DIPackage;
import net.dalvavo.dd.di.DiagramElement;
import net.dalvavo.emf.common.ecore.EObjectComparators;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.common.command.UnexecutableCommand;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.command.MoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArrangeDepthCommand extends CompoundCommand implements DiagramCommand {

    static final Logger log = LoggerFactory.getLogger(ArrangeDepthCommand.class);

    /**
     * The four depth constants sit at the very bottom of the int range, so they cannot be mistaken
     * for ordinary child indexes.
     */
    public static final int SEND_TO_BACK = Integer.MIN_VALUE;

    public static final int SEND_BACKWARD = SEND_TO_BACK + 1;

    public static final int BRING_FORWARD = SEND_TO_BACK + 2;

    public static final int BRING_TO_FRONT = SEND_TO_BACK + 3;

    protected static final String LABEL = "ArrangeDepthCommand";

    protected static final String DESCRIPTION = "ArrangeDepthCommand";

    protected EditingDomain editingDomain;

    protected Object context;

    protected EObject owner;

    protected Collection<?> elements;

    protected int depth;

    /**
     * Elements with different parents need separate moves. Each pass therefore takes one remaining
     * element, gathers every remaining sibling under the same parent and removes that batch before
     * the next pass.
     */
    public static Command create(EditingDomain domain, Object context, Object owner, Collection<?> elements, int depth) {
        Collection<?> filtered = CommandFactory.filter(domain, ArrangeDepthCommand.class, elements);
        CompoundCommand cc = new CompoundCommand();
        int loopCount = 0;
        while (!filtered.isEmpty()) {
            // A pass that removes nothing repeats with the same element. This cap turns that case
            // into an unexecutable result after more than 10,000 passes, instead of looping
            // forever.
            if (loopCount > 10000) {
                log.warn("trials count exceeds the limit.");
                cc.dispose();
                return UnexecutableCommand.INSTANCE;
            }
            Object element = filtered.iterator().next();
            // A single non-diagram element makes the whole request unexecutable, and the partly
            // built compound is disposed.
            if (!(element instanceof DiagramElement)) {
                log.warn("collection contains non-diagram element. {}", element);
                cc.dispose();
                return UnexecutableCommand.INSTANCE;
            }
            DiagramElement parent = ((DiagramElement) element).getParent();
            List<DiagramElement> sorted = new ArrayList<>();
            // Siblings are gathered in the parent's current child order, before the comparator
            // sort.
            for (DiagramElement child : parent.getChildren()) {
                if (filtered.contains(child)) {
                    sorted.add(child);
                }
            }
            if (!sorted.isEmpty()) {
                if (sorted.size() > 1) {
                    sorted.sort(EObjectComparators.defaultComparator());
                }
                CommandArguments args = new CommandArguments(context, parent, null, sorted, depth);
                // Per-parent commands that cannot execute are dropped, and the rest of the
                // compound is kept.
                cc.appendIfCanExecute(CommandFactory.createCommand(domain, ArrangeDepthCommand.class, args));
                // removeAll needs the filtered collection to be modifiable.
                filtered.removeAll(sorted);
            }
            loopCount++;
        }
        // unwrap gives UnexecutableCommand when no batch was kept, the lone command when exactly
        // one was kept, and the compound otherwise.
        return cc.unwrap();
    }

    public ArrangeDepthCommand(EditingDomain domain, Object context, EObject owner, Collection<?> elements, int depth) {
        super(LABEL, DESCRIPTION);
        this.editingDomain = domain;
        this.context = context;
        this.owner = owner;
        this.elements = elements;
        this.depth = depth;
    }

    public EditingDomain getDomain() {
        return editingDomain;
    }

    public Object getContext() {
        return context;
    }

    public EObject getOwner() {
        return owner;
    }

    public Collection<?> getElements() {
        return elements;
    }

    public int getDepth() {
        return depth;
    }

    @Override
    protected boolean prepare() {
        // The owner must be a DiagramElement and there must be elements. Otherwise nothing is
        // appended and the command cannot execute.
        if (!DIPackage.Literals.DIAGRAM_ELEMENT.isInstance(owner) || elements == null || elements.isEmpty()) {
            return false;
        }
        Collection<?> filtered = filter(elements);
        arrange(depth, filtered);
        // CompoundCommand.prepare returns false when no move was appended, for example when the
        // target index was -1.
        return super.prepare();
    }

    protected void arrange(int depth, Collection<?> filtered) {
        @SuppressWarnings("unchecked")
        List<Object> containments = (List<Object>) owner.eGet(DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN);
        int targetIndex = findTargetIndex(depth, containments, filtered);
        if (targetIndex >= 0) {
            appendMoves(containments, filtered, targetIndex);
        }
    }

    protected Collection<?> filterElement(Object element) {
        // A non-empty result means that the sibling itself passes the same filter. findTargetIndex
        // uses this to tell anchor siblings from siblings it steps over.
        return filter(Collections.singleton(element));
    }

    protected Collection<?> filter(Collection<?> elements) {
        return CommandFactory.filter(editingDomain, ArrangeDepthCommand.class, elements);
    }

    protected int findTargetIndex(int depth, List<?> containments, Collection<?> filtered) {
        switch (depth) {
        // Returns 0 at once when the first child is filtered out. Otherwise it returns the first
        // index whose child's filtered form is found in the list, which is also 0 when the filter
        // keeps the first child as it is.
        case SEND_TO_BACK:
            for (int index = 0; index < containments.size(); index++) {
                Collection<?> others = filterElement(containments.get(index));
                if (index == 0 && others.isEmpty()) {
                    return 0;
                }
                if (firstIndexOf(containments, others) >= 0) {
                    return index;
                }
            }
            break;
        case SEND_BACKWARD:
            // The target is the position of the nearest earlier sibling that survives the filter,
            // found by stepping back from just before the first selected element; it is 0 when
            // every earlier sibling is filtered out. With children A, B, C, D, selection C and B
            // surviving, the target is 1. A selection already at index 0 gives -1 and no moves.
            int forwardIndex = firstIndexOf(containments, filtered);
            if (forwardIndex > 0) {
                int startIndex = forwardIndex - 1;
                for (int index = startIndex; index >= 0; index--) {
                    Collection<?> others = filterElement(containments.get(index));
                    if (index == 0 && others.isEmpty()) {
                        return 0;
                    }
                    int otherIndex = firstIndexOf(containments, others);
                    if (otherIndex >= 0) {
                        return otherIndex;
                    }
                }
            }
            break;
        case BRING_FORWARD:
            // Mirror of SEND_BACKWARD: stepping forward from just after the last selected element,
            // the target is the nearest later sibling that survives the filter. It is the last
            // index when every later sibling is filtered out, and a selection that is already last
            // gives -1.
            int backwardIndex = lastIndexOf(containments, filtered);
            if (backwardIndex >= 0 && backwardIndex < containments.size() - 1) {
                int endIndex = containments.size() - 1;
                for (int index = backwardIndex + 1; index <= endIndex; index++) {
                    Collection<?> others = filterElement(containments.get(index));
                    if (index == endIndex && others.isEmpty()) {
                        return endIndex;
                    }
                    int otherIndex = lastIndexOf(containments, others);
                    if (otherIndex >= 0) {
                        return otherIndex;
                    }
                }
            }
            break;
        case BRING_TO_FRONT:
            // Scans from the end. A filtered-out last child gives the last index directly;
            // otherwise the result is the first index from the end whose child's filtered form is
            // in the list.
            int lastIndex = containments.size() - 1;
            for (int index = lastIndex; index >= 0; index--) {
                Collection<?> others = filterElement(containments.get(index));
                if (index == lastIndex && others.isEmpty()) {
                    return lastIndex;
                }
                if (lastIndexOf(containments, others) >= 0) {
                    return index;
                }
            }
            break;
        }
        return -1;
    }

    protected void appendMoves(List<?> containments, Collection<?> filtered, int targetIndex) {
        int index = targetIndex;
        // With children A, B, C, D, BRING_TO_FRONT of A and B has target 3. A (at 0) moves to 3
        // and the index stays 3, then B moves to 3, giving C, D, A, B. SEND_TO_BACK of C and D has
        // target 0. C goes to 0 and the index becomes 1, then D goes to 1, giving C, D, A, B.
        for (Object value : filtered) {
            append(MoveCommand.create(editingDomain, owner, DIPackage.Literals.DIAGRAM_ELEMENT__CHILDREN, value, index));
            // elements that sat at or after the target shift the next insert position
            if (containments.indexOf(value) >= index) {
                index++;
            }
        }
    }

    /**
     * Returns the largest position in the list of any of the elements, or -1 when none is present
     * or elements is empty.
     */
    static int lastIndexOf(List<?> list, Collection<?> elements) {
        int result = -1;
        for (Object element : elements) {
            int index = list.indexOf(element);
            if (index >= 0 && result < index) {
                result = index;
            }
        }
        return result;
    }

    /**
     * Returns the smallest position in the list of any of the elements, or -1 when none is present
     * or elements is empty. An absent element seen before any match leaves the result at -1, so a
     * later match still replaces it.
     */
    static int firstIndexOf(List<?> list, Collection<?> elements) {
        int result = -1;
        for (Object element : elements) {
            int index = list.indexOf(element);
            if ((index >= 0 && result > index) || result < 0) {
                result = index;
            }
        }
        return result;
    }
}
