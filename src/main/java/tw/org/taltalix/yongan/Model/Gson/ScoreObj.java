/*
 * Describes a score response parsed by Gson: a ResultObj status block, an ExMsg text, and a list
 * of RowsData entries holding score, badges gained, title gained and an image, all as strings.
 * Unlike the other row classes, RowsData has a setter for each field, so callers can build or
 * adjust rows after parsing.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScoreObj {

    /**
     * The JSON key is "Rows_Collects", while the field and getter are named Rows. Renaming the
     * field changes nothing, but changing the annotation changes which key is read.
     */
    @SerializedName("Rows_Collects")
        private List<RowsData> Rows;

    @SerializedName("Result")
        private ResultObj Result;

    @SerializedName("ExMsg")
        private String ExMsg;

    public ResultObj getResult() {
        return Result;
    }

    public String getExMsg() {
        return ExMsg;
    }

    public List<RowsData> getRows() {
        return Rows;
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
        @SerializedName("score")        private String score;
        @SerializedName("badgesGained")        private String badgesGained;
        @SerializedName("titleGained")        private String titleGained;
        private String Image;


        public String getScore() {
            return score;
        }

        public String getBadgesGained() {
            return badgesGained;
        }

        public String getTitleGained() {
            return titleGained;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setBadgesGained(String badgesGained) {
            this.badgesGained = badgesGained;
        }

        public void setTitleGained(String titleGained) {
            this.titleGained = titleGained;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String image) {
            Image = image;
        }
    }


}
