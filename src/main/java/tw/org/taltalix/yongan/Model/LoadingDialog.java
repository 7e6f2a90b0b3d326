/*
 * Shows a progress dialog with a loading animation in the given view's context, and dismisses it
 * on request. The dialog is created lazily and kept in pd, so a call to show while it exists does
 * nothing. close dismisses it and clears pd, so the next show builds a new one. The cancelable
 * variant also cancels the supplied Rx subscriptions when Back is pressed.
 */
package tw.org.taltalix.yongan.Model;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;

public class LoadingDialog {
    private View view;
    private ProgressDialog pd;
    /**
     * Optional; when set, Back in show() unsubscribes these through NetworkRequest before
     * dismissing.
     */
    private List<Subscription> mSubscription;


    public LoadingDialog(View view) {
        this.view = view;
    }

    public LoadingDialog(View view, List<Subscription> subscriptions) {
        this.view = view;
        mSubscription = subscriptions;
    }

    /**
     * Affects only dialogs built after this call; an existing pd keeps the context it was built
     * with.
     */
    public void changeView(View view) {
        this.view = view;
    }

    public void show() {
        if (pd == null) {
            pd = new ProgressDialog(view.getContext(), R.style.MyTheme);
            pd.setProgressDrawable(ContextCompat.getDrawable(view.getContext(), R.color.SECOND_COLOR));

            Window dialogWindow = pd.getWindow();

            // The dialog is shown before setContentView, so its default content is in place and
            // then replaced by dialog_progress.
            pd.show();
            pd.setContentView(R.layout.dialog_progress);
            AVLoadingIndicatorView avi = (AVLoadingIndicatorView) dialogWindow.findViewById(R.id.avi);


            pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    // Reacting only to key-down means one Back press dismisses once, not on both
                    // press and release.
                    if (keyCode == android.view.KeyEvent.KEYCODE_BACK && keyEvent.getAction() == android.view.KeyEvent.ACTION_DOWN) {
                        if (mSubscription != null) {
                            NetworkRequest.unsubscribe(mSubscription);
                        }
                        pd.dismiss();
                    }
                    // Returning false leaves the key to the dialog's default handling as well.
                    return false;
                }
            });
        }
    }

    public void showNotCancelable() {
        if (pd == null) {
            try {
                pd = new ProgressDialog(view.getContext(), R.style.MyTheme);
                Window dialogWindow = pd.getWindow();
                pd.show();
                pd.setContentView(R.layout.dialog_progress);
                AVLoadingIndicatorView avi = (AVLoadingIndicatorView) dialogWindow.findViewById(R.id.avi);
                pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Consuming every key, Back included, stops the user from closing this
                        // dialog; only close() ends it.
                        return true;
                    }
                });
                pd.setCancelable(false);
            } catch (Exception e) {
                // Failures while building or showing are logged here rather than thrown to the
                // caller.
                Log.e("qqqqqq", "error: " + e);
            }
        }
    }

    public void close() {
        if (pd != null) {
            pd.dismiss();
            // Clearing pd lets the next show call build a fresh dialog with the current view's
            // context.
            pd = null;
        }
    }
}
