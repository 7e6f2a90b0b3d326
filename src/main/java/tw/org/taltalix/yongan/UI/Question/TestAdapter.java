/*
 * Builds the exam results list: one header row with the score, followed by one row per question
 * that shows the correct answer and whether the user got it right.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.content.Context;

import com.airbnb.epoxy.EpoxyAdapter;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;

public class TestAdapter extends EpoxyAdapter{
    private List<TestItemModel> models = new ArrayList<>();

    /**
     * Score comes from comparing each question's correct-answer string with the user's answer
     * string, counting exact matches. The header is added before the item rows so it is always the
     * first row.
     */
    public TestAdapter(Context context , String level , String name , ExamObj data){
        Integer count = 0;
        for(int i = 0 ; i < data.getRows_Exam().size() ; i++){
            ExamObj.Exam exam = data.getRows_Exam().get(i);
            TestItemModel testItemModel = new TestItemModel();
            // The correct answer is a 1-based index stored as a string, so "2" picks
            // getAnswerArray().get(1); a non-numeric value makes Integer.parseInt throw.
            testItemModel.setQuestion((i+1)+"."+exam.getQuestion()).setAns(exam.getAnswerArray().get(Integer.parseInt(exam.getCorretAnswer())-1)).setAnsIndex(exam.getCorretAnswer());
            if(exam.getCorretAnswer().equals(exam.getUserAnswer())){
                count++;
                testItemModel.setRight(true);
            }
            models.add(testItemModel);
        }
        TestTitleModel testTitleModel = new TestTitleModel();
        testTitleModel.setContext(context).setCount(count).setName(name).setType(level);
        addModel(testTitleModel);
        addModels(models);
    }
}
