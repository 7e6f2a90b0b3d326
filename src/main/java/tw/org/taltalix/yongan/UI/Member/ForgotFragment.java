/*
 * Screen for recovering a forgotten password. onCreateView builds a presenter and a loading dialog
 * that share one subscription list, fills the list view with the account and e-mail form, and
 * wires two buttons: back asks the hosting activity to cancel, and send hides the keyboard, checks
 * that both fields are filled and starts the request. The presenter answers through onForgot,
 * which closes the dialog, shows the server's message and leaves the screen on result 0; the
 * register and login callbacks do nothing here.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterI;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterP;

public class ForgotFragment extends Fragment implements RegisterI.View {
    private RecyclerView _RCView;
    private ImageView _Bg;
    private Button _Send;
    private Button _Back;

    private EditAdapter editAdapter;

    private APIsInterface mRetrofitAPIs;
    /**
     * One list handed to both the loading dialog and the presenter.
     */
    private List<Subscription> mSubscription= new ArrayList<>();
    private RegisterP pRegister;
    private LoadingDialog loadingDialog;

    public static ForgotFragment newInstance() {
        ForgotFragment fragment = new ForgotFragment();
        return fragment;
    }

    public ForgotFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot, container, false);

        loadingDialog = new LoadingDialog(view, mSubscription);

        mRetrofitAPIs= APIsBuilder.buildRetrofitService(getContext());
        pRegister = new RegisterP(this, mRetrofitAPIs, mSubscription);

        _RCView =(RecyclerView) view.findViewById(R.id.forgot_rcview);
        _Bg =(ImageView) view.findViewById(R.id.forgot_bg);
        _Send =(Button) view.findViewById(R.id.btn_send);
        _Back =(Button) view.findViewById(R.id.btn_back);
        resizeBg();

        editAdapter = new EditAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        _RCView.setLayoutManager(layoutManager);
        _RCView.setNestedScrollingEnabled(false);
        _RCView.setAdapter(editAdapter);
        // Creates the account and e-mail models that the send handler reads back later.
        editAdapter.setForgot();

        // Casts the host, so this fragment only works inside MemberActivity.
        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MemberActivity)getActivity()).onCancel();
            }
        });

        _Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm =(InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard only when some view has focus, since the window token
                // comes from that view.
                if (getActivity().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String account = editAdapter.get_Account();
                String email = editAdapter.get_Email();

                // Empty fields stop silently, with no message and no request.
                if(account.equals(""))
                    return;
                if(email.equals(""))
                    return;
                // Non-cancelable so the user cannot dismiss the dialog while the request is
                // pending; onForgot closes it.
                loadingDialog.showNotCancelable();
                pRegister.doForgot(account, email);
            }
        });
        return view;
    }

    private void resizeBg () {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Integer division happens first: a width of 1080 gives 1080/128 = 8, times 140 = 1120 px,
        // about a 128:140 ratio rounded down in steps of 140.
        _Bg.getLayoutParams().height = (width/128)*140;
    }

    @Override
    public void onRegister(RegisterObj data) {

    }

    @Override
    public void onLogin(MemberObj data) {

    }

    @Override
    public void onForgot(MemberObj data) {
        loadingDialog.close();
        if(data!=null) {
            Toast.makeText(getContext(), data.getResultMsg(), Toast.LENGTH_LONG).show();
            // Result ID "0" counts as success and closes the screen; any other ID only shows the
            // server's message.
            if(data.getResultID().equals("0"))
                ((MemberActivity) getActivity()).onCancel();
        }
        else
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
    }
}
