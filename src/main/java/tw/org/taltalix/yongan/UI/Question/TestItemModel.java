/*
 * Epoxy model for one graded question row. The adapter fills it through chained setters with the
 * numbered question, the correct answer text, its index and whether the user matched it, and bind
 * copies these into the row's views.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class TestItemModel extends EpoxyModel<View> {
    /**
     * Defaults to false, so any row never passed setRight(true) shows the X mark.
     */
    private Boolean right = false;
    private TextView _Question;
    private TextView _Ans;
    private ImageView _X;

    private String question;
    private String ans;
    private String ansIndex;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Question = (TextView)view.findViewById(R.id.question);
        _Ans = (TextView)view.findViewById(R.id.ans);
        _X = (ImageView)view.findViewById(R.id.x);

        _Question.setText(question);
        // Turns the index "1", "2" or "3" into the letter A, B or C. It overwrites the field, so a
        // later bind sees the letter, matches no branch and keeps it; any other index is shown
        // unchanged.
        if(ansIndex.equals("1")){
            ansIndex = "A";
        }else if(ansIndex.equals("2")){
            ansIndex = "B";
        }else if(ansIndex.equals("3")){
            ansIndex = "C";
        }
        _Ans.setText(ansIndex+"."+ans);

        // X is hidden for a correct answer and shown for a wrong one.
        if(right){
            _X.setVisibility(View.GONE);
        }else{
            _X.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_test_item;
    }

    public TestItemModel setAns(String ans) {
        this.ans = ans;
        return this;
    }

    public TestItemModel setAnsIndex(String ansIndex) {
        this.ansIndex = ansIndex;
        return this;
    }

    public TestItemModel setQuestion(String question){
        this.question = question;
        return this;
    }

    public TestItemModel setRight(Boolean right){
        this.right = right;
        return this;
    }
}
