/*
 * Hosts a quiz run: it parses the exam JSON from its arguments and feeds the question list to a
 * QuestionAdapter inside a custom view pager. Each answer is written into the parsed exam object.
 * The pager then moves to the next page, and after the last question the whole exam, with the
 * user's answers, is sent as JSON to QuestionActivity.goScore with the level type.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import tw.org.taltalix.yongan.Model.CustomScrollViewPager;
import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.R;

public class QuestionFragment extends Fragment {

    private String type ;
    private Gson myGson = new Gson();
    private String stringData;
    private ExamObj obj;
    private QuestionAdapter mQuestionAdapter;
    private CustomScrollViewPager _Viewpager;


    public static QuestionFragment newInstance(String type,String data) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",data);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
            stringData = getArguments().getString("data");
            // obj stays null when there are no arguments, and onCreateView would then fail on
            // getRows_Exam.
            obj = myGson.fromJson(stringData,ExamObj.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question, container, false);

        _Viewpager = (CustomScrollViewPager)view.findViewById(R.id.viewpager);
        mQuestionAdapter = new QuestionAdapter(getChildFragmentManager());
        mQuestionAdapter.setData(obj.getRows_Exam());
        mQuestionAdapter.setOnQuestionAdapterListener(new QuestionAdapter.QuestionAdapterListener() {
            @Override
            public void onClick(String Choose, Integer position) {
                // The choice is stored on the exam's own question entry, so the serialized exam
                // later carries every answer.
                obj.getRows_Exam().get(position).setUserAnswer(Choose);
                // With 10 questions, answering on page index 9 gives 9 + 1 < 10, which is false,
                // so scoring starts instead of advancing.
                if (_Viewpager.getCurrentItem()+1 < mQuestionAdapter.getCount()) {
                    Log.e("qqqqqqq", Choose);
                    _Viewpager.setCurrentItem(_Viewpager.getCurrentItem()+1);
                }
                else {
                    ((QuestionActivity) getActivity()).goScore(type, myGson.toJson(obj));
                }
            }
        });
        _Viewpager.setAdapter(mQuestionAdapter);
        return view;
    }
}
