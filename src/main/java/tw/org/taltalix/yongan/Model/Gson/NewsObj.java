/*
 * Describes a news response parsed by Gson: a ResultObj status block plus two lists, Rows and
 * Rows_News, that share the RowsData shape. Each row holds an item's text, dates and picture paths
 * as strings, with contentsGraphic as a list of image strings. The classes only have getters, so
 * instances are read-only once parsed.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsObj {

    /**
     * Both lists use RowsData, so code that renders a row works for either one. Either list is
     * null when its key is missing from the JSON.
     */
    @SerializedName ("Rows")
        private List<RowsData> Rows;
    @SerializedName("Result")
        private ResultObj Result;
    @SerializedName("Rows_News")
        private List<RowsData> Rows_News;

    public ResultObj getResult() {
        return Result;
    }

    public List<RowsData> getRows() {
        return Rows;
    }

    public List<RowsData> getRows_News() {
        return Rows_News;
    }

    public class ResultObj {

        @SerializedName("ResultID")
        private String ResultID;

        @SerializedName("ResultMsg")
        private String ResultMsg;

        /**
         * Here ResultData is plain text, unlike MemberObj, where ResultData is a nested member
         * record.
         */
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
        @SerializedName("ID")        private String ID;
        @SerializedName("NewsPicture")        private String NewsPicture;
        @SerializedName("Subject")        private String Subject;
        @SerializedName("Title")        private String Title;
        @SerializedName("contentsDesc")        private String contentsDesc;
        @SerializedName("Contents")        private String Contents;
        @SerializedName("GraphicDate")        private String GraphicDate;
        @SerializedName("GraphicDesc")        private String GraphicDesc;
        /**
         * The only list field in a row: an empty JSON array gives an empty list, and a missing key
         * gives null.
         */
        @SerializedName("contentsGraphic")        private List<String> contentsGraphic;
        @SerializedName("CreateNewsDate")private String CreateNewsDate;


        public String getID() {
            return ID;
        }

        public String getCreateNewsDate() { return CreateNewsDate; }

        public String getTitle() {
            return Title;
        }

        public List<String> getContentsGraphic() {
            return contentsGraphic;
        }

        public String getContents() {
            return Contents;
        }

        public String getNewsPicture() {
            return NewsPicture;
        }

        public String getGraphicDate() {
            return GraphicDate;
        }

        public String getSubject() {
            return Subject;
        }

        public String getGraphicDesc() {
            return GraphicDesc;
        }

        public String getContentsDesc() {
            return contentsDesc;
        }

    }


}
