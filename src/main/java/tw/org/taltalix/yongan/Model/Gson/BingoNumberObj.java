package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

/**
 * One cell of a bingo card. ImageRes and ImageRes_disable are drawable names for the marked and
 * unmarked cell, ContentNumber is the species SeqNo.
 */
public class BingoNumberObj implements Serializable {
    private String Position;
    private String ImageRes;
    private String ImageRes_disable;
    private String ContentNumber;
    public boolean isSelected;

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getImageRes() {
        return ImageRes;
    }

    public void setImageRes(String imageRes) {
        ImageRes = imageRes;
    }

    public String getImageRes_disable() {
        return ImageRes_disable;
    }

    public void setImageRes_disable(String imageRes_disable) {
        ImageRes_disable = imageRes_disable;
    }

    public String getContentNumber() {
        return ContentNumber;
    }

    public void setContentNumber(String contentNumber) {
        ContentNumber = contentNumber;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
