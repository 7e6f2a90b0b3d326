/*
 * Pager adapter for the content screen: page 0 is the map, and pages 1 and 2 are AnimalFragments
 * given the "Plants" and "Animals" rows. Only the map page exists until setData supplies the
 * loaded content and raises the count to three.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import tw.org.taltalix.yongan.Model.Gson.ContentObj;

public class ContentPagerAdapter extends FragmentPagerAdapter {
    private ContentObj obj;
    /**
     * Starts at 1, so before content loads only the map page exists and obj is never read.
     */
    private Integer size = 1;

    public ContentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // 0 is the map page. 1 and 2 are list pages whose rows are set in instantiateItem, not
        // here.
        switch (position) {
            case 0:
                return ContentMapFragment.newInstance();
            case 1:
                return AnimalFragment.newInstance();
            case 2:
                return AnimalFragment.newInstance();
        }
        return null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment the FragmentManager already holds for this position, or one
        // from getItem. Setting rows after that call gives both fresh and reattached fragments the
        // current list.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        switch (position) {
            case 1:
                // obj is non-null here because positions 1 and 2 exist only after setData has
                // stored it.
                for (ContentObj.Rows_Expos rows : obj.getRows_Expos()) {
                    if (rows.getSubjectType().equals("Plants")) {
                        ((AnimalFragment) fragment).setData("Plants", rows.getSubjectContents());
                    }
                }
                break;
            case 2:
                for (ContentObj.Rows_Expos rows : obj.getRows_Expos()) {
                    if (rows.getSubjectType().equals("Animals")) {
                        ((AnimalFragment) fragment).setData("Animals", rows.getSubjectContents());
                    }
                }
                break;
            default:
                break;

        }
        return fragment;
    }

    public void setData(ContentObj obj) {
        this.obj = obj;
        // Once content is loaded, the map, plant and animal pages are all shown
        size = 3;
    }

    @Override
    public int getCount() {
        return size;
    }
}
