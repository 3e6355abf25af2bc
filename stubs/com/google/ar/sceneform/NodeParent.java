// Stand-in for Sceneform's com.google.ar.sceneform.NodeParent (Sceneform is not served by any
// registry): something nodes can be children of (a Node or the Scene).
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    /** The direct children, in the order they were added. */
    public final List<Node> getChildren() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    /** Same as child.setParent(this). */
    public final void addChild(Node child) {
        child.setParent(this);
    }

    /** Same as child.setParent(null) when child is a direct child; otherwise nothing. */
    public final void removeChild(Node child) {
        if (children.contains(child)) {
            child.setParent(null);
        }
    }

    /** Depth-first search of the descendants by name; null if none. */
    public Node findByName(String name) {
        for (Node child : getChildren()) {
            if (name.equals(child.getName())) {
                return child;
            }
            Node found = child.findByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    void addChildInternal(Node child) {
        children.add(child);
    }

    void removeChildInternal(Node child) {
        children.remove(child);
    }
}
