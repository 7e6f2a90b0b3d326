/*
 * Feeds HomeBannerFragment pages to the home pager from a list of banner rows, giving each page
 * the first image path of its row. An empty list still yields one page, so the pager always has a
 * page before data arrives.
 */
package tw.org.taltalix.yongan.UI.Home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.HomeObj;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<HomeObj.RowsData> data;
    public HomePagerAdapter(FragmentManager fm) {
        super(fm);

        data = new ArrayList<>();

    }

    @Override
    public Fragment getItem(int position) {

        return HomeBannerFragment.newInstance();

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An existing fragment is reused when the FragmentManager already holds one. The image
        // path is therefore set here on every instantiation rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // With no rows the fragment keeps its url unset. Rows without images get "", so only the
        // base URL is requested.
        if(data.size() > 0) {

            if(data.get(position).getContentsGraphic() != null) {

                // For example, a row whose image list is ["a.jpg", "b.jpg"] gives its page
                // "a.jpg".
                if(data.get(position).getContentsGraphic().size() > 0) {

                    ((HomeBannerFragment) fragment).setData(data.get(position).getContentsGraphic().get(0));
                } else {

                    ((HomeBannerFragment) fragment).setData("");
                }
            } else {

                ((HomeBannerFragment) fragment).setData("");
            }
        }


        return fragment;
    }

    @Override
    public int getCount() {
        if(data.size()<1) { return 1;}
        else { return data.size(); }
    }

    public void setData(List<HomeObj.RowsData> data) {
        // The given list is stored as it is and replaces the previous one.
        this.data = data;

        notifyDataSetChanged();
    }
}
