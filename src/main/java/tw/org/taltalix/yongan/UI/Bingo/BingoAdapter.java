/*
 * Shows bingo numbers as a grid of RecyclerView cells. Each cell is sized from the width passed
 * in, and it shows one of two drawables, looked up by name, depending on whether its number is
 * selected. The list is held by reference and can be swapped with UpdateData, which redraws every
 * cell. Clicking a cell reads its BingoNumberObj back from the view tag and logs its position.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import tw.org.taltalix.yongan.Model.Gson.BingoNumberObj;
import tw.org.taltalix.yongan.R;

public class BingoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<BingoNumberObj> bingoVOArrayList;
    int width;

    public BingoAdapter(Context context, ArrayList<BingoNumberObj> bingoVOArrayList, int width) {
        this.context = context;
        this.bingoVOArrayList = bingoVOArrayList;
        this.width = width;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.child_bingo, parent, false);

        // Each cell's minimum side is 18% of the given width, truncated: a width of 1080 gives
        // 194.4, so 194 pixels.
        int childParam = (int) (width * 0.18);
        itemView.setMinimumHeight(childParam);
        itemView.setMinimumWidth(childParam);

        return new RecyclerViewViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BingoNumberObj bingoVO = bingoVOArrayList.get(position);
        RecyclerViewViewHolder recyOnbind = (RecyclerViewViewHolder)holder;
        // Cleared first, so a cell whose image name is null shows no picture rather than the one
        // a recycled holder showed before.
        recyOnbind.ivBingo.setImageDrawable(null);
        if (bingoVO.isSelected) { //有被選到
            if (bingoVO.getImageRes() != null) { //被選到而且有圖

                // Turns the stored image name into a drawable id in this app's package;
                // getIdentifier returns 0 when no drawable has that name.
                int tempID = context.getResources().getIdentifier(bingoVO.getImageRes()
                        , "drawable", context.getPackageName());

                recyOnbind.ivBingo.setImageResource(tempID);
            }
        }
        else { //沒有被選到
            // Unselected numbers use the separate disabled image name.
            if (bingoVO.getImageRes_disable() != null) { //沒被選到而且有圖

                int tempID = context.getResources().getIdentifier(bingoVO.getImageRes_disable()
                        , "drawable", context.getPackageName());

                recyOnbind.ivBingo.setImageResource(tempID);
            }
        }

        // The tag carries the bound object, so the click listener can find which number was
        // pressed without asking for the adapter position.
        recyOnbind.itemView.setTag(bingoVO);
        recyOnbind.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BingoNumberObj clickObj = (BingoNumberObj)v.getTag();
                Log.d("我按下了", clickObj.getPosition());
            }
        });

    }

    /**
     * Replaces the list reference without copying it, so later changes to the passed list show up
     * on the next bind.
     */
    public void UpdateData(ArrayList<BingoNumberObj> bingoVOArrayList) {
        this.bingoVOArrayList = bingoVOArrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bingoVOArrayList.size();
    }

    class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        TextView tvBingo;
        ImageView ivBingo;
        ImageView ivStemp;
        ConstraintLayout clOutside;

        public RecyclerViewViewHolder(@NonNull View itemView) {
            super(itemView);

            clOutside = itemView.findViewById(R.id.cl_child_outside);
            ivBingo = itemView.findViewById(R.id.iv_bingo);

        }
    }

}
