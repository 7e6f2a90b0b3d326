// Stand-in for Stetho: the debug bridge can't run here, so starting it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
