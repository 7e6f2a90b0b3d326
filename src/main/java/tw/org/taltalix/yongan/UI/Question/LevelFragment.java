/*
 * Level picker for the quiz. It shows four level cards, and a tap on one shows a blocking loading
 * dialog and asks the question presenter for that level's exam ("1" to "4"). The presenter answers
 * through onGetQuestion, which closes the dialog and, on a successful result, hands the exam as
 * JSON to QuestionActivity. The subscription list is shared by the loading dialog and the
 * presenter, so both see the same pending requests.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Question.VP.QuestionI;
import tw.org.taltalix.yongan.UI.Question.VP.QuestionP;

public class LevelFragment extends Fragment implements QuestionI.View {

    //Retrofit
    private APIsInterface mRetrofitAPIs;
    /**
     * One shared list holds the in-flight request subscriptions for both the dialog and the
     * presenter.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private QuestionP pQuestion;
    private LoadingDialog loadingDialog;

    private CardView _Leavel1,_Leavel2,_Leavel3,_Leavel4;
    private ImageView _Logo;

    public static LevelFragment newInstance() {
        LevelFragment fragment = new LevelFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_level, container, false);
        // The dialog must exist before any card can be tapped, because the click handler shows it
        // first.
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        // The presenter reports back through this fragment's onGetQuestion.
        pQuestion = new QuestionP(this,mRetrofitAPIs,mSubscription);
        _Leavel1 = (CardView)view.findViewById(R.id.level1);
        _Leavel2 = (CardView)view.findViewById(R.id.level2);
        _Leavel3 = (CardView)view.findViewById(R.id.level3);
        _Leavel4 = (CardView)view.findViewById(R.id.level4);
        _Leavel1.setOnClickListener(onClickListener);
        _Leavel2.setOnClickListener(onClickListener);
        _Leavel3.setOnClickListener(onClickListener);
        _Leavel4.setOnClickListener(onClickListener);
        _Logo = (ImageView)view.findViewById(R.id.Logo);
        resizeBg();

        return view;
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is shown as not cancelable before the request, so the user cannot tap
            // another level while one is loading.
            loadingDialog.showNotCancelable();
            switch (v.getId()){
                case R.id.level1:
                    pQuestion.doGetQuestion("1");
                    break;
                case R.id.level2:
                    pQuestion.doGetQuestion("2");
                    break;
                case R.id.level3:
                    pQuestion.doGetQuestion("3");
                    break;
                case R.id.level4:
                    pQuestion.doGetQuestion("4");
                    break;
                default:
                    // An unknown view id sends no request, so the dialog is closed here or it
                    // would stay up.
                    loadingDialog.close();
                    break;
            }

        }
    };

    @Override
    public void onGetQuestion(String type,ExamObj obj) {
        // The dialog is closed on every reply, including a failed one (null obj).
        loadingDialog.close();
        // The exam is opened only when obj is non-null and its result ID is "0". Any other reply
        // just closes the dialog.
        if (obj != null && obj.getResult().getResultID().equals("0")) {
            Gson myGson = new Gson();
            ((QuestionActivity)getActivity()).goQuestion(type, myGson.toJson(obj));
        }
    }
    private void resizeBg(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//螢幕寬
        // Integer division happens first: 1080 px gives 1080/320 = 3, then 3 × 260 = 780 wide. The
        // height is 780/260 = 3, then 3 × 85 = 255. Any width below 320 gives 0.
        _Logo.getLayoutParams().width = width /320*260;
        _Logo.getLayoutParams().height = _Logo.getLayoutParams().width /260*85;


    }
}
