/*
 * Serializable holder that Gson fills from the reply, matching fields by their capitalized names.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

/**
 * The GetBingoMaster reply. CurrentRound 0 means no game is open.
 */
public class BingoDescriptionObj implements Serializable {
    /**
     * Writable through its setter, unlike the two texts, which only have getters.
     */
    private int CurrentRound;
    private String Description;
    private String TicketDescription;

    public int getCurrentRound() {
        return CurrentRound;
    }

    public void setCurrentRound(int currentRound) {
        CurrentRound = currentRound;
    }

    public String getDescription() {
        return Description;
    }

    public String getTicketDescription() {
        return TicketDescription;
    }
}
