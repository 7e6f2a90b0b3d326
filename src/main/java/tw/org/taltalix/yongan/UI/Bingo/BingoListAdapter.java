/*
 * Lists ticket codes as numbered text rows in a RecyclerView. The list is held by reference;
 * UpdateData swaps it and redraws every row.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.R;

public class BingoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> ticketNums;

    public BingoListAdapter(Context context, List<String> ticketNums) {
        this.context = context;
        this.ticketNums = ticketNums;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.child_bingo_list, parent, false);
        return new RecyclerViewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String str = ticketNums.get(position);
        RecyclerViewViewHolder recyOnbind = (RecyclerViewViewHolder)holder;
        // Numbering starts at 1 because position + 1 is added as integers before the string joins:
        // position 0 with code AB12 shows as "1. AB12".
        recyOnbind.tvBingo.setText(position + 1 + ". " + str);

    }

    /**
     * Replaces the list reference without copying it, so the caller's list backs the rows from
     * then on.
     */
    public void UpdateData(ArrayList<String> ticketNums) {
        this.ticketNums = ticketNums;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ticketNums.size();
    }

    /**
     * Holds the one text view that each row binds.
     */
    class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        TextView tvBingo;

        public RecyclerViewViewHolder(@NonNull View itemView) {
            super(itemView);

            tvBingo = itemView.findViewById(R.id.tv_number);

        }
    }
}
