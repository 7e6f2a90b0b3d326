/*
 * Serializable pair of an order value and a table index. The constructor takes order first, the
 * reverse of the field order, so call it as (order, tableIndex).
 */
package tw.org.taltalix.yongan.Model.Gson;

import java.io.Serializable;

public class BingoTableIndexObj implements Serializable {
    private int TableIndex;
    private int Order;

    public BingoTableIndexObj(int order, int tableIndex) {
        Order = order;
        TableIndex = tableIndex;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public int getTableIndex() {
        return TableIndex;
    }

    public void setTableIndex(int tableIndex) {
        TableIndex = tableIndex;
    }
}
