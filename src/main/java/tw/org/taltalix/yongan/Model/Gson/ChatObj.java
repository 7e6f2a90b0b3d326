/*
 * Gson holder for a chat reply; its one field is the answer text.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class ChatObj {

    @SerializedName("Answer")    private String Answer;

    public String getAnswer() {
        return Answer;
    }
}
