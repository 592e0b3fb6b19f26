/*
 * Tree node that holds leaf nodes and child container nodes in two separate lists, along with a
 * timestamp. findLeaf and findContainer search their own list in a linear scan by type. toString
 * prints the type name followed by both lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends NodeBase {
    public final long timestamp;
    public final ArrayList containers;
    public final ArrayList leaves;

    public TreeNode(int type, long timestamp) {
        super(type, 0);
        this.timestamp = timestamp;
        // Both lists start empty, and nothing in this class adds to them.
        this.leaves = new ArrayList();
        this.containers = new ArrayList();
    }

    /**
     * Returns the first leaf, in list order, whose type matches, or null when none matches; later
     * leaves of the same type are never returned.
     */
    public final LeafNode findLeaf(int type) {
        ArrayList arrayList = this.leaves;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            LeafNode leaf = (LeafNode) arrayList.get(index);
            if (leaf.type == type) {
                return leaf;
            }
        }
        return null;
    }

    /**
     * Searches only the direct child containers, not deeper levels; returns the first match in
     * list order, or null.
     */
    public final TreeNode findContainer(int type) {
        ArrayList arrayList = this.containers;
        int size = arrayList.size();
        for (int index = 0; index < size; index++) {
            TreeNode container = (TreeNode) arrayList.get(index);
            if (container.type == type) {
                return container;
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        // Each element's own toString is used inside the brackets.
        return NodeBase.typeName(this.type) + " leaves: " + Arrays.toString(this.leaves.toArray()) + " containers: " + Arrays.toString(this.containers.toArray());
    }
}
