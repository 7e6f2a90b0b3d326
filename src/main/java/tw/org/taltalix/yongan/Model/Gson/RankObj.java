/*
 * Describes a ranking response parsed by Gson: a ResultObj with ResultID and ResultMsg, and a Rows
 * list whose RowsData entries each hold a name, score, photo path and sequence number as strings.
 * Rows keeps the order of the JSON array, and nothing here sorts it.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RankObj {

    @SerializedName("Rows")
    private List<RowsData> Rows;

    @SerializedName("Result")
    private ResultObj Result;

    public ResultObj getResult() {
        return Result;
    }

    public List<RowsData> getRows() {
        return Rows;
    }

    public class ResultObj {

        @SerializedName("ResultID")
        private String ResultID;

        @SerializedName("ResultMsg")
        private String ResultMsg;

        public String getResultID() {
            return ResultID;
        }

        public String getResultMsg() {
            return ResultMsg;
        }
    }

    public class RowsData {
        @SerializedName("PhotoPath")        private String PhotoPath;
        /**
         * Score is text, so ordering by it needs parsing first: compared as strings, "9" sorts
         * after "10".
         */
        @SerializedName("Score")        private String Score;
        @SerializedName("Name")        private String Name;
        @SerializedName("SequenceNo")        private String SequenceNo;

        public String getSequenceNo() { return SequenceNo; }

        public String getName() {
            return Name;
        }

        public String getScore() {
            return Score;
        }

        public String getPhotoPath() {
            return PhotoPath;
        }
    }


}
