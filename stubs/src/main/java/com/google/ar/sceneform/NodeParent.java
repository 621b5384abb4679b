// Stand-in for Sceneform's NodeParent (com.google.ar.sceneform): what holds child nodes.
package com.google.ar.sceneform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class NodeParent {
    final List<Node> children = new ArrayList<>();

    public final void addChild(Node child) {
        child.setParent(this);
    }

    public final List<Node> getChildren() {
        return Collections.unmodifiableList(children);
    }
}
