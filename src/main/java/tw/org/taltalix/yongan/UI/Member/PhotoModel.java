/*
 * Epoxy model for the member photo row. bind finds the NetworkImageView, attaches the click
 * listener and loads the image from a fixed host plus the stored path. Once the row is bound,
 * setPath reloads the image at once. The enable flag is only stored and read back.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class PhotoModel extends EpoxyModel<View> {

    private Boolean enable = false;
    private View.OnClickListener onClickListener;
    private String path;
    private ImageLoader imageLoader;

    /**
     * Null until bind runs, so get_Photo returns null before the row is first shown.
     */
    private NetworkImageView _Photo;

    @Override
    public void bind(View view) {
        imageLoader = AnalyticsApplication.getInstance().getImageLoader();

        _Photo = view.findViewById(R.id.info_photo);
        _Photo.setOnClickListener(onClickListener);
        if(path != null){
            _Photo.setImageUrl("https://app.example"+path, imageLoader);
        }
    }

    public PhotoModel setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    public NetworkImageView get_Photo() {
        return _Photo;
    }

    public PhotoModel setEnable(Boolean enable){
        this.enable = enable;
        return this;
    }

    public PhotoModel setPath(String path){
        // Before binding, only the path is kept and bind loads it later. A null path keeps the
        // current image.
        if(_Photo != null && path != null) {
            this._Photo.setImageUrl("https://app.example" + path, imageLoader);
        }
        this.path = path;
        return this;
    }

    public Boolean getEnable() {
        return enable;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_photo_item;
    }
}
