/*
 * Contract between the question screen and its presenter: the presenter fetches an exam for a
 * level type, and the view receives that type and the result.
 */
package tw.org.taltalix.yongan.UI.Question.VP;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;

public interface QuestionI {
    public interface View{
        void onGetQuestion(String type , ExamObj exam);
    }

    public interface Presenter{
        void doGetQuestion(String type);
    }
}
