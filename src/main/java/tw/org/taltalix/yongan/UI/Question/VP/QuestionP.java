/*
 * Presenter that requests an exam for a level type through the Retrofit API and passes the result
 * to the view. The subscription goes into a list owned by the caller. On error the view is still
 * called, but with an empty type and a null exam, so onGetQuestion must handle a null exam.
 */
package tw.org.taltalix.yongan.UI.Question.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.ExamObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class QuestionP implements QuestionI.Presenter {
    private QuestionI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public QuestionP(QuestionI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;
    }

    @Override
    public void doGetQuestion(String type) {
        // Added to the shared list so the owner of that list holds every request started here.
        mSubscription.add(
                NetworkRequest.performAsyncRequest(
                        mRetrofitAPIs.doGetExamRanList(
                                type
                        ),
                        new Action1<ExamObj>() {
                            @Override
                            public void call(ExamObj data) {
                                // The requested type is passed back with the data so the view
                                // knows which level the exam belongs to.
                                mView.onGetQuestion(type,data);
                            }
                        }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                // Failure is only logged; the call below is how the view learns
                                // the request failed.
                                Log.e("qqqqqq","+"+t);
                                mView.onGetQuestion("",null);
                            }
                        }
                )
        );
    }
}
