/*
 * Shows the player's collection book and refreshes it from the server. On view creation, the list
 * is first filled from book data the application already holds. A request through `BookP` then
 * fetches the account's collection, behind a loading dialog the user cannot dismiss.
 * `onGetCollection` closes that dialog and pushes the server's collects and badges into
 * `BookAdapter`. Clicking an animal, or the question icon, plays a sound and swaps in
 * `CardFragment` or `BookQuestionFragment` through `GameActivity`.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.Book.VP.BookI;
import tw.org.taltalix.yongan.UI.Game.Book.VP.BookP;
import tw.org.taltalix.yongan.UI.Game.GameActivity;

public class BookFragment extends Fragment implements BookI.View {
    private APIsInterface mRetrofitAPIs;
    /**
     * One list is shared by `LoadingDialog` and `BookP`, and the presenter appends each request's
     * subscription to it.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private MemberObj memberObj;

    private BookAdapter mBookAdapter;
    private RecyclerView _Book;
    private ImageView _Cancel;
    private ImageView _Q;

    private BookP pBook;
    private LoadingDialog loadingDialog;

    public BookFragment() {
        // Required empty public constructor
    }

    public static BookFragment newInstance() {
        return new BookFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here because `onCreate` runs before `onCreateView`, which needs the account to
        // start the request.
        memberObj = AnalyticsApplication.getInstance().getMemberObj();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book, container, false);

        // The dialog receives the same subscription list before the presenter is built, so both
        // see the requests added later.
        loadingDialog = new LoadingDialog(view, mSubscription);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pBook = new BookP(this, mRetrofitAPIs, mSubscription);

        _Book = view.findViewById(R.id.rank_view);
        _Q = view.findViewById(R.id.book_q);
        _Cancel = view.findViewById(R.id.rank_cancel);

        mBookAdapter = new BookAdapter(getContext());
        mBookAdapter.setAnimaClickListener(new BookAnimalAdapter.OnAnimaClickListener() {
            @Override
            public void onAnimaClick(String name) {
                //播放點擊音效
                ((GameActivity) getActivity()).playSound(1, 0);
                // The card name is the animal name plus "_card", e.g. "tiger" becomes
                // "tiger_card", which `CardFragment` looks up as a drawable resource name.
                CardFragment fragment = CardFragment.newInstance(name + "_card");
                ((GameActivity) getActivity()).changeBodyFragmentBottom(fragment, false);
            }
        });

        // Local book data fills the list at once; the server reply later updates it through
        // `notifyData` rather than replacing the adapter.
        mBookAdapter.setData(AnalyticsApplication.getInstance().getMyBookObj());

        // Set LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        _Book.setLayoutManager(mLayoutManager);
        _Book.setItemAnimator(new SlideInRightAnimator());
        _Book.setAdapter(mBookAdapter);

        _Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        _Q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameActivity) getActivity()).playSound(1, 0);
                BookQuestionFragment fragment = BookQuestionFragment.newInstance();
                ((GameActivity) getActivity()).changeBodyFragmentBottom(fragment, false);
            }
        });

        //顯示讀取畫面
        loadingDialog.showNotCancelable();
        // The loading dialog shown just above stays up until `onGetCollection` closes it,
        // whichever way the request ends.
        String account = memberObj.getAccount();
        pBook.doGetCollection(account);

        return view;
    }

    @Override
    public void onGetCollection(CollectionObj obj) {
        loadingDialog.close();

        if (obj != null) {
            // Only result id "0" updates the list; any other id just closes the dialog and leaves
            // the locally filled list on screen.
            if (obj.getResult().getResultID().equals("0")) {
                // Only the first row of the reply is used, for both the collected animals and the
                // badges.
                mBookAdapter.notifyData(obj.getRows().get(0).getCollects(), obj.getRows().get(0).getBadgeObjs());

            }
        } else {
            // A null object is what `BookP` passes when the request fails, so the screen shows a
            // generic error and goes back.
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }
}
