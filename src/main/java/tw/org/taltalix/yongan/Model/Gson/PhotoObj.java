/*
 * Holds a Gson-parsed photo result: an account, a photo path and a success flag kept as text.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class PhotoObj {


    @SerializedName("isSuccess")    private String isSuccess;
    @SerializedName("PhotoPath")    private String PhotoPath;
    @SerializedName("Account")    private String Account;

    public String getAccount() {
        return Account;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    /**
     * True only for the exact text "true"; "TRUE" or "1" give false.
     */
    public Boolean getIsSuccess() {
        return isSuccess.equals("true");
    }

}
