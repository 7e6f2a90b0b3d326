// Stand-in for ARCore's Anchor: a fixed place in the world, tracked while its session tracks.
package com.google.ar.core;

public class Anchor {
    private final Session session;

    Anchor(Session session) {
        this.session = session;
    }

    public TrackingState getTrackingState() {
        return session.trackingState;
    }
}
