// Stand-in for Sceneform's Node: a scene graph node that may carry a renderable.
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.sceneform.rendering.ViewRenderable;

import java.util.List;

public class Node extends NodeParent {
    private ViewRenderable renderable;

    public void setParent(NodeParent parent) {
        parent.addChild(this);
    }

    public void setRenderable(ViewRenderable renderable) {
        this.renderable = renderable;
    }

    @Override
    void collectViews(List<View> views) {
        if (renderable != null) {
            views.add(renderable.getView());
        }
        super.collectViews(views);
    }
}
