/*
 * Shows one content row in full: the JSON row and its type come in through the launching intent,
 * and the layout is filled with a title, an image pager with a page indicator, and HTML text with
 * clickable links. A share button turns the share area into an image before it opens a system
 * chooser with the application's share intent.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class AnimalActivity extends AppCompatActivity {
    private TextView _Back;
    private TextView _Title;
    private TextView _Text;
    private ImageView _BtnShare;
    private LinearLayout _ShareView;
    private ViewPager _ViewPager;
    private PicPagerAdapter mPicPagerAdapter;
    private CircleIndicator _Indicator;
    private ContentObj.RowsData data;
    private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animal);
        Gson gson = new Gson();
        // Both extras come from AnimalFragment: "data" is one RowsData serialized with Gson, and
        // "type" is the subject type of the list it came from. "type" must be present, because
        // equals is called on it.
        String gsonData = getIntent().getStringExtra("data");
        String type = getIntent().getStringExtra("type");
        data = gson.fromJson(gsonData, ContentObj.RowsData.class);

        _Back = (TextView) findViewById(R.id.animal_back);
        _Title = (TextView) findViewById(R.id.title);
        _Text =(TextView) findViewById(R.id.text);
        _BtnShare = (ImageView) findViewById(R.id.btn_share);
        _ShareView = (LinearLayout) findViewById(R.id.share_view);
        // Only plant rows get the plant background; every other type keeps the layout's default.
        if (type.equals("Plants")) {
            _ShareView.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.bg_plant_color));
        }

        _ViewPager = (ViewPager) findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) findViewById(R.id.indicator);

        // The pager adapter gets the row's image path list. AnimalAdapter puts a one-entry list in
        // place of a null one, so rows opened from that list always carry at least one path.
        mPicPagerAdapter = new PicPagerAdapter(getSupportFragmentManager());
        mPicPagerAdapter.setData(data.getContentsGraphic());
        _ViewPager.setAdapter(mPicPagerAdapter);
        // The indicator is attached after the adapter is set, so it can read the page count.
        _Indicator.setViewPager(_ViewPager);

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share view is saved to an image before the share intent is requested from
                // the same application object.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent = AnalyticsApplication.getInstance().getShareIntent(getApplicationContext());
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });

        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        _Title.setText(data.getSubject());
        // The description goes through the application's replacer before HTML parsing.
        // LinkMovementMethod makes the parsed links respond to taps, and they are drawn in the
        // link color.
        String text = AnalyticsApplication.getInstance().replacer(data.getContentsDesc());
        _Text.setText(Html.fromHtml(text));
        _Text.setMovementMethod(LinkMovementMethod.getInstance());
        _Text.setLinkTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_link_text));

    }
}
