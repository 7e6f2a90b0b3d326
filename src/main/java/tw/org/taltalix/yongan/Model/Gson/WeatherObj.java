/*
 * Describes a weather response parsed by Gson: ResultID and ResultMsg beside a nested ResultData
 * with a condition name, a temperature string and a condition code. getConditionval turns the code
 * into a small integer index instead of returning the raw text.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

public class WeatherObj {

    @SerializedName("ResultData")
    private ResultData ResultData;

    @SerializedName("ResultMsg")
    private String ResultMsg;

    @SerializedName("ResultID")
    private String ResultID;

    public String getResultID() {
        return ResultID;
    }

    public String getResultMsg() {
        return ResultMsg;
    }

    public ResultData getResultData() {
        return ResultData;
    }

    public class ResultData {
        @SerializedName("conditionnm")        private String conditionnm;
        @SerializedName("temperature")        private String temperature;
        @SerializedName("conditionval")        private String conditionval;

        public String getTemperature() {
            return temperature;
        }

        public String getConditionnm() {
            return conditionnm;
        }

        // Maps the condition code to a local index; unknown codes give 0
        public Integer getConditionval() {
            // Nine codes map to indexes from 0 to 9, with 7 unused. For example, "12" gives 2 and
            // "23" gives 8, while an unlisted code such as "99" returns 0, the same as "01".
            switch (conditionval) {
                case "01":
                    return 0;
                case "02":
                    return 1;
                case "12":
                    return 2;
                case "04":
                    return 3;
                case "08":
                    return 4;
                case "11":
                    return 5;
                case "15":
                    return 6;
                case "23":
                    return 8;
                case "42":
                    return 9;
            }
            return 0;
        }
    }
}
