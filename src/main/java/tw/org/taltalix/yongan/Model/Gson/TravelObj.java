/*
 * Describes a travel response parsed by Gson: a ResultObj status block plus two lists of the same
 * RowsData shape. Each row holds an ID, subject, address, graphic date and description, a single
 * Graphic string, and a contentsGraphic list of image strings.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TravelObj {

    /**
     * The Java names differ from the JSON keys: "Rows" fills RowsHot and "Rows2" fills RowsAround,
     * so a getter's name does not show which key it reads. To remap a list, change the
     * annotations, not the field names.
     */
    @SerializedName ("Rows")    private List<RowsData> RowsHot;
    @SerializedName ("Rows2")   private List<RowsData> RowsAround;
    @SerializedName("Result")   private ResultObj Result;

    public ResultObj getResult() {
        return Result;
    }

    public List<RowsData> getRowsHot() {
        return RowsHot;
    }

    public List<RowsData> getRowsAround() {
        return RowsAround;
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
        @SerializedName("ID")        private String ID;
        @SerializedName("GraphicDate")        private String GraphicDate;
        @SerializedName("Subject")        private String Subject;
        @SerializedName("GraphicDesc")        private String GraphicDesc;
        @SerializedName("Address")        private String Address;
        @SerializedName("contentsDesc")        private String contentsDesc;
        /**
         * Graphic is one string while contentsGraphic is a list. A row can carry either, both or
         * neither, and each is null when its key is absent.
         */
        @SerializedName("contentsGraphic")        private List<String> contentsGraphic;
        @SerializedName("Graphic")        private String Graphic;

        public String getID() {
            return ID;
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

        public List<String> getContentsGraphic() {
            return contentsGraphic;
        }

        public String getGraphic() {
            return Graphic;
        }

        public String getAddress() {
            return Address;
        }

        public String getContentsDesc() {
            return contentsDesc;
        }
    }


}
