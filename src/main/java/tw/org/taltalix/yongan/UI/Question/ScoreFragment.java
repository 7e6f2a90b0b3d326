/*
 * Score screen for a finished quiz. It parses the answered exam from its arguments, counts answers
 * that match the correct ones, and shows a score image, a message matching the score, and a level
 * badge chosen by type. Share renders the share panel to an image and opens a chooser. A
 * RecyclerView through TestAdapter lists the details, and two buttons swap between the score
 * summary and that detail list by hiding or showing the summary view.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.R;

public class ScoreFragment extends Fragment {

    private ImageView _Logo,_Logo2,_100,_10,_Share,_Close,_Back;
    private String type,stringObj;
    private Gson myGson = new Gson();
    private ExamObj obj;
    private TextView _Text,_LevelText,_Name;
    private RecyclerView _RcView;
    private TestAdapter mTestAdapter;
    private CardView _Level;
    private RelativeLayout _ShareView,_ScoreView;
    private LinearLayout _DetailBtn;


    public static ScoreFragment newInstance(String type ,String json) {
        ScoreFragment fragment = new ScoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        bundle.putString("data",json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            stringObj = getArguments().getString("data");
            // obj stays null without arguments, which the counting loop in onCreateView would not
            // survive.
            obj = myGson.fromJson(stringObj,ExamObj.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_score, container, false);
        _Logo = (ImageView)view.findViewById(R.id.Logo);
        _Logo2 = (ImageView)view.findViewById(R.id.Logo2);
        _Level = (CardView)view.findViewById(R.id.level);
        _LevelText = (TextView)view.findViewById(R.id.level_text);
        _100 = (ImageView)view.findViewById(R.id.score_100);
        _10 = (ImageView)view.findViewById(R.id.score_10);
        _Share = (ImageView)view.findViewById(R.id.share);
        _Close = (ImageView)view.findViewById(R.id.close);
        _Text = (TextView)view.findViewById(R.id.text);
        _Name = (TextView)view.findViewById(R.id.name);
        _Back = (ImageView)view.findViewById(R.id.dialog_cancel);
        _ScoreView = (RelativeLayout) view.findViewById(R.id.main_score_view);
        _DetailBtn = (LinearLayout) view.findViewById(R.id.score_view);
        // The member name comes from the application-wide singleton, so a member object must
        // already be loaded.
        _Name.setText(AnalyticsApplication.getInstance().getMemberObj().getName()+" 同學");
        // Types "1" to "4" map to grade ranges 1-3, 4-6, 7-9 and 10-12. Any other value keeps the
        // layout's default badge.
        switch (type){
            case "1":
                _Level.setCardBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_Level1));
                _LevelText.setText("1-3年級");
                break;
            case "2":
                _Level.setCardBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_Level2));
                _LevelText.setText("4-6年級");
                break;
            case "3":
                _Level.setCardBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_Level3));
                _LevelText.setText("7-9年級");
                break;
            case "4":
                _Level.setCardBackgroundColor(ContextCompat.getColor(getContext(),R.color.color_Level4));
                _LevelText.setText("10-12年級");
                break;
        }
        resizeBg();
        int Score =0;
        // Comparison goes through the correct answer's equals, so an unanswered question (null
        // user answer) counts as wrong.
        for (ExamObj.Exam exam :obj.getRows_Exam()){
            if (exam.getCorretAnswer().equals(exam.getUserAnswer()))
                Score++;
        }
        // A score of 10 or more shows the full-score image. Lower scores pick a drawable by name,
        // so 7 loads "ic_q_score7".
        if (Score>=10){
            _100.setVisibility(View.VISIBLE);
        }else{
            // getIdentifier returns 0 when no such drawable exists.
            Integer ScoreID = getContext().getResources().getIdentifier("ic_q_score"+Score,"drawable",getContext().getPackageName());
            _10.setImageResource(ScoreID);
        }

        // Messages cover 8 and above, 6 or 7, and below 6.
        if(Score>=8){
            _Text.setText("好棒棒！植物園小博士非你莫屬");
        }else if(Score>=6){
            _Text.setText("再加油！有朝一日植物園學霸會是你");
        }else{
            _Text.setText("沒關係！多看多聽遲早你也能得高分");
        }

        _Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        _ShareView = (RelativeLayout) view.findViewById(R.id.share_view);
        _Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is saved to an image first, because the share intent built next is
                // expected to point at that saved image.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(intent,"分享"));
            }
        });
        _RcView = (RecyclerView)view.findViewById(R.id.rcview);
        // The adapter gets the same answered exam to build the per-question detail rows.
        mTestAdapter = new TestAdapter(getContext(),type, AnalyticsApplication.getInstance().getMemberObj().getName(), obj);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        _RcView.setLayoutManager(manager);
        _RcView.setAdapter(mTestAdapter);
        // Turned off so the list scrolls together with its enclosing scroll container.
        _RcView.setNestedScrollingEnabled(false);

        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back shows the score summary again over the details.
                _ScoreView.setVisibility(View.VISIBLE);
            }
        });
        _DetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the summary uncovers the detail list.
                _ScoreView.setVisibility(View.GONE);

            }
        });
        return view;
    }

    private void resizeBg(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;//螢幕寬
        // Uses the same integer arithmetic as the level screen, e.g. 1080 px gives a 780 × 255
        // logo. Logo2 copies the result so both logos match.
        _Logo.getLayoutParams().width = width /320*260;
        _Logo2.getLayoutParams().width = _Logo.getLayoutParams().width;
        _Logo.getLayoutParams().height = _Logo.getLayoutParams().width /260*85;
        _Logo2.getLayoutParams().height = _Logo.getLayoutParams().height;
    }
}
