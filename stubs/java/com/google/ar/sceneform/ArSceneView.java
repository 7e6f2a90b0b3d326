// Stand-in for Sceneform's ArSceneView with a plain renderer: while resumed it runs a frame about every 33 ms
// (session update, then the scene's update listeners), and shows the views of the tracked renderables in the
// scene centred over a dark "camera" background.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ar.core.Frame;
import com.google.ar.core.Session;
import com.google.ar.sceneform.rendering.PlaneRenderer;

import java.util.ArrayList;
import java.util.List;

public class ArSceneView extends FrameLayout {
    private static final long FRAME_MILLIS = 33;

    private final Session session = new Session();
    private final Scene scene = new Scene();
    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Frame arFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            arFrame = session.update();
            scene.dispatchUpdate(new FrameTime());
            render();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    public ArSceneView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void resume() {
        session.resume();
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    public void pause() {
        handler.removeCallbacks(frame);
        session.pause();
    }

    public Session getSession() {
        return session;
    }

    public Frame getArFrame() {
        return arFrame;
    }

    public Scene getScene() {
        return scene;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    /**
     * Unlike Sceneform, which draws renderables in 3D at their node poses over the camera image,
     * this stub adds each shown view as an ordinary centred child, and removes views of nodes
     * whose anchors stop tracking on the next frame.
     */
    private void render() {
        List<View> shown = new ArrayList<>();
        scene.collectViews(shown);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!shown.contains(getChildAt(i))) {
                removeViewAt(i);
            }
        }
        for (View view : shown) {
            if (view.getParent() == null) {
                addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
    }
}
