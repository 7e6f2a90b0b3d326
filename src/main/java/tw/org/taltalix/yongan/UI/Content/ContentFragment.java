/*
 * Loads the exhibit content through the ContentP presenter and shows it in a pager of map, plant
 * and animal pages. A non-cancelable loading dialog stays up until the presenter calls onContent.
 * That callback keeps the loaded object and feeds it to the pager adapter, or backs out on
 * failure. Tapping the map, plant or animal card builds an AnimalFragment from the matching
 * subject rows and has Main2Activity swap it into the body. The loading dialog and the presenter
 * share one subscription list.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Model.CustomScrollViewPager;
import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Content.VP.ContentI;
import tw.org.taltalix.yongan.UI.Content.VP.ContentP;

public class ContentFragment extends Fragment implements ContentI.View {
    private LoadingDialog loadingDialog;
    /**
     * The same list is handed to LoadingDialog and ContentP, so both work on one set of
     * subscriptions.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;
    private ContentP pContent;
    private ContentPagerAdapter mContentPagerAdapter;
    private ContentObj obj;
    private CustomScrollViewPager _Content;
    private CardView _MapCard;
    private CardView _PlantCard;
    private CardView _AnimalCard;
    private ImageView _Map;
    private ImageView _Plant;
    private ImageView _Animal;
    private TextView _MapText;
    private TextView _PlantText;
    private TextView _AnimalText;
    private RelativeLayout _MapRL;
    private RelativeLayout _PlantRL;
    private RelativeLayout _AnimalRL;
    private TextView _Notice;
    /**
     * Remembers the last card tapped. It starts at the map card.
     */
    private Integer selectId = R.id.map_card;

    public static ContentFragment newInstance() {
        return new ContentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        // The dialog, API service and presenter are rebuilt each time the view is created.
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pContent = new ContentP(this, mRetrofitAPIs, mSubscription);

        // initView must run before the listeners below are attached, since it fills the view
        // fields.
        initView(view);

        _MapCard.setOnClickListener(onClickListener);
        _PlantCard.setOnClickListener(onClickListener);
        _AnimalCard.setOnClickListener(onClickListener);

        mContentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        _Content.setAdapter(mContentPagerAdapter);

        _Notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NoticeFragment mNoticeFragment = NoticeFragment.newInstance();
                ((Main2Activity)getActivity()).addBodyFragment(mNoticeFragment, "入園小叮嚀", false);
            }
        });

        // The dialog is shown before the request starts, and onContent closes it.
        loadingDialog.showNotCancelable();
        pContent.doGetContent();

        return view;
    }

    private void initView(View view) {
        _Content = (CustomScrollViewPager) view.findViewById(R.id.content_view);

        _MapCard = (CardView) view.findViewById(R.id.map_card);
        _MapRL = (RelativeLayout) view.findViewById(R.id.map_rl);
        _Map = (ImageView) view.findViewById(R.id.map_img);
        _MapText = (TextView) view.findViewById(R.id.map_text);

        _PlantCard = (CardView) view.findViewById(R.id.plant_card);
        _PlantRL = (RelativeLayout) view.findViewById(R.id.plant_rl);
        _Plant = (ImageView) view.findViewById(R.id.plant_img);
        _PlantText = (TextView) view.findViewById(R.id.plant_text);

        _AnimalCard = (CardView) view.findViewById(R.id.animal_card);
        _AnimalRL = (RelativeLayout) view.findViewById(R.id.animal_rl);
        _Animal = (ImageView) view.findViewById(R.id.animal_img);
        _AnimalText = (TextView) view.findViewById(R.id.animal_text);

        _Notice = (TextView) view.findViewById(R.id.btn_notice);
    }

    /**
     * One listener serves all three cards and tells them apart by view id in select.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            unSelect();
            select(view.getId());
        }
    };

    /**
     * Reads the loaded content object, so it needs onContent to have stored one. In each case,
     * every row whose subject type matches calls setData, so if several match, the last one wins.
     */
    private void select(Integer id) {
        selectId = id;
        switch (selectId) {
            case R.id.map_card:
                // The map card sends its rows as "View", which AnimalFragment handles by opening
                // detail fragments instead of AnimalActivity.
                AnimalFragment mViewFragment = AnimalFragment.newInstance();
                for (ContentObj.Rows_Expos rows : obj.getRows_Expos()) {
                    if (rows.getSubjectType().equals("View")) {
                        mViewFragment.setData("View", rows.getSubjectContents());
                    }
                }
                ((Main2Activity)getActivity()).changeBodyFragment(mViewFragment, "景點精華", false);
                break;
            case R.id.plant_card:
                AnimalFragment mPlanFragment = AnimalFragment.newInstance();
                for (ContentObj.Rows_Expos rows : obj.getRows_Expos()) {
                    if (rows.getSubjectType().equals("Plants")) {
                        mPlanFragment.setData("Plants", rows.getSubjectContents());
                    }
                }
                ((Main2Activity)getActivity()).changeBodyFragment(mPlanFragment, "植物列表", false);
                break;
            case R.id.animal_card:
                AnimalFragment mAnimalFragment = AnimalFragment.newInstance();
                for (ContentObj.Rows_Expos rows : obj.getRows_Expos()) {
                    if (rows.getSubjectType().equals("Animals")) {
                        mAnimalFragment.setData("Animals", rows.getSubjectContents());
                    }
                }
                ((Main2Activity)getActivity()).changeBodyFragment(mAnimalFragment, "動物列表", false);
                break;
            default:
                break;
        }
    }

    private void unSelect() {
        switch (selectId) {

            case R.id.map_card:

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when the host is Main2Activity.
        FragmentActivity activity = getActivity();
        if (activity instanceof Main2Activity) {
            ((Main2Activity)activity).setTitle("展區內容");
        }

    }

    @Override
    public void onContent(ContentObj obj) {
        loadingDialog.close();
        if (obj != null) {
            if (obj.getResult().getResultID().equals("0")) {
                this.obj = obj;
                mContentPagerAdapter.setData(obj);
                // notifyDataSetChanged makes the pager ask getCount again, which goes from 1 to 3
                // once setData has run.
                mContentPagerAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
                getActivity().onBackPressed();
            }
        } else {
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }
}
