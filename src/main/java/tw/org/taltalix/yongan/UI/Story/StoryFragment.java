/*
 * Shows a list of story entries loaded from the server and opens a detail screen when one is
 * tapped. onCreateView builds the loading dialog, the API service and the NewsP presenter around
 * one shared mSubscription list. It then wires a NewsAdapter into the RecyclerView, shows a
 * non-cancelable loading dialog and asks the presenter for stories. The reply comes back through
 * the NewsI.View callbacks, where onStory closes the dialog and then either fills the adapter or,
 * on a null reply, shows a toast and goes back. onDestroyView unsubscribes everything in the
 * shared list.
 */
package tw.org.taltalix.yongan.UI.Story;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Model.Gson.NewsObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.News.NewsAdapter;
import tw.org.taltalix.yongan.UI.News.NewsDetailFragment;
import tw.org.taltalix.yongan.UI.News.VP.NewsI;
import tw.org.taltalix.yongan.UI.News.VP.NewsP;

public class StoryFragment extends Fragment implements NewsI.View {

    private LoadingDialog loadingDialog;
    /**
     * The same list object is handed to LoadingDialog and NewsP, so onDestroyView can cancel
     * whatever they hold in one call.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;

    private RecyclerView _News;
    private NewsAdapter mNewsAdapter;
    private NewsP pNews;
    private NewsObj obj;

    public static StoryFragment newInstance() {
        StoryFragment fragment = new StoryFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);

        // These objects are built on every onCreateView, so a view recreated from the back stack
        // gets a fresh presenter and sends a new request.
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pNews = new NewsP(this, mRetrofitAPIs, mSubscription);

        _News = (RecyclerView) view.findViewById(R.id.news_view);

        mNewsAdapter = new NewsAdapter();

        // The tapped row is turned into a JSON string with Gson, and NewsDetailFragment receives
        // that string rather than the object.
        mNewsAdapter.setOnNewsAdapterListener(new NewsAdapter.NewsAdapterListener() {
            @Override
            public void onClick(NewsObj.RowsData item) {
                //取得 Gson
                Gson mGson = new Gson();
                String json = mGson.toJson(item);

                // getActivity() is cast to Main2Activity without a check, so this fragment must be
                // hosted by Main2Activity for a tap to work.
                NewsDetailFragment mNewsDetailFragment = NewsDetailFragment.newInstance(json, "小故事");
                ((Main2Activity) getActivity()).addBodyFragment(mNewsDetailFragment, "濱海植物園小故事", false);
            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        _News.setLayoutManager(mLinearLayoutManager);//設定垂直模式
        _News.setAdapter(mNewsAdapter);

        // The dialog goes up before the request starts, and onStory closes it on success and on
        // failure alike.
        loadingDialog.showNotCancelable();
        pNews.doGetStory();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //更改toolbar
        FragmentActivity mFragmentActivity = getActivity();
        // The title is reapplied every time this fragment resumes, and only when the host is
        // Main2Activity.
        if (mFragmentActivity instanceof Main2Activity) {
            ((Main2Activity) mFragmentActivity).setTitle("濱海植物園小故事");
        }
    }

    /**
     * Does nothing, because the only request this fragment makes is doGetStory.
     */
    @Override
    public void onNews(NewsObj mNewsObj) {
    }

    @Override
    public void onStory(NewsObj mNewsObj) {
        loadingDialog.close();

        // A null NewsObj counts as a failed request: a toast is shown and onBackPressed leaves
        // this screen.
        if (mNewsObj != null) {
            obj = mNewsObj;
            mNewsAdapter.setData(mNewsObj, "Story");
        } else {
            //提示網路問題，再試一次。
            Toast.makeText(getActivity(),
                    "網路發生錯誤，請再試一次。",
                    Toast.LENGTH_SHORT).show();
            //返回上一頁
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
