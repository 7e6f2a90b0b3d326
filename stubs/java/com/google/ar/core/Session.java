// Stand-in for ARCore's Session on a device held still: while resumed the camera tracks, at the world origin.
package com.google.ar.core;

public class Session {
    TrackingState trackingState = TrackingState.PAUSED;

    public void resume() {
        trackingState = TrackingState.TRACKING;
    }

    public void pause() {
        trackingState = TrackingState.PAUSED;
    }

    public Frame update() {
        return new Frame(new Camera(trackingState, Pose.IDENTITY));
    }

    /** The plain renderer here shows anchored views without placing them, so the pose isn't kept. */
    public Anchor createAnchor(Pose pose) {
        return new Anchor(this);
    }
}
