/*
 * Holds a response with a numeric code, a message and a nested description carrying a ticket code.
 * Every field has a getter and a setter. There are no SerializedName annotations, so Gson would
 * use the field names, such as Code and TicketCode, as the JSON keys.
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

public class BingoGetTicketRespObj implements Serializable{
    private int Code;
    private String Message;
    private DescriptionObj Description;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public DescriptionObj getDescription() {
        return Description;
    }

    public void setDescription(DescriptionObj description) {
        Description = description;
    }

    /**
     * Nested holder for the ticket code; its field is public as well as having accessors.
     */
    public class DescriptionObj{
        public String TicketCode;

        public String getTicketCode() {
            return TicketCode;
        }

        public void setTicketCode(String ticketCode) {
            TicketCode = ticketCode;
        }
    }

}
