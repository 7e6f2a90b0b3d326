/*
 * Shows one home banner page: a fixed background drawable plus a network image loaded through the
 * application's shared Volley ImageLoader. The image path must be given through setData before the
 * view is created, because onCreateView reads it only once.
 */
package tw.org.taltalix.yongan.UI.Home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class HomeBannerFragment extends Fragment {

	private RelativeLayout _Bg;
	private NetworkImageView _Img;
	private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();

	private String url;
	private Integer index;
	private Integer[] bg = {R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};


	public static HomeBannerFragment newInstance() {
		
		return new HomeBannerFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_banner, container, false);
		
		_Bg = (RelativeLayout) view.findViewById(R.id.home_bg);
		_Img = (NetworkImageView) view.findViewById(R.id.bg_img);
		_Bg.setBackground(getActivity().getResources().getDrawable(bg[0]));

		// The stored path is appended to a fixed base URL. For an empty path, only the base URL is
		// requested.
		_Img.setImageUrl("https://images.example" + url, imageLoader);
		
		return view;
	}
	
	/**
	 * Only stores the path; the image does not change until the view is next created.
	 */
	public void setData(String url) {
		this.url = url;
	}
	
}
