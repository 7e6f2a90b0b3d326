/*
 * Runs a paged walkthrough built from a ViewPager backed by GuidePagerAdapter, a dot indicator,
 * and Skip, Next and Done buttons. The intent extra keyed "form" picks the page set: when it is
 * present the adapter loads the game pages, otherwise the general ones. Selecting a page switches
 * between showing Skip and the Next group and showing Done. Skip, Done and the back key all go
 * through onBackPressed, which finishes the activity with a slide-out animation.
 */
package tw.org.taltalix.yongan.UI.Guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.R;

public class GuideActivity extends AppCompatActivity {

    private ViewPager _GuidePager;
    private CircleIndicator _Indicator;
    private Button _Skip, _Next, _Done;
    private RelativeLayout _NextLayout;
    private GuidePagerAdapter mGuidePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        String from = getIntent().getStringExtra("form");


        _GuidePager = (ViewPager) findViewById(R.id.guide_viewpager);
        _Indicator = (CircleIndicator) findViewById(R.id.indicator);

        _Skip = (Button) findViewById(R.id.btn_skip);
        _Next = (Button) findViewById(R.id.btn_next);
        _Done = (Button) findViewById(R.id.btn_done);
        _NextLayout = (RelativeLayout) findViewById(R.id.btn_next_layout);

        mGuidePagerAdapter = new GuidePagerAdapter(getSupportFragmentManager());
        _GuidePager.setAdapter(mGuidePagerAdapter);
        _GuidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Pages 0 to 2 show Skip and Next, and any position of 3 or more shows only Done.
                // With the four pages the adapter loads, selecting index 3 (the last page) swaps
                // in Done.
                if(position < 3) {
                    _Skip.setVisibility(View.VISIBLE);
                    _NextLayout.setVisibility(View.VISIBLE);
                    _Done.setVisibility(View.GONE);
                } else {
                    _Skip.setVisibility(View.GONE);
                    _NextLayout.setVisibility(View.GONE);
                    _Done.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Either call appends four page indices and notifies the pager. The indicator is attached
        // only afterwards, once the page count is known.
        if(from != null)
        mGuidePagerAdapter.setGameData();
        else
            mGuidePagerAdapter.setData();
        _Indicator.setViewPager(_GuidePager);


        _Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer currentPage = _GuidePager.getCurrentItem();

                // Next is hidden on the last page, so tapping does not reach this from index 3.
                // ViewPager also clamps an out-of-range item to the last page.
                if(currentPage < 4) {

                    _GuidePager.setCurrentItem(currentPage + 1);
                }
            }
        });

        _Skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        _Done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The transition is overridden right after finish so the exit uses the slide-out-right
        // animation instead of the default one.
        finish();
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_right);
    }
}
