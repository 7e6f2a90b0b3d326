/*
 * Gson model for a quiz response: a status block plus a list of questions under "Rows_Exam". Each
 * question carries its text, a list of answer choices and the correct answer as parsed from the
 * server. It also has a user-answer field that a caller can set on the parsed object.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExamObj
{
    @SerializedName("Rows_Exam")
    private List<Exam> Rows_Exam;
    @SerializedName("Result")
    private ResultObj Result;
    public ResultObj getResult()
    {
        return Result;
    }

    public List<Exam> getRows_Exam()
    {
        return Rows_Exam;
    }


    /**
     * Status block: identifier, message and data, all kept as strings.
     */
    public class ResultObj
    {
        @SerializedName("ResultID")
        private String ResultID;
        @SerializedName("ResultMsg")
        private String ResultMsg;
        @SerializedName("ResultData")
        private String ResultData;

        public String getResultID()
        {
            return ResultID;
        }

        public String getResultMsg()
        {
            return ResultMsg;
        }

        public String getResultData()
        {
            return ResultData;
        }
    }

    public class Exam
    {
        @SerializedName("Question")
        private String Question;
        @SerializedName("AnswerArray")
        private List<String> AnswerArray;
        /**
         * The key must stay spelled exactly "CorretAnswer" to match the JSON; the answer is kept
         * as a string, not as an index into AnswerArray.
         */
        @SerializedName("CorretAnswer")
        private String CorretAnswer;
        /**
         * Has no annotation, so Gson matches it by its field name if that key is present;
         * otherwise it stays null until setUserAnswer is called.
         */
        private String UserAnswer;

        public String getQuestion()
        {
            return Question;
        }

        public List<String> getAnswerArray()
        {
            return AnswerArray;
        }

        public String getCorretAnswer()
        {
            return CorretAnswer;
        }

        public String getUserAnswer()
        {
            return UserAnswer;
        }

        public void setUserAnswer(String userAnswer)
        {
            UserAnswer = userAnswer;
        }
    }
}
