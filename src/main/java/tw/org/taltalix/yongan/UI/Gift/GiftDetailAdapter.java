/*
 * Drives the gift detail list as a small state machine that shows one Epoxy model at a time: the
 * gift info card, the code-entry exchange form, or a result card for success or shortage. Each set
 * method clears the list before adding its model. Every button is routed to one
 * GiftAdapterListener, whose owner decides which state comes next. The exchange model is also kept
 * in a field, so the typed code can be read and an error state shown while the form is displayed.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.content.Context;
import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;

public class GiftDetailAdapter extends EpoxyAdapter {

    private GiftAdapterListener giftAdapterListener;
    /**
     * This field survives later set calls that clear the list; only the next setExchange replaces
     * it.
     */
    private GiftExchangeModel exchangeModel;
    private Context mContext;

    public GiftDetailAdapter(Context context) {
        mContext = context;
    }
    /**
     * Info state. A click on this card is reported to the listener as onVerification.
     */
    public void setInfo(String count, String badge , String content) {
        removeAllModels();
            GiftInfoModel infoModel = new GiftInfoModel();
            infoModel
                    .setCount(count)
                    .setBadge(badge)
                    .setContent(content)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (giftAdapterListener != null) {
                                giftAdapterListener.onVerification();
                            }
                        }
                    });
            addModel(infoModel);
    }

    public void setExchange(String count, String badge) {
        removeAllModels();
        exchangeModel = new GiftExchangeModel();
        exchangeModel
                .setmContext(mContext)
                .setBadge(badge)
                .setCount(count)
                .setOnExchangeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (giftAdapterListener != null) {
                            giftAdapterListener.onExchange();
                        }
                    }
                }).setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftAdapterListener != null) {
                    giftAdapterListener.onCancel();
                }
            }
        });
        addModel(exchangeModel);
    }
    /**
     * Does nothing before the first setExchange. Otherwise it marks the code in the kept exchange
     * form as wrong.
     */
    public void setCodeError(){
        if (exchangeModel != null){
            exchangeModel.setError();
        }
    }

    /**
     * Success state. The text shows count as the member's remaining badges, and the card's home
     * and exchange buttons report onHome and onVerification.
     */
    public void setSuccess(String count){
        removeAllModels();
        GiftSuccessModel successModel = new GiftSuccessModel();
        successModel
                .setTitle("兌換成功！")
                .setText("您所持有徽章數剩餘  "+count+"  個");
        successModel.setOnHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftAdapterListener!=null){
                    giftAdapterListener.onHome();
                }
            }
        }).setOnExchangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftAdapterListener!=null){
                    giftAdapterListener.onVerification();
                }
            }
        });
        addModel(successModel);
    }

    /**
     * The shortage state reuses the success card with a different title and a second line. For
     * example, count 3 and shortage 2 produce one line giving 3 remaining and a second giving 2
     * missing.
     */
    public void setFail(String count,String shortage){
        removeAllModels();
        GiftSuccessModel successModel = new GiftSuccessModel();
        successModel
                .setTitle("徽章數不足！")
                .setText("您所持有徽章數剩餘  "+count+"  個\n不足數量 " + shortage+" 個  請繼續努力！");
        successModel.setOnHomeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftAdapterListener!=null){
                    giftAdapterListener.onHome();
                }
            }
        }).setOnExchangeListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftAdapterListener!=null){
                    giftAdapterListener.onVerification();
                }
            }
        });
        addModel(successModel);
    }

    /**
     * Returns an empty string when no exchange form has been built yet. Callers treat that the
     * same as no code entered.
     */
    public String getCode(){
        if (exchangeModel!=null){
            return exchangeModel.getCode();
        }else return "";
    }

    public interface GiftAdapterListener {
        void onExchange();
        void onCancel();
        void onVerification();
        void onHome();
    }

    public void setOnGiftListener(GiftAdapterListener giftAdapterListener) {
        this.giftAdapterListener = giftAdapterListener;
    }


}
