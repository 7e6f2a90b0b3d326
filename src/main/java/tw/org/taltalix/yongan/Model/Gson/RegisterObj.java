/*
 * Holds a flat Gson-parsed result envelope of three strings, ResultID, ResultMsg and ResultData,
 * with no nested objects.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class RegisterObj {

    @SerializedName("ResultID")    private String ResultID;
    @SerializedName("ResultMsg")    private String ResultMsg;
    @SerializedName("ResultData")    private String ResultData;


    public String getResultData() {
        return ResultData;
    }

    public String getResultID() {
        return ResultID;
    }

    public String getResultMsg() {
        return ResultMsg;
    }


}
