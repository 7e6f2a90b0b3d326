// Stand-in for Sceneform's PlaneRenderer: no planes are detected here, so there are none to draw either way.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {
    public void setEnabled(boolean enabled) {
    }
}
