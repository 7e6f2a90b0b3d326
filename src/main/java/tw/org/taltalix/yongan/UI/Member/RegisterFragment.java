/*
 * Shows the sign-up form: a RecyclerView driven by EditAdapter holds the input fields, five radio
 * buttons pick a place, and Next checks the fields before RegisterP sends the registration. The
 * fragment is the RegisterI.View, so the presenter reports back through onRegister and, after a
 * successful registration, onLogin. onLogin logs in with the same account and password read again
 * from the adapter. One Subscription list is created here and handed to both LoadingDialog and
 * RegisterP. The loading dialog shown before the request is closed only in those two callbacks.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterI;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterP;

public class RegisterFragment extends Fragment implements RegisterI.View {

	private RegisterP pRegister;
	/**
	 * Shared with LoadingDialog and RegisterP; the presenter appends each request's Subscription
	 * to this same list.
	 */
	private List<Subscription> mSubscription = new ArrayList<>();
	private APIsInterface mRetrofitAPIs;
	private LoadingDialog loadingDialog;
	private EditAdapter editAdapter;
	/**
	 * Holds the chosen place tag, 1 to 5, from the radio buttons; it stays 0 if none is tapped,
	 * and it is sent unchanged as the cityID.
	 */
	private Integer place = 0;

	private RecyclerView _RCView;
	private RadioButton _Place1, _Place2, _Place3, _Place4, _Place5;
	private Button _Cancel, _Next;
	private ImageView _Bg;

	public static RegisterFragment newInstance() {
		return new RegisterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register, container,
				false);
		// Built before the presenter so both hold the same subscription list instance.
		loadingDialog = new LoadingDialog(view, mSubscription);
		mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
		pRegister = new RegisterP(this, mRetrofitAPIs, mSubscription);

		_RCView = (RecyclerView) view.findViewById(R.id.register_rcview);
		_Bg = (ImageView) view.findViewById(R.id.register_bg);
		_Place1 = (RadioButton) view.findViewById(R.id.btn_place1);
		_Place2 = (RadioButton) view.findViewById(R.id.btn_place2);
		_Place3 = (RadioButton) view.findViewById(R.id.btn_place3);
		_Place4 = (RadioButton) view.findViewById(R.id.btn_place4);
		_Place5 = (RadioButton) view.findViewById(R.id.btn_place5);
		_Cancel = (Button) view.findViewById(R.id.btn_cancel);
		_Next = (Button) view.findViewById(R.id.btn_next);

		// Each tag is the place number that placeListener copies into place.
		_Place1.setOnClickListener(placeListener);
		_Place1.setTag(1);
		_Place2.setOnClickListener(placeListener);
		_Place2.setTag(2);
		_Place3.setOnClickListener(placeListener);
		_Place3.setTag(3);
		_Place4.setOnClickListener(placeListener);
		_Place4.setTag(4);
		_Place5.setOnClickListener(placeListener);
		_Place5.setTag(5);

		resizeBg();

		editAdapter = new EditAdapter();
		// A tap on the question item opens the full-screen text dialog from show(); image taps do
		// nothing on this screen.
		editAdapter.setOnEditAdapterListener(new EditAdapter.EditAdapterListener() {

					@Override
					public void onQClick() {
						RegisterFragment.this.show();
					}

					@Override
					public void onClick(NetworkImageView imgView) {

					}
				});

		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		_RCView.setLayoutManager(layoutManager);
		_RCView.setNestedScrollingEnabled(false);
		_RCView.setAdapter(editAdapter);
		editAdapter.setRegister();

		_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});

		_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = editAdapter.get_Account();
				String password = editAdapter.get_Pwd();
				String passwordConfirm = editAdapter.get_PwdConfirm();
				String pname = editAdapter.get_Name();
				String recommend = editAdapter.get_Recommend();
				String mail = editAdapter.get_Email();
				String age = editAdapter.get_Age();
				Boolean sex = editAdapter.get_Sex();

				// Checks run in a fixed order and stop at the first failure with a toast, so the
				// user sees one message at a time: account, password present, password rule,
				// confirmation match, name, e-mail format, e-mail present.
				if (account.equals("")) {
					Toast.makeText(getContext(), "請輸入帳號",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (password.equals("")) {
					Toast.makeText(getContext(), "請輸入密碼",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The toast states the expected password rule; the check itself is done by
				// AnalyticsApplication.checkPwd.
				if (AnalyticsApplication.getInstance().checkPwd(password) == false) {
					Toast.makeText(getContext(), "請輸入8-16位數字及英文組合密碼",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (!password.equals(passwordConfirm)) {
					Toast.makeText(getContext(), "密碼與密碼確認不符",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (pname.equals("")) {
					Toast.makeText(getContext(), "請輸入姓名",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (AnalyticsApplication.getInstance().isVaildEmailFormat(
						mail) == false) {
					Toast.makeText(getContext(), "E-mail格式錯誤",
							Toast.LENGTH_SHORT).show();

					return;
				}
				if (mail.equals("")) {
					Toast.makeText(getContext(), "請輸入E-mail",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Age is optional; a blank age is sent as 0 so parseInt always gets a digit string
				// in that case.
				if (age.equals("")) {
					age = "0";
				}

				// The user cannot dismiss this dialog, so onRegister or onLogin must close it.
				loadingDialog.showNotCancelable();
				pRegister.doRegister(account, password, pname, recommend, mail,
						Integer.parseInt(age), sex, place);
			}
		});

		return view;
	}

	/**
	 * Sets the background height to width / 128 * 140 in integer math, so the division truncates
	 * first: a 1080-pixel width gives 1080 / 128 = 8, then 8 * 140 = 1120 pixels.
	 */
	private void resizeBg() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		ViewGroup.LayoutParams params_Bg = _Bg.getLayoutParams();
		params_Bg.height = width / 128 * 140;
	}

	/**
	 * Opens a full-screen dialog with a text layout that closes on its cancel button or on a tap
	 * outside.
	 */
	public void show() {
		final Dialog mDialog = new Dialog(getContext(),
				R.style.MyTheme);
		mDialog.setContentView(R.layout.dialog_only_text);
		mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		mDialog.setCanceledOnTouchOutside(true);
		Button dialogBtn = (Button) mDialog.findViewById(R.id.dialog_cancel);
		dialogBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}


	/**
	 * Makes the five buttons act as one group: it records the tapped button's tag as place,
	 * unchecks all five, then checks the tapped one. Tapping _Place3 sets place to 3.
	 */
	private View.OnClickListener placeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			place = (Integer) v.getTag();
			_Place1.setChecked(false);
			_Place2.setChecked(false);
			_Place3.setChecked(false);
			_Place4.setChecked(false);
			_Place5.setChecked(false);
			((RadioButton) v).setChecked(true);
		}
	};

	/**
	 * A resultID of "0" means the account was created, so the same credentials are read back from
	 * the adapter and logged in while the loading dialog stays open. Any other ID shows the
	 * server's message, and a null result shows a generic failure.
	 */
	@Override
	public void onRegister(RegisterObj result) {

		if (result != null) {
			String resultID = result.getResultID();
			switch (resultID) {
			case "0":
				pRegister.doLogin(editAdapter.get_Account(), editAdapter.get_Pwd());
				break;
			default:
				loadingDialog.close();
				Toast.makeText(getContext(), result.getResultMsg(),
						Toast.LENGTH_SHORT).show();
				break;
			}
		} else {
			loadingDialog.close();
			Toast.makeText(getContext(), "註冊失敗" , Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Closes the loading dialog whatever the result. A non-null member is stored in
	 * AnalyticsApplication along with the password, and the activity moves to its success screen.
	 * A null result leaves the user on the form with no message.
	 */
	@Override
	public void onLogin(MemberObj result) {

		loadingDialog.close();
		if (result != null) {
			AnalyticsApplication.getInstance().setMemberName("Login");
			AnalyticsApplication.getInstance().setPazzword(
					editAdapter.get_Pwd());
			AnalyticsApplication.getInstance().setMemberObj(result);
			((MemberActivity) getActivity()).goSuccess();
		}
	}
	/**
	 * Forgot-password results are not used on this screen.
	 */
	@Override
	public void onForgot(MemberObj result) {

	}
}
