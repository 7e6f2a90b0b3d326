// Stand-in for Sceneform's FrameTime: handed to update listeners once per frame (the app reads nothing from it).
package com.google.ar.sceneform;

public class FrameTime {
}
