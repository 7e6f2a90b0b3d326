/*
 * Shows a single quiz question built from a JSON question object and a 1-based index string passed
 * in its arguments. It fills in the question text and three answer texts, and wires three answer
 * cards to a click listener that the adapter supplies through setOnClickListener. The click
 * listener carries the choice back to the adapter, so the page itself records nothing.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.R;

public class QuestionPagerFragment extends Fragment {

    private String StringData;
    private String index;
    private ExamObj.Exam obj;
    private TextView _Index,_Q,_Ans1,_Ans2,_Ans3;
    private CardView _Card1,_Card2,_Card3;
    /**
     * Supplied from outside and read only when the view is built.
     */
    private View.OnClickListener onClickListener;

    public QuestionPagerFragment() {
        // Required empty public constructor
    }

    public static QuestionPagerFragment newInstance(String index, String Data) {
        QuestionPagerFragment fragment = new QuestionPagerFragment();
        Bundle args = new Bundle();
        args.putString("index",index);
        args.putString("data",Data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            StringData = getArguments().getString("data");
            index = getArguments().getString("index");
            // The JSON is the serialized form of one exam entry, so fields missing from it stay at
            // their default values.
            obj = new Gson().fromJson(StringData,ExamObj.Exam.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_question_pager, container, false);
        _Index = (TextView)view.findViewById(R.id.index);
        // The index shown is the page position plus one, already turned into a string.
        _Index.setText(index);
        _Q = (TextView)view.findViewById(R.id.Q);
        _Q.setText(obj.getQuestion());
        _Card1 = (CardView)view.findViewById(R.id.ans_card1);
        // If no listener was set before the view was built, the card gets null and does not
        // respond to taps.
        _Card1.setOnClickListener(onClickListener);
        _Card2 = (CardView)view.findViewById(R.id.ans_card2);
        _Card2.setOnClickListener(onClickListener);
        _Card3 = (CardView)view.findViewById(R.id.ans_card3);
        _Card3.setOnClickListener(onClickListener);
        _Ans1 = (TextView)view.findViewById(R.id.ans_text1);
        _Ans2 = (TextView)view.findViewById(R.id.ans_text2);
        _Ans3 = (TextView)view.findViewById(R.id.ans_text3);
        // The answer list must hold at least three entries, or get(2) throws
        // IndexOutOfBoundsException.
        _Ans1.setText(obj.getAnswerArray().get(0));
        _Ans2.setText(obj.getAnswerArray().get(1));
        _Ans3.setText(obj.getAnswerArray().get(2));

        return view;
    }
    /**
     * Must be called before onCreateView to have any effect on the cards.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.onClickListener = listener;
    }
}
