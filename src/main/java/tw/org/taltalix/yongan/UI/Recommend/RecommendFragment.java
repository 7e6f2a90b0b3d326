/*
 * Screen that explains the referral rewards in two cards, each with a share button. A share button
 * saves its card as an image and then opens a share chooser. The screen titles its host activity
 * when resumed inside Main2Activity.
 */
package tw.org.taltalix.yongan.UI.Recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.R;

public class RecommendFragment extends Fragment {
    private TextView _A;
    private TextView _B1;
    private TextView _B2;

    private ImageView _ShareA;
    private ImageView _ShareB;

    private CardView _CardA;
    private CardView _CardB;

    /**
     * Factory with no arguments; the fragment needs no bundle.
     */
    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);

        _A = (TextView)view.findViewById(R.id.gift_text_a);
        _B1 = (TextView)view.findViewById(R.id.gift_text_b1);
        _B2 = (TextView)view.findViewById(R.id.gift_text_b2);

        _ShareA = (ImageView)view.findViewById(R.id.recommend_share_a);
        _ShareB = (ImageView)view.findViewById(R.id.recommend_share_b);

        _CardA = (CardView)view.findViewById(R.id.recommend_card_a);
        _CardB = (CardView)view.findViewById(R.id.recommend_card_b);

        // The card is saved to an image before the share intent is built and the chooser is
        // started.
        _ShareA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication.getInstance().viewSaveToImage(_CardA);

                Intent shareIntent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });

        // Same flow as card A, but saves card B.
        _ShareB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsApplication.getInstance().viewSaveToImage(_CardB);

                Intent shareIntent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });

        // Must run after all the findViewById calls above, since setView writes to those fields.
        setView();
        return view;
    }

    private void setView(){
        _A.setText(Html.fromHtml("<font color = '#595757'>凡</font><font color = '#f39800'>推薦成功一人</font><font color = '#595757'>玩遊戲，則</font><font color = '#f39800'>隨機贈送</font><font color = '#595757'>一個動物或植物。推薦愈多，獲得的動物或植物種類機率愈高，最高可獲得36種動、植物。</font>"));
        _A.setText("推薦愈多，獲得的稀有動物或植物種類機率愈高。");
        // Font tags colour the first part grey and the reward part orange. The same two-colour
        // pattern is used for the 50-referral line below.
        _B1.setText(Html.fromHtml("<font color = '#595757'>推薦20人以上，還可</font><font color = '#f39800'>獲贈小禮物。</font>"));
        _B2.setText(Html.fromHtml("<font color = '#595757'>推薦50人以上，則可</font><font color = '#f39800'>獲贈大禮物。</font>"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The instanceof check skips hosts that are not Main2Activity and also a null activity,
        // because instanceof is false for null.
        FragmentActivity activity = getActivity();
        if (activity instanceof Main2Activity) {
            ((Main2Activity) activity).setTitle("會員推薦");
        }
    }
}
