// Stand-in for Sceneform's PlaneDiscoveryController: the hint asking the user to move the phone.
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {
    private final View handView;

    PlaneDiscoveryController(View handView) {
        this.handView = handView;
    }

    public void hide() {
        handView.setVisibility(View.GONE);
    }
}
