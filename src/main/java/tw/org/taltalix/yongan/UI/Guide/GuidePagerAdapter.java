/*
 * Supplies GuideFragment pages to a ViewPager, one page per entry in a list of page indices that
 * setData or setGameData fills with four values.
 */
package tw.org.taltalix.yongan.UI.Guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Integer> mBannerData;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);

        mBannerData = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {

        return GuideFragment.newInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super.instantiateItem reuses a fragment the FragmentManager already holds and calls
        // getItem only when none exists. The index is therefore assigned here on every
        // instantiation rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        ((GuideFragment) fragment).setIndex(mBannerData.get(position));

        return fragment;
    }

    @Override
    public int getCount() {
        return mBannerData.size();
    }


    public void setData() {


        mBannerData.add(0);
        mBannerData.add(1);
        mBannerData.add(2);
        mBannerData.add(3);



        notifyDataSetChanged();
    }

    public void setGameData(){

        // Entries are appended rather than replaced, so indices 4 to 7 follow any indices already
        // present.
        mBannerData.add(4);
        mBannerData.add(5);
        mBannerData.add(6);
        mBannerData.add(7);
        notifyDataSetChanged();
    }
}
