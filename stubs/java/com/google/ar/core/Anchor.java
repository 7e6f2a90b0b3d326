// Stand-in for ARCore's Anchor: a fixed place in the world, tracked while its session tracks, until detached.
package com.google.ar.core;

public class Anchor {
    private final Session session;
    private boolean detached;

    Anchor(Session session) {
        this.session = session;
    }

    public TrackingState getTrackingState() {
        return detached ? TrackingState.STOPPED : session.trackingState;
    }

    public void detach() {
        detached = true;
    }
}
