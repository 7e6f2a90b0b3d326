/*
 * Shows one list of content rows as an animated two-column grid. The caller supplies a type and
 * rows through setData before the view is built. The list and type are saved as JSON in the
 * instance state and restored in onCreate. A tap on a "View" row opens a detail fragment inside
 * Main2Activity, and a tap on any other row starts AnimalActivity with the row and type as extras.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.News.NewsDetailFragment;

public class AnimalFragment extends Fragment {
    private RecyclerView _Animal;
    private AnimalAdapter mAnimalAdapter;
    private List<ContentObj.RowsData> data;
    private String type;

    public static AnimalFragment newInstance() {
        return new AnimalFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment the system rebuilds, after a rotation say, gets back the list it was given.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            data = new Gson().fromJson(savedInstanceState.getString("data"), new TypeToken<List<ContentObj.RowsData>>() {}.getType());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putString("data", new Gson().toJson(data));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_animal, container, false);

        _Animal = (RecyclerView) view.findViewById(R.id.animal_view);

        mAnimalAdapter = new AnimalAdapter();
        mAnimalAdapter.setOnAnimalAdapterListener(new AnimalAdapter.AnimalAdapterListener() {
            @Override
            public void onClick(ContentObj.RowsData data) {
                Gson gson = new Gson();
                // The Main2Activity cast holds only when the fragment is hosted there.
                if (type.equals("View")) {
                    NewsDetailFragment mNewsDetailFragment = NewsDetailFragment.newInstance(new Gson().toJson(data), "景點");
                    ((Main2Activity) getActivity()).addBodyFragment(mNewsDetailFragment, "景點精華", false);
                } else {
                    // AnimalActivity reads these two extras: "type" picks its background, and
                    // "data" is parsed back into one row.
                    Intent intent = new Intent(getActivity(), AnimalActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("data", gson.toJson(data));
                    startActivity(intent);
                    // The transition override comes right after startActivity, so it applies to
                    // this launch.
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
                }
            }
        });
        _Animal.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // setFirstOnly(false) runs the fade each time an item is bound, not only on first display.
        // Each fade takes 1000 ms with an overshoot tension of 1.
        AlphaInAnimationAdapter mAlphaInAnimationAdapter = new AlphaInAnimationAdapter(mAnimalAdapter);
        mAlphaInAnimationAdapter.setFirstOnly(false);
        mAlphaInAnimationAdapter.setDuration(1000);
        mAlphaInAnimationAdapter.setInterpolator(new OvershootInterpolator(1f));
        _Animal.setAdapter(mAlphaInAnimationAdapter);

        // The rows must already be set by setData or restored from state by this point, since the
        // adapter iterates them right away.
        mAnimalAdapter.setData(data);

        return view;
    }

    /**
     * Only stores the values. They take effect when the view is next created, so call this before
     * the fragment's view is built.
     */
    public void setData(String type, List<ContentObj.RowsData> datas) {
        this.type = type;
        this.data = datas;
    }
}
