/*
 * Describes a traffic response parsed by Gson as nested levels beside the ResultObj status block.
 * Rows_Traffic holds RowsData entries, each with a TrafficType string and a contentMaster list.
 * Each ContentObj in that list has a Subject and a TrafficContents with a title and description.
 * Callers walk the levels in that order and check each list and object for null, since a missing
 * key leaves that field unset.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrafficObj {

    @SerializedName("Rows_Traffic")
    private List<RowsData> Rows_Traffic;

    @SerializedName("Result")
    private ResultObj Result;

    public ResultObj getResult() {
        return Result;
    }

    public List<RowsData> getRows_Traffic() {
        return Rows_Traffic;
    }

    public class ResultObj {

        @SerializedName("ResultID")
        private String ResultID;

        @SerializedName("ResultMsg")
        private String ResultMsg;

        @SerializedName("ResultData")
        private String ResultData;

        public String getResultID() {
            return ResultID;
        }

        public String getResultMsg() {
            return ResultMsg;
        }

        public String getResultData() {
            return ResultData;
        }
    }

    public class RowsData {

        @SerializedName("contentMaster")
        private List<ContentObj> contentMaster;

        @SerializedName("TrafficType")
        private String TrafficType;

        public String getTrafficType() {
            return TrafficType;
        }

        public List<ContentObj> getContentMaster() {
            return contentMaster;
        }
    }

    public class ContentObj {

        @SerializedName("Subject")
        private String Subject;

        /**
         * The field and its type share the name TrafficContents. The simple name in the getter's
         * return type still means the type, because Java looks up types and fields separately.
         */
        @SerializedName("TrafficContents")
        private TrafficContents TrafficContents;

        public String getSubject() {
            return Subject;
        }

        public TrafficContents getTrafficContents() {
            return TrafficContents;
        }
    }

    public class TrafficContents {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;


        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
