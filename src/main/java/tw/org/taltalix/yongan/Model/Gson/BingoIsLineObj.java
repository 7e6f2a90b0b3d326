/*
 * Serializable value object holding a round number, a table index and a boolean line flag. All
 * three are set in the constructor and can be changed through setters.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

public class BingoIsLineObj implements Serializable {
    private int Round;
    private int TableIndex;
    private boolean isLine;

    public BingoIsLineObj(int round, int tableIndex, boolean isLine) {
        Round = round;
        TableIndex = tableIndex;
        this.isLine = isLine;
    }

    public int getRound() {
        return Round;
    }

    public void setRound(int round) {
        Round = round;
    }

    public int getTableIndex() {
        return TableIndex;
    }

    public void setTableIndex(int tableIndex) {
        TableIndex = tableIndex;
    }

    /**
     * These accessors drop the field's "is" prefix, so bean-style tools see a property named line.
     */
    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }
}
