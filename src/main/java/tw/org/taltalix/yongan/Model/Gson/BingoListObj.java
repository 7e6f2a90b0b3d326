/*
 * Serializable wrapper around a list of ticket code strings. The list is stored exactly as passed,
 * not copied.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;
import java.util.List;

public class BingoListObj implements Serializable {
    private List<String> TicketCode;

    public BingoListObj(List<String> ticketCode) {
        TicketCode = ticketCode;
    }

    public List<String> getTicketCode() {
        return TicketCode;
    }

    public void setTicketCode(List<String> ticketCode) {
        TicketCode = ticketCode;
    }
}
