/*
 * Holds a member-related server response as parsed by Gson. One class serves as both the envelope,
 * with ResultID, ResultMsg, a Boolean data flag and a nested ResultData, and the member record
 * that ResultData carries. Callers read profile, game and photo values from the inner object's
 * getters. setBadgeCnt, setScore and setPhotoPath change a parsed record in place.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class MemberObj {

    /**
     * Kept as the Boolean wrapper, so it stays null rather than false when the key is absent from
     * the JSON.
     */
    @SerializedName("data")    private Boolean data;
    @SerializedName("ResultID")    private String ResultID;
    /**
     * Same type as the enclosing class, so the envelope and the member record it wraps are both
     * read through this class. Each level fills only the keys present at that level of the JSON.
     */
    @SerializedName("ResultData")    private MemberObj ResultData;
    @SerializedName("ResultMsg")    private String ResultMsg;

    @SerializedName("ID")    private String ID;
    @SerializedName("RoleId")    private String RoleId;
    @SerializedName("IsEnable")    private String IsEnable;

    @SerializedName("Gender")    private String Gender;
    @SerializedName("Area")    private String Area;
    @SerializedName("RecCode")    private String RecCode;



    /**
     * Every member value is kept as text, including numeric-looking ones such as Age, Score and
     * BadgeCnt, so callers parse them where they need numbers.
     */
    @SerializedName("Name")    private String Name;
    @SerializedName("Account")    private String Account;
    @SerializedName("Email")    private String Email;
    @SerializedName("Age")    private String Age;
    @SerializedName("PrivacyFlag")    private String PrivacyFlag;
    @SerializedName("Score")    private String Score;
    @SerializedName("Badge")    private String Badge;
    @SerializedName("BadgeCnt")    private String BadgeCnt;
    @SerializedName("GameTitle")    private String GameTitle;
    @SerializedName("Gift")    private String Gift;
    @SerializedName("MGMNo")    private String MGMNo;
    @SerializedName("MGMRecId")    private String MGMRecId;
    @SerializedName("UserRank")    private String UserRank;
    @SerializedName("PhotoPath")    private String PhotoPath;
    @SerializedName("Password")    private String Password;

    public MemberObj getResultData() {
        return ResultData;
    }

    public String getResultID() {
        return ResultID;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public Boolean getData() {
        return data;
    }

    public String getID() {
        return ID;
    }

    public String getRoleId() {
        return RoleId;
    }

    public String getIsEnable() {
        return IsEnable;
    }

    public String getName() {
        return Name;
    }

    public String getAccount() {
        return Account;
    }

    public String getPassword() {
        return Password;
    }

    public String getRecCode() { return RecCode;  }

    public String getEmail() {
        return Email;
    }

    public String getAge() {
        return Age;
    }

    public String getGender() {
        return Gender;
    }

    public String getArea() {
        return Area;
    }

    public String getPrivacyFlag() {
        return PrivacyFlag;
    }

    public String getMGMRecId() {
        return MGMRecId;
    }

    public String getScore() {
        return Score;
    }

    public String getBadgeCnt() {
        return BadgeCnt;
    }

    public void setBadgeCnt(String badgeCnt) {
        BadgeCnt = badgeCnt;
    }

    public String getBadge() {
        return Badge;
    }

    public String getGameTitle() {
        return GameTitle;
    }

    public String getMGMNo() {
        return MGMNo;
    }

    public String getGift() {
        return Gift;
    }

    public String getUserRank() {
        return UserRank;
    }

    /**
     * Takes an Integer but stores its decimal text, so setScore(120) makes getScore() return
     * "120". This keeps the field a String like the parsed value.
     */
    public void setScore(Integer score) {
        Score = score.toString();
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    public void setPhotoPath(String photoPath) {
        PhotoPath = photoPath;
    }
}
