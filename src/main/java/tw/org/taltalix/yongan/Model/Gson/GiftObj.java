/*
 * Gson model for a gift list response: rows under "Rows_Gifts", a separate "ExStore" string and a
 * status block. The status block adds the member's badge count and a gift count to the usual
 * identifier, message and data. Each row carries a gift number, name, badge cost, count, image and
 * description, all as strings.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftObj {
    @SerializedName("Rows_Gifts")
    private List<RowsData> Rows;
    @SerializedName("ExStore")
    private String ExStore;
    @SerializedName("Result")
    private ResultObj Result;

    public ResultObj getResult()
    {
        return Result;
    }

    public List<RowsData> getRows()
    {
        return Rows;
    }

    public String getExStore()
    {
        return ExStore;
    }

    /**
     * Besides the usual result fields, this block carries MemberBadgeCnt and GiftCount as strings,
     * so comparing them with a gift's badge value needs parsing first.
     */
    public class ResultObj
    {
        @SerializedName("ResultID")
        private String ResultID;
        @SerializedName("ResultMsg")
        private String ResultMsg;
        @SerializedName("ResultData")
        private String ResultData;
        @SerializedName("MemberBadgeCnt")
        private String MemberBadgeCnt;
        @SerializedName("GiftCount")
        private String GiftCount;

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

        public String getMemberBadgeCnt()
        {
            return MemberBadgeCnt;
        }

        public String getGiftCount()
        {
            return GiftCount;
        }
    }

    /**
     * One gift entry. GiftBadge and GiftCount are numeric-looking strings, and Gson leaves either
     * null when its key is absent.
     */
    public class RowsData
    {
        @SerializedName("GiftNo")
        private String GiftNo;
        @SerializedName("GiftName")
        private String GiftName;
        @SerializedName("GiftBadge")
        private String GiftBadge;
        @SerializedName("GiftCount")
        private String GiftCount;
        @SerializedName("GiftImage")
        private String GiftImage;
        @SerializedName("GiftDescs")
        private String GiftDescs;

        public String getGiftNo()
        {
            return GiftNo;
        }

        public String getGiftName()
        {
            return GiftName;
        }

        public String getGiftBadge()
        {
            return GiftBadge;
        }

        public String getGiftCount()
        {
            return GiftCount;
        }

        public String getGiftImage()
        {
            return GiftImage;
        }

        public String getGiftDescs()
        {
            return GiftDescs;
        }

        /**
         * The only setter in this file, so only a row's count can change after parsing. The
         * parameter shares the field's name, so this. is needed for the assignment to reach the
         * field.
         */
        public void setGiftCount(String GiftCount)
        {
            this.GiftCount = GiftCount;
        }
    }
}
