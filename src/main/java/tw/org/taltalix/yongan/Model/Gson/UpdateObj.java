/*
 * Holds a Gson-parsed isNeedUpdate flag; the getter returns null when the key is absent.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class UpdateObj {

    @SerializedName("isNeedUpdate")
    private Boolean isNeedUpdate;

    public Boolean getNeedUpdate() {
        return isNeedUpdate;
    }

}
