/*
 * Serializable record for one bingo table: an ID, a master name, a round, a table index, the table
 * contents, a line flag, and a ticket number and date. Every value is given in the constructor and
 * can be replaced through setters.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

public class BingoTableObj implements Serializable {
    private String ID;
    private String BingoMasterName;
    private int Round;
    private int TableIndex;
    /**
     * Holds the whole table as one string; this class neither parses nor checks it.
     */
    private String SpeciesTableObject;
    private boolean isLine;

    private String TicketNum;
    private String TicketDate;

    /**
     * Eight arguments in declaration order. Take care not to swap the two int arguments (round,
     * then tableIndex) or the last two strings (ticketNum, then TicketDate), since the compiler
     * cannot catch a swap.
     */
    public BingoTableObj(String ID, String bingoMasterName, int round, int tableIndex, String speciesTableObject, boolean isLine, String ticketNum, String TicketDate) {
        this.ID = ID;
        BingoMasterName = bingoMasterName;
        Round = round;
        TableIndex = tableIndex;
        SpeciesTableObject = speciesTableObject;
        this.isLine = isLine;
        TicketNum = ticketNum;
        // The parameter has the same name as the field, so this. is required; without it the
        // parameter would be assigned to itself and the field would stay null.
        this.TicketDate = TicketDate;
    }

    public String getTicketDate() {
        return TicketDate;
    }

    public void setTicketDate(String ticketDate) {
        TicketDate = ticketDate;
    }

    public String getTicketNum() {
        return TicketNum;
    }

    public void setTicketNum(String ticketNum) {
        TicketNum = ticketNum;
    }

    /**
     * The accessors drop the "is" prefix, so bean-style tools see a property named line.
     */
    public boolean isLine() {
        return isLine;
    }

    public void setLine(boolean line) {
        isLine = line;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBingoMasterName() {
        return BingoMasterName;
    }

    public void setBingoMasterName(String bingoMasterName) {
        BingoMasterName = bingoMasterName;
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

    public String getSpeciesTableObject() {
        return SpeciesTableObject;
    }

    public void setSpeciesTableObject(String speciesTableObject) {
        SpeciesTableObject = speciesTableObject;
    }
}
