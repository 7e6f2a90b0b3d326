// Stand-in for Sceneform's NodeParent: something nodes can be attached to.
package com.google.ar.sceneform;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NodeParent {
    private final List<Node> children = new ArrayList<>();

    void addChild(Node child) {
        children.add(child);
    }

    void collectViews(List<View> views) {
        for (Node child : children) {
            child.collectViews(views);
        }
    }
}
