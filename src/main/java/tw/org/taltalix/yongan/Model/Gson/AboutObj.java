/*
 * Gson model for a response holding a status block under "Result" and one content record under
 * "Rows". The SerializedName keys must match the JSON names exactly, including case. Gson leaves
 * any absent field null. The classes expose getters only, so their values come from
 * deserialization and nothing here changes them afterwards.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutObj {
    @SerializedName("Result")
    private ResultObj Result;
    /**
     * Mapped as a single object rather than a list, so Gson fails to parse this type if "Rows"
     * arrives as a JSON array.
     */
    @SerializedName("Rows")
    private RowsData Rows;

    public ResultObj getResult()
    {
        return Result;
    }

    public RowsData getRows()
    {
        return Rows;
    }

    /**
     * Status block: identifier, message and data, all kept as the strings received.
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
     * One content record; the date, subject, descriptions, main graphic and address are all plain
     * strings with no parsing.
     */
    public class RowsData
    {
        @SerializedName("ID")
        private String ID;
        @SerializedName("Address")
        private String Address ;
        @SerializedName("GraphicDate")
        private String GraphicDate;
        @SerializedName("Subject")
        private String Subject;
        @SerializedName("GraphicDesc")
        private String GraphicDesc;
        @SerializedName("Graphic")
        private String Graphic;
        /**
         * The only list field in the record; it maps a JSON array of strings and is null when the
         * key is absent.
         */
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

        public List<String> getContentsGraphic()
        {
            return contentsGraphic;
        }

        public String getGraphic()
        {
            return Graphic;
        }

        public String getAddress()
        {
            return Address;
        }

        public String getContentsDesc()
        {
            return contentsDesc;
        }
    }
}
