// Stand-in for Sceneform's ViewRenderable: an Android view shown in the scene; build() inflates it at once.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable {
    private final View view;

    private ViewRenderable(View view) {
        this.view = view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public View getView() {
        return view;
    }

    public static class Builder {
        private Context context;
        private int layoutId;

        public Builder setView(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Because the future is already complete, callers' thenAccept callbacks run at once on the
         * calling thread, not later as with Sceneform's asynchronous loading.
         */
        public CompletableFuture<ViewRenderable> build() {
            return CompletableFuture.completedFuture(new ViewRenderable(LayoutInflater.from(context).inflate(layoutId, null)));
        }
    }
}
