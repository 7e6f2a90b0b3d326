package tw.org.taltalix.yongan.UI.Popular;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.bumptech.glide.Glide;

import pl.droidsonroids.gif.GifImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;

/**
 * One page of the picture pager, showing a single image path under the fixed media host.
 */
public class PicFragment extends Fragment {
    private NetworkImageView _Img;
    private GifImageView _Gif;
    private Drawable GifDrawable;
    private ImageLoader imageLoader;
    private String url;
    /**
     * The shared image loader comes from the application singleton, so that instance must exist
     * before this fragment is built.
     */
    public PicFragment() {
        imageLoader = AnalyticsApplication.getInstance().getImageLoader();
    }
    public static PicFragment newInstance() {
        PicFragment fragment = new PicFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system rebuilds, after a rotation say, gets back the path it was given.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pic, container, false);
        _Img=view.findViewById(R.id.bg_img);
        _Gif=view.findViewById(R.id.gif_img);
        // setData, or the saved state, must give url before this view is created, because it is
        // read here. Any path containing "gif" goes to Glide and the GIF view. Everything else goes
        // to the network view, which shows ic_news_empty if loading fails.
        if(url.contains("gif")){
            // Both branches set both visibilities, so exactly one of the two views is ever shown.
            _Gif.setVisibility(View.VISIBLE);
            _Img.setVisibility(View.GONE);
            myLog.showLog("picurl","AA+https://media.example"+url);
            Glide.with(getActivity()).load("https://media.example"+url).into(_Gif);
        }else{
            _Gif.setVisibility(View.GONE);
            _Img.setVisibility(View.VISIBLE);
            _Img.setErrorImageResId(R.drawable.ic_news_empty);
            _Img.setImageUrl("https://media.example"+url, imageLoader);
        }

        return view;
    }

    public void setData(String s) {
        url=s;
    }
}
