/*
 * Epoxy model for the results header. It shows the student's name with a suffix, a coloured
 * grade-band card chosen by type, a score image and one of three messages chosen by the count of
 * correct answers. setContext, setType and setCount must be called before bind, because bind
 * dereferences or unboxes each of them.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class TestTitleModel extends EpoxyModel<View> {
    private CardView _Level;
    private TextView _Type;
    private TextView _Name;
    private TextView _Text;
    private ImageView _Score10;
    private ImageView _Score100;

    private String type;
    private String name;
    private Integer count;
    private Context context;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Level = (CardView)view.findViewById(R.id.level);
        _Type = (TextView)view.findViewById(R.id.level_text);
        _Name = (TextView)view.findViewById(R.id.name);
        _Text = (TextView)view.findViewById(R.id.text);
        _Score100 = (ImageView)view.findViewById(R.id.score_100);
        _Score10 = (ImageView)view.findViewById(R.id.score_10);
        _Name.setText(name + " 同學");
        // Only "1" to "4" set a colour and a grade label. Any other string leaves the card and
        // label as the layout defines them.
        switch(type){
            case "1":
                _Level.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_Level1));
                _Type.setText("1-3年級");
                break;
            case "2":
                _Level.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_Level2));
                _Type.setText("4-6年級");
                break;
            case "3":
                _Level.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_Level3));
                _Type.setText("7-9年級");
                break;
            case "4":
                _Level.setCardBackgroundColor(ContextCompat.getColor(context,R.color.color_Level4));
                _Type.setText("10-12年級");
                break;
        }

        // A count of 10 or more shows the separate 100 image. Otherwise the drawable is looked up
        // by name, so a count of 7 looks up "ic_q_score7"; getIdentifier returns 0 if no such
        // drawable exists.
        if(count >= 10){
            _Score100.setVisibility(View.VISIBLE);
        }else{
            Integer resourceId = context.getResources().getIdentifier("ic_q_score"+count,"drawable",context.getPackageName());
            _Score10.setImageResource(resourceId);
        }

        // Thresholds are checked from high to low: 8 or more gives the first message, 6 or 7 the
        // second, and anything lower the third.
        if(count >= 8){
            _Text.setText("好棒棒！植物園小博士非你莫屬");
        }else if(count >= 6){
            _Text.setText("再加油！有朝一日植物園學霸會是你");
        }else{
            _Text.setText("沒關係！多看多聽遲早你也能得高分");
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_test_title;
    }

    /**
     * Used both for colour lookups and for resolving the score drawable by name.
     */
    public TestTitleModel setContext(Context context) {
        this.context = context;
        return this;
    }

    public TestTitleModel setType(String type) {
        this.type = type;
        return this;
    }

    public TestTitleModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Number of correct answers, as counted by the adapter.
     */
    public TestTitleModel setCount(Integer count) {
        this.count = count;
        return this;
    }
}
