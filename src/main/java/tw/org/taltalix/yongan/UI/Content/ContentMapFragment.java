/*
 * A page showing a zoomable image with a share button. The button saves the image view to an image
 * through the application object and then offers the share intent in a system chooser.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.ZoomImageView;
import tw.org.taltalix.yongan.R;

public class ContentMapFragment extends Fragment {
    private ImageView _BtnShare;
    private ZoomImageView _ShareView;

    public static ContentMapFragment newInstance() {
        return new ContentMapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_map, container, false);

        _BtnShare = (ImageView) view.findViewById(R.id.btn_share);
        _ShareView = (ZoomImageView) view.findViewById(R.id.share_view);

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is saved before the share intent is requested, the same order
                // AnimalActivity uses.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(intent, "分享"));
            }
        });

        return view;
    }


}
