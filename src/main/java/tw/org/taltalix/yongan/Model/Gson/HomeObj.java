/*
 * Gson model for a home screen response with a list of content rows, a status block and an extra
 * message string. Each row holds IDs, a date, a subject, descriptions, a main graphic and a list
 * of extra graphics. Values come only from deserialization, since the classes have getters and no
 * setters, and keys absent from the JSON stay null.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeObj {
    @SerializedName("Rows")
    private List<RowsData> Rows;
    @SerializedName("Result")
    private ResultObj Result;
    /**
     * Read through getExMsg; it is a plain string next to the status block.
     */
    @SerializedName("ExMsg")
    private String ExMsg;

    public List<RowsData> getRows()
    {
        return Rows;
    }

    public ResultObj getResult()
    {
        return Result;
    }

    public String getExMsg()
    {
        return ExMsg;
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

    /**
     * One content row. ID and SeqNo are separate keys, and both are kept as strings.
     */
    public class RowsData
    {
        @SerializedName("ID")
        private String ID;
        @SerializedName("SeqNo")
        private String SeqNo;
        @SerializedName("GraphicDate")
        private String GraphicDate;
        @SerializedName("Subject")
        private String Subject;
        @SerializedName("GraphicDesc")
        private String GraphicDesc;
        @SerializedName("Graphic")
        private String Graphic;
        /**
         * Maps the plural key "contentsGraphic"; the singular "contentGraphic" used by
         * CollectionObj would not fill this field.
         */
        @SerializedName("contentsGraphic")
        private List<String> contentsGraphic;
        @SerializedName("contentsDesc")
        private String contentsDesc;

        public String getContentsDesc()
        {
            return contentsDesc;
        }

        public String getID()
        {
            return ID;
        }

        public String getGraphicDate()
        {
            return GraphicDate;
        }

        public String getSubject()
        {
            return Subject;
        }

        public String getGraphicDesc()
        {
            return GraphicDesc;
        }

        public String getGraphic()
        {
            return Graphic;
        }

        public String getSeqNo()
        {
            return SeqNo;
        }

        public List<String> getContentsGraphic()
        {
            return contentsGraphic;
        }
    }
}
