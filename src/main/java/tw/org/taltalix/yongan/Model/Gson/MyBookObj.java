/*
 * Models a Gson-parsed list of book entries: each BookObj has an integer Type and a list of
 * AnimalObj items with a name, two image paths, a sequence number and a count. No field has a
 * @SerializedName, so under Gson's default naming the JSON keys must match the field names
 * exactly, for example "Image_Disable".
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.util.List;

public class MyBookObj {

    private List<BookObj> list;

    public List<BookObj> getList() {
        return list;
    }

    public class BookObj {

        private Integer Type;
        private List<AnimalObj> Animal;

        public Integer getType() {
            return Type;
        }

        public List<AnimalObj> getAnimal() {
            return Animal;
        }
    }

    public class AnimalObj {
        private String SeqNo;
        private String Name;
        private String Image_Disable;
        private String Image;
        private String ObjCount;

        public String getSeqNo() {
            return SeqNo;
        }

        public String getName() {
            return Name;
        }

        public String getImage() {
            return Image;
        }

        public String getImage_Disable() {
            return Image_Disable;
        }

        public String getObjCount() {
            return ObjCount;
        }

        /**
         * Lets a caller overwrite the parsed count text.
         */
        public void setObjCount(String objCount) {
            ObjCount = objCount;
        }
    }

}
