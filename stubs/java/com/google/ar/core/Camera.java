// Stand-in for ARCore's Camera: the device camera's tracking state and pose in one frame.
package com.google.ar.core;

public class Camera {
    private final TrackingState trackingState;
    private final Pose pose;

    Camera(TrackingState trackingState, Pose pose) {
        this.trackingState = trackingState;
        this.pose = pose;
    }

    public TrackingState getTrackingState() {
        return trackingState;
    }

    public Pose getPose() {
        return pose;
    }
}
