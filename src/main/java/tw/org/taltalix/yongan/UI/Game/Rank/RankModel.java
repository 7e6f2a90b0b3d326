/*
 * An Epoxy model for one leaderboard row. It draws the rank and the score digit by digit with
 * per-digit drawables, and loads the user photo through Volley's `ImageLoader`. Chainable setters
 * store plain values, and `bind` turns them into views each time the row is bound. Rank and score
 * must be strings of decimal digits, of at most three and nine digits.
 */
package tw.org.taltalix.yongan.UI.Game.Rank;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class RankModel extends EpoxyModel<View> {

    private Context mContext;

    /**
     * Held as a string of the 1-based position, since `bind` draws it one character at a time.
     */
    private String rank;
    private String score;
    private String name;
    private String photoPath;

    private TextView _Name;
    private ImageView _Star1;
    private ImageView _Star2;
    private ImageView _Star3;
    private List<ImageView> starList;
    /**
     * The list index equals the digit, so digit n selects `num_star_n`.
     */
    private List<Integer> starImg = new ArrayList<Integer>() {{
        add(R.drawable.num_star_0);
        add(R.drawable.num_star_1);
        add(R.drawable.num_star_2);
        add(R.drawable.num_star_3);
        add(R.drawable.num_star_4);
        add(R.drawable.num_star_5);
        add(R.drawable.num_star_6);
        add(R.drawable.num_star_7);
        add(R.drawable.num_star_8);
        add(R.drawable.num_star_9);
    }};

    private ImageView _Dot1;
    private ImageView _Dot2;
    private List<ImageView> scoreList;
    private List<Integer> scoreImg = new ArrayList<Integer>() {{
        add(R.drawable.num_score_0);
        add(R.drawable.num_score_1);
        add(R.drawable.num_score_2);
        add(R.drawable.num_score_3);
        add(R.drawable.num_score_4);
        add(R.drawable.num_score_5);
        add(R.drawable.num_score_6);
        add(R.drawable.num_score_7);
        add(R.drawable.num_score_8);
        add(R.drawable.num_score_9);
    }};

    private NetworkImageView _UserPhoto;
    private ImageLoader imageLoader;

    @Override
    public void bind(View view) {
        super.bind(view);

        imageLoader = AnalyticsApplication.getInstance().getImageLoader();

        _Name = view.findViewById(R.id.rank_name);

        _Star1 = view.findViewById(R.id.star_num1);
        _Star2 = view.findViewById(R.id.star_num2);
        _Star3 = view.findViewById(R.id.star_num3);

        _Dot1 = view.findViewById(R.id.score_dot_1);
        _Dot2 = view.findViewById(R.id.score_dot_2);

        _Name.setText(name);


        // Three rank slots, so ranks up to 999 fit.
        starList = new ArrayList<ImageView>() {{
            add(_Star1);
            add(_Star2);
            add(_Star3);

        }};
        //隱藏預設空圖片
        _Star1.setVisibility(View.GONE);
        _Star2.setVisibility(View.GONE);
        _Star3.setVisibility(View.GONE);
        // Each rank character fills a slot from the left, e.g. rank "12" shows `num_star_1` in
        // `_Star1` and `num_star_2` in `_Star2`, with `_Star3` left hidden. A rank longer than
        // three characters would overrun `starList`.
        for (int i = 0; i < rank.length(); i++) {
            //至少會有一個；
            starList.get(i).setVisibility(View.VISIBLE);

            Integer starNum = Integer.parseInt(rank.substring(i, i + 1));
            starList.get(i).setBackground(ContextCompat.getDrawable(mContext, starImg.get(starNum)));

            //for迴圈結束
        }


        // Slots are listed from `score_9` down to `score_1`, so index 0 holds the units digit and
        // index 8 the highest of nine places.
        scoreList = new ArrayList<ImageView>() {{
            add(view.findViewById(R.id.score_9));
            add(view.findViewById(R.id.score_8));
            add(view.findViewById(R.id.score_7));
            add(view.findViewById(R.id.score_6));
            add(view.findViewById(R.id.score_5));
            add(view.findViewById(R.id.score_4));
            add(view.findViewById(R.id.score_3));
            add(view.findViewById(R.id.score_2));
            add(view.findViewById(R.id.score_1));
        }};

        //隱藏預設空圖片
        for (ImageView img : scoreList) {
            img.setVisibility(View.GONE);
        }
        _Dot1.setVisibility(View.GONE);
        _Dot2.setVisibility(View.GONE);
        // Dot visibility depends only on the digit count: more than 3 digits shows `_Dot2`, and
        // more than 6 also shows `_Dot1`.
        if (score.length() > 3) {
            _Dot2.setVisibility(View.VISIBLE);
        }
        if (score.length() > 6) {
            _Dot1.setVisibility(View.VISIBLE);
        }

        // Index i gets the digit i places from the right, e.g. score "1234" puts "4" in `score_9`
        // and "1" in `score_6`. A non-digit character makes `parseInt` throw.
        for (int i = score.length() - 1; i >= 0; i--) {
            scoreList.get(i).setVisibility(View.VISIBLE);

            Integer scoreNum = Integer.parseInt(score.substring(score.length() - 1 - i, score.length() - i));
            scoreList.get(i).setBackground(ContextCompat.getDrawable(mContext, scoreImg.get(scoreNum)));
        }

        /**
         * User大頭貼
         */
        _UserPhoto = view.findViewById(R.id.rank_user_photo);
        // The photo loads only when a path is set; the path is appended to a fixed base address,
        // and the application-wide `ImageLoader` is used.
        if (photoPath != null) {
            _UserPhoto.setImageUrl("https://api.example" + photoPath, imageLoader);
        }
    }

    public RankModel setContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public RankModel setRank(Integer rank) {
        // The incoming value is 0-based from the adapter loop, so 0 is stored as "1".
        this.rank = String.valueOf(rank + 1);
        return this;
    }

    public RankModel setScore(String score) {
        this.score = score;
        return this;
    }

    public RankModel setName(String name) {
        this.name = name;
        return this;
    }

    public RankModel setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_rank_item;
    }
}
