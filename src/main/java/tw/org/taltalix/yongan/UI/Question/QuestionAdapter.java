/*
 * Pager adapter that creates one QuestionPagerFragment per exam question from the list given to
 * setData. When a page is instantiated, it is given a click listener that maps the three answer
 * cards to choices "1" to "3". The listener reports the choice and the page position to the
 * QuestionAdapterListener, if one is set.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.R;

public class QuestionAdapter  extends FragmentPagerAdapter {
    private QuestionAdapterListener questionAdapterListener;
    private Gson myGson = new Gson();
    /**
     * Starts empty, so the pager shows no pages until setData is called.
     */
    private List<ExamObj.Exam> data =new ArrayList<>();

    public QuestionAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Page numbers shown to the user are 1-based, and each question is passed as JSON.
        return QuestionPagerFragment.newInstance(""+(position+1),myGson.toJson(data.get(position)));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The superclass may return an existing fragment for this position, so the listener is
        // attached on every instantiation, not only in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        ((QuestionPagerFragment)fragment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (questionAdapterListener != null) {
                    switch (v.getId()){
                        case R.id.ans_card1:
                            questionAdapterListener.onClick("1" ,position);
                            break;
                        case R.id.ans_card2:
                            questionAdapterListener.onClick("2",position);
                            break;
                        case R.id.ans_card3:
                            questionAdapterListener.onClick("3",position);
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    public void setData(List<ExamObj.Exam> data) {
        // Keeps the caller's list itself rather than a copy, then tells the pager to rebuild its
        // page count.
        this.data=data;
        notifyDataSetChanged();
    }

    public interface QuestionAdapterListener {
        void onClick(String Choose  , Integer position);
    }
    public void setOnQuestionAdapterListener(QuestionAdapterListener questionAdapterListener) {
        this.questionAdapterListener = questionAdapterListener;

    }
}
