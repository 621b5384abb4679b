// Stand-in for Sceneform's TransformationSystem (com.google.ar.sceneform.ux): keeps the node that
// gestures move.
package com.google.ar.sceneform.ux;

public class TransformationSystem {
    private TransformableNode selectedNode;

    boolean selectNode(TransformableNode node) {
        selectedNode = node;
        return true;
    }
}
