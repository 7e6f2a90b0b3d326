/*
 * Builds the fixed navigation list for the drawer as Epoxy rows and turns row taps into
 * NavAdapterListener calls carrying an int click code and the row title. Display order is the
 * order of addModel calls in setModel, and the click codes do not follow that order. A logout row
 * is added only while a member name is stored, and checkLogin adds, shows or hides it after the
 * login state changes.
 */
package tw.org.taltalix.yongan.UI.Drawer;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.AnalyticsApplication;

public class NavigationDrawerAdapter extends EpoxyAdapter {

    /**
     * Codes identify the action, not the position. EMPTY_CLICK belongs to the top spacer row, and
     * CHAT_CLICK has no row here: DrawerFragment sends it for its chat icon.
     */
    public static final int EMPTY_CLICK = -1;
    public static final int INFO_CLICK = 0;
    public static final int HOME_CLICK = 1;
    public static final int MEMBER_CLICK = 2;
    public static final int NOTE_CLICK = 3;
    public static final int ACTIVITY_CLICK = 4;
    public static final int COUPON_CLICK = 5;
    public static final int ABOUT_CLICK = 6;
    public static final int POPULAR_CLICK = 7;
    public static final int CHAT_CLICK = 8;
    public static final int SUN_CLICK = 9;
    public static final int Q_CLICK = 10;
    public static final int QRCCODE_CLICK = 11;
    public static final int LOGOUT_CLICK = 12;



    /**
     * With no listener set, taps are ignored; see BasicItemClickListener.
     */
    private NavAdapterListener navAdapterListener;
    private BasicItemModel infoItemModel;
    private BasicItemModel homeItemModel;
    private BasicItemModel memberItemModel;
    private BasicItemModel noteItemModel;
    private BasicItemModel activityItemModel;
    private BasicItemModel couponItemModel;
    private BasicItemModel aboutItemModel;
    private BasicItemModel pupularItemModel;
    private BasicItemModel sunItemModel;
    private BasicItemModel QuestionItemModel;
    private BasicItemModel QRcodeItemModel;
    private BasicItemModel LogoutItemModel;
    private BasicItemModel emptyItemModel;




    /**
     * Left only sets row alignment; the rows are added once, here.
     */
    public NavigationDrawerAdapter(Boolean Left) {
        setModel(Left);
    }

    public void setNavAdapterListener(NavAdapterListener adapterListener) {
        navAdapterListener = adapterListener;
    }

    /**
     * Rows appear in call order: spacer, home, member, info, note, activity, popular, coupon,
     * about, sun, question, QR code, then logout when logged in. That gives 12 rows logged out and
     * 13 logged in, and the row position differs from the click code; info, for example, is row 3
     * but sends code 0.
     */
    public void setModel(Boolean Left) {
        // The spacer has no alignment flag and an empty title, so bind hides its text.
        emptyItemModel = new BasicItemModel().setTitle("");
        emptyItemModel.setOnClickListener(new BasicItemClickListener(EMPTY_CLICK, emptyItemModel));
        addModel(emptyItemModel);

        homeItemModel = new BasicItemModel().setLeft(Left).setTitle("首頁");
        homeItemModel.setOnClickListener(new BasicItemClickListener(HOME_CLICK, homeItemModel));
        addModel(homeItemModel);


        memberItemModel = new BasicItemModel().setLeft(Left).setTitle("會員專區");
        memberItemModel.setOnClickListener(new BasicItemClickListener(MEMBER_CLICK, memberItemModel));
        addModel(memberItemModel);

        infoItemModel = new BasicItemModel().setLeft(Left).setTitle("功能快捷鍵教學");
        infoItemModel.setOnClickListener(new BasicItemClickListener(INFO_CLICK, infoItemModel));
        addModel(infoItemModel);


        noteItemModel = new BasicItemModel().setLeft(Left).setTitle("濱海植物園小故事");
        noteItemModel.setOnClickListener(new BasicItemClickListener(NOTE_CLICK, noteItemModel));
        addModel(noteItemModel);

        activityItemModel = new BasicItemModel().setLeft(Left).setTitle("會員推薦");
        activityItemModel.setOnClickListener(new BasicItemClickListener(ACTIVITY_CLICK, activityItemModel));
        addModel(activityItemModel);

        pupularItemModel = new BasicItemModel().setLeft(Left).setTitle("熱門景點x觀光旅遊");
        pupularItemModel.setOnClickListener(new BasicItemClickListener(POPULAR_CLICK, pupularItemModel));
        addModel(pupularItemModel);

        couponItemModel = new BasicItemModel().setLeft(Left).setTitle("好禮兌換");
        couponItemModel.setOnClickListener(new BasicItemClickListener(COUPON_CLICK, couponItemModel));
        addModel(couponItemModel);
        aboutItemModel = new BasicItemModel().setLeft(Left).setTitle("關於桃園市政府");
        aboutItemModel.setOnClickListener(new BasicItemClickListener(ABOUT_CLICK, aboutItemModel));
        addModel(aboutItemModel);

        sunItemModel = new BasicItemModel().setLeft(Left).setTitle("日月光文教基金會");
        sunItemModel.setOnClickListener(new BasicItemClickListener(SUN_CLICK, sunItemModel));
        addModel(sunItemModel);

        QuestionItemModel = new BasicItemModel().setLeft(Left).setTitle("生態金頭腦");
        QuestionItemModel.setOnClickListener(new BasicItemClickListener(Q_CLICK, QuestionItemModel));
        addModel(QuestionItemModel);

        QRcodeItemModel = new BasicItemModel().setLeft(Left).setTitle("QR code掃描");
        QRcodeItemModel.setOnClickListener(new BasicItemClickListener(QRCCODE_CLICK, QRcodeItemModel));
        addModel(QRcodeItemModel);

        // A non-empty member name is taken as logged in; only then is the logout row created.
        if(!AnalyticsApplication.getInstance().getMemberName().equals("")) {
            LogoutItemModel = new BasicItemModel().setLeft(Left).setTitle("登出");
            LogoutItemModel.setOnClickListener(new BasicItemClickListener(LOGOUT_CLICK, LogoutItemModel));
            addModel(LogoutItemModel);
        }
    }

    /**
     * The logout row is created at most once and never removed. The first login after construction
     * appends it at the end, and later changes only toggle its visibility with showModel and
     * hideModel.
     */
    public void checkLogin(){
        if(!AnalyticsApplication.getInstance().getMemberName().equals("")){
            if(LogoutItemModel == null){
                LogoutItemModel = new BasicItemModel().setLeft(false).setTitle("登出");
                LogoutItemModel.setOnClickListener(new BasicItemClickListener(LOGOUT_CLICK, LogoutItemModel));
                addModel(LogoutItemModel);
            }else {
                showModel(LogoutItemModel);
            }
        }else {
            if( LogoutItemModel != null) {
                hideModel(LogoutItemModel);
            }
        }
    }

    /**
     * The listener keeps the model rather than a copied title, so onClick reports the model's
     * title as it is when tapped.
     */
    private class BasicItemClickListener implements View.OnClickListener {

        int click_type;
        EpoxyModel<View> model;

        public BasicItemClickListener(int type, EpoxyModel<View> model) {
            this.click_type = type;
            this.model = model;
        }

        @Override
        public void onClick(View v) {
            // Only BasicItemModel rows carry a title, so other models, or a missing listener, make
            // the tap a no-op.
            if (navAdapterListener != null && model instanceof BasicItemModel) {
                navAdapterListener.onBasicClick(v, click_type, ((BasicItemModel) model).getTitle());
            }
        }
    }

    public interface NavAdapterListener {
        void onBasicClick(View v, int click_type, String title);
    }

}
