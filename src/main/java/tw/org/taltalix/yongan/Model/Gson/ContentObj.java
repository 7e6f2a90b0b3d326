/*
 * Gson model for a response whose status block is typed with TrafficObj's ResultObj and whose
 * content is a list of subject groups under "Rows_Expos". Each group carries a subject type string
 * and its own list of records. Among the fields of these classes, only a record's graphic list can
 * be replaced after parsing.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentObj {
    @SerializedName("Result")
    private TrafficObj.ResultObj Result;
    @SerializedName("Rows_Expos")
    private List<Rows_Expos> Rows_Expos;
    public TrafficObj.ResultObj getResult()
    {
        return Result;
    }

    public List<Rows_Expos> getRows_Expos()
    {
        return Rows_Expos;
    }

    /**
     * A group of records sharing one subject type; Gson builds one of these for each element of
     * the "Rows_Expos" array.
     */
    public class Rows_Expos
    {
        @SerializedName("SubjectType")
        private String SubjectType;
        @SerializedName("SubjectContents")
        private List<RowsData> SubjectContents;

        public String getSubjectType()
        {
            return SubjectType;
        }

        public List<RowsData> getSubjectContents()
        {
            return SubjectContents;
        }
    }

    /**
     * One content record. Its keys use the plural "contentsGraphic" and "contentsDesc", so JSON
     * with the singular spelling would leave them null.
     */
    public class RowsData
    {
        @SerializedName("SeqNo")
        private String SeqNo;
        @SerializedName("ID")
        private String ID;
        @SerializedName("GraphicDate")
        private String GraphicDate;
        @SerializedName("Subject")
        private String Subject;
        @SerializedName("GraphicDesc")
        private String GraphicDesc;
        @SerializedName("Graphic")
        private String Graphic;
        @SerializedName("contentsGraphic")
        private List<String> contentsGraphic;
        @SerializedName("contentsDesc")
        private String contentsDesc;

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

        public List<String> getContentsGraphic()
        {
            return contentsGraphic;
        }
        public String getSeqNo()
        {
            return SeqNo;
        }

        public String getContentsDesc()
        {
            return contentsDesc;
        }

        /**
         * The only setter in this file. It swaps in another list reference, for example one built
         * by the caller; it does not copy the list.
         */
        public void setContentsGraphic(List<String> contentsGraphic)
        {
            this.contentsGraphic = contentsGraphic;
        }
    }

    /**
     * Status block with identifier, message and data strings, kept separate from the TrafficObj
     * type used by Result.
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
}
