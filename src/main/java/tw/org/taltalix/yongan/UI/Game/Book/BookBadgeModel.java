/*
 * Header cell of the collection book: six badge slots, each with an icon, a card colour and a
 * count, plus a title line with items found, items caught and the member's score. bind looks up
 * and keeps every view, then setImg styles each slot by whether its count is above zero. Because
 * the views are kept, setCount6 can redraw the header in place when new counts arrive after it is
 * already on screen.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class BookBadgeModel extends EpoxyModel<View> {
    private TextView _Title, _Text1, _Text2, _Text3, _Text4, _Text5, _Text6;
    private CardView _Card1, _Card2, _Card3, _Card4, _Card5, _Card6;
    private ImageView _Badge1, _Badge2, _Badge3, _Badge4, _Badge5, _Badge6;
    /**
     * Counts start at 0, so before any data arrives every slot shows its unearned icon on the
     * neutral card colour.
     */
    private Integer count1 = 0, show = 0, total = 0, score = 0;
    private Integer count2 = 0, count3 = 0, count4 = 0, count5 = 0, count6 = 0;

    private Context mContext;

    @Override
    public void bind(View view) {
        super.bind(view);

        // These references outlive bind so setCount6 can call setImg later; a non-null _Badge6
        // shows that bind has run.
        _Title = (TextView) view.findViewById(R.id.badge_title_text);
        _Badge1 = (ImageView) view.findViewById(R.id.badge_img1);
        _Badge2 = (ImageView) view.findViewById(R.id.badge_img2);
        _Badge3 = (ImageView) view.findViewById(R.id.badge_img3);
        _Badge4 = (ImageView) view.findViewById(R.id.badge_img4);
        _Badge5 = (ImageView) view.findViewById(R.id.badge_img5);
        _Badge6 = (ImageView) view.findViewById(R.id.badge_img6);
        _Text1 = (TextView) view.findViewById(R.id.badge_text1);
        _Text2 = (TextView) view.findViewById(R.id.badge_text2);
        _Text3 = (TextView) view.findViewById(R.id.badge_text3);
        _Text4 = (TextView) view.findViewById(R.id.badge_text4);
        _Text5 = (TextView) view.findViewById(R.id.badge_text5);
        _Text6 = (TextView) view.findViewById(R.id.badge_text6);
        _Card1 = (CardView) view.findViewById(R.id.badge_card1);
        _Card2 = (CardView) view.findViewById(R.id.badge_card2);
        _Card3 = (CardView) view.findViewById(R.id.badge_card3);
        _Card4 = (CardView) view.findViewById(R.id.badge_card4);
        _Card5 = (CardView) view.findViewById(R.id.badge_card5);
        _Card6 = (CardView) view.findViewById(R.id.badge_card6);

        _Text1.setText(count1 + "");
        _Text2.setText(count2 + "");
        _Text3.setText(count3 + "");
        _Text4.setText(count4 + "");
        _Text5.setText(count5 + "");
        _Text6.setText(count6 + "");

        // mContext must have been set before binding, because setImg resolves every drawable and
        // colour through it.
        setImg();

    }

    private void setImg() {
        // Example: a count of 2 gives the ic_ball_get1 icon on a color_card_1 card, while a count
        // of 0 or less gives ic_ball1 on color_card_0. Slots 2 to 6 follow the same rule with
        // their own resources.
        if (count1 > 0) {
            _Badge1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get1));
            _Card1.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_1));
        } else {
            _Badge1.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball1));
            _Card1.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        if (count2 > 0) {
            _Badge2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get2));
            _Card2.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_2));
        } else {
            _Badge2.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball2));
            _Card2.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        if (count3 > 0) {
            _Badge3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get3));
            _Card3.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_3));
        } else {
            _Badge3.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball3));
            _Card3.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        if (count4 > 0) {
            _Badge4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get4));
            _Card4.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_4));
        } else {
            _Badge4.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball4));
            _Card4.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        if (count5 > 0) {
            _Badge5.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get5));
            _Card5.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_5));
        } else {
            _Badge5.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball5));
            _Card5.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        if (count6 > 0) {
            _Badge6.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball_get6));
            _Card6.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_6));
        } else {
            _Badge6.setBackground(ContextCompat.getDrawable(mContext, R.drawable.ic_ball6));
            _Card6.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.color_card_0));
        }

        _Text1.setText(count1 + "");
        _Text2.setText(count2 + "");
        _Text3.setText(count3 + "");
        _Text4.setText(count4 + "");
        _Text5.setText(count5 + "");
        _Text6.setText(count6 + "");

        // Overwritten on each draw, so the title always shows the member's stored score rather
        // than the value from setScore; that stored score must parse as an integer or this throws.
        score = Integer.parseInt(AnalyticsApplication.getInstance().getMemberObj().getScore());
        // Example: show 3, total 8 and a stored score of "40" give a first line with 3 found and 8
        // caught, then 40 as the score on a second line.
        _Title.setText("已找到： " + show + "          已捕捉: " + total + "\n目前積分：" + score);

    }

    /**
     * Returns nothing, unlike the other setters, so it cannot start a chain.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public BookBadgeModel setCount1(Integer count1) {
        this.count1 = count1;
        return this;
    }

    public BookBadgeModel setCount2(Integer count2) {
        this.count2 = count2;
        return this;
    }

    public BookBadgeModel setCount3(Integer count3) {
        this.count3 = count3;
        return this;
    }

    public BookBadgeModel setCount4(Integer count4) {
        this.count4 = count4;
        return this;
    }

    public BookBadgeModel setCount5(Integer count5) {
        this.count5 = count5;
        return this;
    }

    /**
     * Call this last among the setters: when the header is already bound, it redraws at once from
     * whatever values are set at that moment.
     */
    public BookBadgeModel setCount6(Integer count6) {
        this.count6 = count6;

        // Refresh immediately if the view has already been bound
        if (_Badge6 != null) {
            setImg();

        }

        return this;
    }

    /**
     * show, total and score are only stored here; they reach the screen on the next bind or the
     * next redraw from setCount6.
     */
    public BookBadgeModel setShow(Integer show) {
        this.show = show;
        return this;
    }

    public BookBadgeModel setTotal(Integer total) {
        this.total = total;
        return this;
    }

    public BookBadgeModel setScore(Integer score) {
        this.score = score;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_book_badge;
    }
}
