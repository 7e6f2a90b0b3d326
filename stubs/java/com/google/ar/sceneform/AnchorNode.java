// Stand-in for Sceneform's AnchorNode: a node fixed to an anchor, drawn with its children only while the anchor tracks.
package com.google.ar.sceneform;

import android.view.View;

import com.google.ar.core.Anchor;
import com.google.ar.core.TrackingState;

import java.util.List;

public class AnchorNode extends Node {
    private final Anchor anchor;

    public AnchorNode(Anchor anchor) {
        this.anchor = anchor;
    }

    public boolean isTracking() {
        return anchor.getTrackingState() == TrackingState.TRACKING;
    }

    @Override
    void collectViews(List<View> views) {
        if (isTracking()) {
            super.collectViews(views);
        }
    }
}
