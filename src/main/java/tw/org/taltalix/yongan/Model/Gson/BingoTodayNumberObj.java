/*
 * Serializable record describing one numbered item: a sequence number, a subject, a graphic
 * description, a list of content graphics, a content description and a date string. All values
 * come from the constructor and can be replaced through setters.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;
import java.util.List;

public class BingoTodayNumberObj implements Serializable {
    private int SeqNo;
    private String Subject;
    private String GraphicDesc;
    /**
     * Stored and returned by reference. If a caller changes the list it passed in or got back, the
     * change shows up in this object.
     */
    private List<String> contentGraphic;
    private String contentDesc;
    /**
     * Kept as raw text; this class does not parse or check the date format.
     */
    private String BingoSpeciesDate;

    /**
     * Arguments follow the field order; only seqNo is numeric, and the five String arguments can
     * be swapped without any compile error.
     */
    public BingoTodayNumberObj(int seqNo, String subject, String graphicDesc, List<String> contentGraphic, String contentDesc, String bingoSpeciesDate) {
        SeqNo = seqNo;
        Subject = subject;
        GraphicDesc = graphicDesc;
        this.contentGraphic = contentGraphic;
        this.contentDesc = contentDesc;
        BingoSpeciesDate = bingoSpeciesDate;
    }

    public int getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(int seqNo) {
        SeqNo = seqNo;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getGraphicDesc() {
        return GraphicDesc;
    }

    public void setGraphicDesc(String graphicDesc) {
        GraphicDesc = graphicDesc;
    }

    public List<String> getContentGraphic() {
        return contentGraphic;
    }

    public void setContentGraphic(List<String> contentGraphic) {
        this.contentGraphic = contentGraphic;
    }

    public String getContentDesc() {
        return contentDesc;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public String getBingoSpeciesDate() {
        return BingoSpeciesDate;
    }

    public void setBingoSpeciesDate(String bingoSpeciesDate) {
        BingoSpeciesDate = bingoSpeciesDate;
    }
}
