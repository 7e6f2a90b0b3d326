/*
 * Static shortcuts: one writes a debug-level log line under a tag, the other shows a short toast.
 */
package tw.org.taltalix.yongan.Model;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class myLog {

    public static void showLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
