/*
 * Shows the terms screen with an agree checkbox and a button. The button moves MemberActivity on
 * to registration only while the box is checked; otherwise it shakes the checkbox. The background
 * image is sized from the screen width with the same formula as RegisterFragment.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import tw.org.taltalix.yongan.R;

public class TermsFragment extends Fragment {

	private ImageView _Bg;
	private CheckBox _Agree;
	private Button _Next;

	public static TermsFragment newInstance() {
		return new TermsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_terms, container, false);

		_Bg = (ImageView) view.findViewById(R.id.forgot_bg);
		_Agree = (CheckBox) view.findViewById(R.id.box_agree);
		_Next = (Button) view.findViewById(R.id.btn_agree);

		resizeBg();

		_Next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the box is unchecked nothing navigates, and the shake animation is the only
				// feedback.
				if(_Agree.isChecked()){
					((MemberActivity) getActivity()).goRegister();
				}else{
					Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
					_Agree.startAnimation(shake);
				}

			}
		});

		return view;

	}

	/**
	 * Height is width / 128 * 140 with integer division; for example, a 720-pixel width gives 5 *
	 * 140 = 700 pixels.
	 */
	private void resizeBg() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;

		ViewGroup.LayoutParams params_Bg = _Bg.getLayoutParams();
		params_Bg.height = width / 128 * 140;
	}
}
