/*
 * Gson model for a collection response: a list of rows, a status block and an extra message
 * string. Each row holds two lists: badge entries with a type, name and count, and collected
 * objects with their descriptive fields and counters. The classes expose getters only, and any key
 * absent from the JSON leaves its field null.
 */
package tw.org.taltalix.yongan.Model.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionObj {
    @SerializedName("Rows")
    private List<RowsObj> Rows;
    @SerializedName("Result")
    private ResultObj Result;
    /**
     * Read only through getExMsg; it is a plain string next to the status block.
     */
    @SerializedName("ExMsg")
    private String ExMsg;

    public ResultObj getResult()
    {
        return Result;
    }

    public List<RowsObj> getRows()
    {
        return Rows;
    }

    public String getExMsg()
    {
        return ExMsg;
    }


    /**
     * Status block: identifier, message and data, all kept as strings.
     */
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
     * One badge entry from a row's "BadgeContents" array.
     */
    public class BadgeObj
    {
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        /**
         * A boxed Integer, so an absent count stays null instead of becoming 0. Unboxing it
         * without a check throws on null.
         */
        @SerializedName("count")
        private Integer count;

        public String getType()
        {
            return type;
        }

        public String getName()
        {
            return name;
        }

        public Integer getCount()
        {
            return count;
        }
    }

    public class RowsObj
    {
        /**
         * The Java name differs from the JSON key "BadgeContents". Gson matches on the annotation,
         * so renaming the field is fine but changing the key breaks parsing.
         */
        @SerializedName("BadgeContents")
        private List<BadgeObj> badgeObjs;


        /**
         * Maps the JSON key "ObjectContents"; getCollects returns this list.
         */
        @SerializedName("ObjectContents")
        private List<CollectsObj> Collects;

        public List<BadgeObj> getBadgeObjs()
        {
            return badgeObjs;
        }

        public List<CollectsObj> getCollects()
        {
            return Collects;
        }

    }

    /**
     * One collected object. Every counter here (ObjCount, objSeqNo, count) is a String, unlike the
     * Integer count in BadgeObj, so callers must parse them to do arithmetic.
     */
    public class CollectsObj {
        @SerializedName("SeqNo")
        private String SeqNo;
        @SerializedName("Subject")
        private String Subject;
        @SerializedName("GraphicDesc")
        private String GraphicDesc;
        @SerializedName("Graphic")
        private String Graphic;
        /**
         * The keys here are "contentGraphic" and "contentDesc" without the s; the other models in
         * this package use "contentsGraphic" and "contentsDesc".
         */
        @SerializedName("contentGraphic")
        private List<String> contentGraphic;
        @SerializedName("contentDesc")
        private String contentDesc;
        @SerializedName("ObjCount")
        private String ObjCount;
        @SerializedName("objSeqNo")
        private String objSeqNo;
        @SerializedName("count")
        private String count;

        public String getSubject()
        {
            return Subject;
        }

        public String getGraphicDesc()
        {
            return GraphicDesc;
        }

        public String getGraphic()
        {
            return Graphic;
        }

        public List<String> getContentGraphic()
        {
            return contentGraphic;
        }
        public String getSeqNo()
        {
            return SeqNo;
        }
        public String getObjCount()
        {
            return ObjCount;
        }

        public String getObjSeqNo()
        {
            return objSeqNo;
        }

        public String getCount()
        {
            return count;
        }
        /**
         * Returns the value stored under the JSON key "contentDesc", despite the plural getter
         * name.
         */
        public String getContentsDesc()
        {
            return contentDesc;
        }
    }
}
