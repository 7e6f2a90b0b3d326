/*
 * Shows one PicFragment per picture path; setData replaces the paths and each page receives its
 * path when instantiated.
 */
package tw.org.taltalix.yongan.UI.Popular;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PicPagerAdapter extends FragmentPagerAdapter {
    private List<String> data = new ArrayList<>();
    public PicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return PicFragment.newInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the FragmentManager already holds, so the path is
        // set on every call rather than only in getItem.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        ((PicFragment)fragment).setData(data.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }
    public void setData(List<String> data){
        // An empty list gets one empty path, so the pager still shows a single page; the caller's
        // list itself is changed.
        if(data.size()==0){
            data.add("");
        }
        this.data=data;
        notifyDataSetChanged();
    }

}
