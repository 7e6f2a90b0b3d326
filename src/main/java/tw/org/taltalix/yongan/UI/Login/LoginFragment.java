/*
 * Login screen hosted by MemberActivity. Every button click first hides the keyboard. Cancel,
 * forgot-password and register then call back into the host activity, while login checks the two
 * fields and passes them to RegisterP.doLogin behind a non-cancelable loading dialog. The reply
 * arrives in onLogin, which closes that dialog and, on success, stores the member in the
 * AnalyticsApplication singleton and finishes the activity. One subscription list is shared by the
 * dialog, the presenter and onDestroyView, so pending work is cancelled in one place.
 */
package tw.org.taltalix.yongan.UI.Login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.MemberActivity;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterI;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterP;

public class LoginFragment extends Fragment implements RegisterI.View {

    private LoadingDialog loadingDialog;
    private APIsInterface mRetrofitAPIs;
    /**
     * Handed to LoadingDialog and RegisterP in onCreateView; onDestroyView unsubscribes whatever
     * they added.
     */
    private List<Subscription> mSubscription = new ArrayList<>();

    private RegisterP pRegister;

    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ImageView _Cancel;
    private TextView _Forget;
    private TextView _Register;
    private Button _Login;
    private EditText _Account;
    private EditText _Pwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login, container, false);

        loadingDialog = new LoadingDialog(root, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());

        // The presenter reports back through this fragment's RegisterI.View methods, so onLogin
        // runs when doLogin finishes.
        pRegister = new RegisterP(this, mRetrofitAPIs, mSubscription);

        _Cancel = (ImageView) root.findViewById(R.id.btn_cancel);
        _Cancel.setOnClickListener(onClickListener);

        _Forget = (TextView) root.findViewById(R.id.btn_forget);
        _Forget.setOnClickListener(onClickListener);

        _Register = (TextView) root.findViewById(R.id.btn_register);
        _Register.setOnClickListener(onClickListener);

        _Login = (Button) root.findViewById(R.id.btn_login);
        _Login.setOnClickListener(onClickListener);

        _Account = (EditText) root.findViewById(R.id.account_edit);
        _Pwd = (EditText) root.findViewById(R.id.psw_edit);

        return root;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs for every button, so the keyboard closes before any navigation or toast. With
            // nothing focused there is no window token to use, and the hide is skipped.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);  //點擊螢幕關閉鍵盤
            if (getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            switch (v.getId()) {
                case R.id.btn_cancel:
                    ((MemberActivity) getActivity()).onCancel();
                    break;
                case R.id.btn_forget:
                    ((MemberActivity) getActivity()).goForgot();
                    break;
                case R.id.btn_register:
                    ((MemberActivity) getActivity()).goTerms();
                    break;
                case R.id.btn_login:
                    // An empty field stops here with a toast, before the dialog is shown, so no
                    // request is sent and nothing needs closing. Whitespace-only input is not
                    // trimmed and passes.
                    if (_Account.getText().toString().equals("")) {
                        Toast.makeText(getContext(), "請輸入帳號", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (_Pwd.getText().toString().equals("")) {
                        Toast.makeText(getContext(), "請輸入密碼", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    loadingDialog.showNotCancelable();
                    pRegister.doLogin(_Account.getText().toString(), _Pwd.getText().toString());


                    break;
            }
        }
    };

    @Override
    public void onRegister(RegisterObj registerObj) {

    }

    @Override
    public void onLogin(MemberObj memberObj) {
        // Closed first on every path, since the user cannot dismiss the dialog.
        loadingDialog.close();

        if (memberObj != null) {

            // A non-null reply with no name is taken as rejected credentials; a null reply gets
            // the generic error toast instead.
            if (memberObj.getName() == null) {
                Toast.makeText(getContext(), "帳號或密碼錯誤。", Toast.LENGTH_SHORT).show();

            } else {
                AnalyticsApplication.getInstance().setMemberName("Login");
                // The password is read from the field now, at reply time, not copied from the
                // values sent to doLogin.
                AnalyticsApplication.getInstance().setPazzword(_Pwd.getText().toString());

                AnalyticsApplication.getInstance().setMemberObj(memberObj);
                // Finishing the host closes the whole member flow, not just this fragment.
                getActivity().finish();
            }

        } else {
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onForgot(MemberObj memberObj) {

    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
