/*
 * Lists the latest news. onCreateView wires a presenter, a loading dialog and a NewsAdapter, then
 * starts the fetch, and the presenter answers through onNews. The presenter and the dialog share
 * one subscription list, and onDestroyView unsubscribes that whole list. Tapping a row serializes
 * it to JSON and pushes a NewsDetailFragment into the host activity.
 */
package tw.org.taltalix.yongan.UI.News;

import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import tw.org.taltalix.yongan.UI.News.VP.NewsI;
import tw.org.taltalix.yongan.UI.News.VP.NewsP;

public class NewsFragment extends Fragment implements NewsI.View{
    /**
     * Shared by reference with the dialog and the presenter, so every request they register can be
     * cancelled from here.
     */
    private List<Subscription> mSubscription=new ArrayList<>();
    private NewsP pNews;
    private RecyclerView _News;
    private NewsAdapter mNewsAdapter;
    private LoadingDialog loadingDialog;
    private APIsInterface mRetrofitAPIs;
    private NewsObj obj;
    public NewsFragment() {
        // Required empty public constructor
    }

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        return fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_news, container, false);
        loadingDialog = new LoadingDialog(view,mSubscription);
        mRetrofitAPIs= APIsBuilder.buildRetrofitService(getContext());

        // Created after the Retrofit service and the list exist, since both are passed to its
        // constructor.
        pNews = new NewsP(this,mRetrofitAPIs,mSubscription);

        _News = (RecyclerView)view.findViewById(R.id.news_view);
        mNewsAdapter = new NewsAdapter();
        // Set before any setData call, because the adapter copies the listener into each model as
        // it builds it.
        mNewsAdapter.setOnNewsAdapterListener(new NewsAdapter.NewsAdapterListener() {
            @Override
            public void onClick(NewsObj.RowsData data) {
                // An empty from keeps the date visible on the detail screen; the cast assumes the
                // host is Main2Activity.
                NewsDetailFragment mNewsDetailFragment = NewsDetailFragment.newInstance(new Gson().toJson(data),"");
                ((Main2Activity)getActivity()).addBodyFragment(mNewsDetailFragment,"最新消息",false);
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        _News.setLayoutManager(linearLayoutManager);
        _News.setAdapter(mNewsAdapter);
        // Not cancelable, so the dialog stays until onNews closes it.
        loadingDialog.showNotCancelable();
        pNews.doGetNews();
        return view;
    }

    @Override
    public void onNews(NewsObj obj) {
        // Closed on both outcomes.
        loadingDialog.close();

        // A null result counts as a network failure: a short toast, then a back press pops this
        // screen.
        if(obj!=null) {
            this.obj=obj;
            mNewsAdapter.setData(obj, "News");
        }else{
            Toast.makeText(getActivity(),"網路發生錯誤，請再試一次。",Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }

    /**
     * Required by the view interface but left empty, since this screen only calls doGetNews.
     */
    @Override
    public void onStory(NewsObj obj) {

    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
