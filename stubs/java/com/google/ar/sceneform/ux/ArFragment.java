// Stand-in for Sceneform's ArFragment: holds the AR scene view, running it while the fragment is resumed, and
// the hand hint layout (id sceneform_hand_layout) over it.
package com.google.ar.sceneform.ux;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ar.sceneform.ArSceneView;

public class ArFragment extends Fragment {
    private ArSceneView arSceneView;
    private PlaneDiscoveryController planeDiscoveryController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        arSceneView = new ArSceneView(getContext());
        root.addView(arSceneView);
        FrameLayout handLayout = new FrameLayout(getContext());
        handLayout.setId(getResources().getIdentifier("sceneform_hand_layout", "id", getContext().getPackageName()));
        TextView hint = new TextView(getContext());
        // A plain text stands in for Sceneform's animated hand image.
        hint.setText("Move your phone slowly");
        hint.setTextColor(Color.WHITE);
        handLayout.addView(hint, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.addView(handLayout);
        planeDiscoveryController = new PlaneDiscoveryController(handLayout);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        arSceneView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }
}
