/*
 * Gson model for a list of honour entries under "Rows_Collects", together with a status block and
 * an extra message string. Each entry holds a numeric id, a title and an honour flag, read through
 * getters only.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HornorObj {
    @SerializedName("Rows_Collects")
    private List<RowsData> Rows;
    @SerializedName("ExMsg")
    private String ExMsg;
    @SerializedName("Result")
    private ResultObj Result;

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
     * One honour entry. id and isHonor are boxed types, so absent keys give null rather than 0 or
     * false, and unboxing them without a check throws.
     */
    public class RowsData
    {
        @SerializedName("id")
        private Integer id;
        @SerializedName("title")
        private String title;
        @SerializedName("isHonor")
        private Boolean isHonor;

        public Integer getId()
        {
            return id;
        }

        public String getTitle()
        {
            return title;
        }

        /**
         * Returns the boxed Boolean as is; using it directly in a condition throws
         * NullPointerException when the key was missing.
         */
        public Boolean getIsHonor()
        {
            return isHonor;
        }

    }
}
