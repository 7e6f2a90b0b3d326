/*
 * Runs a keyword question-and-answer chat. Each non-empty message the user types is appended as a
 * user bubble and sent to ChatP, which queries the Retrofit API and reports back through onChat.
 * One subscription list is shared by LoadingDialog, the presenter and onDestroyView, so requests
 * still pending when the view is torn down are unsubscribed there. The loading dialog opened on
 * send is closed in onChat, which receives null on failure and shows a fixed fallback reply in
 * that case or when the answer is empty.
 */
package tw.org.taltalix.yongan.UI.Chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.ChatObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Chat.VP.ChatI;
import tw.org.taltalix.yongan.UI.Chat.VP.ChatP;

public class ChatFragment extends Fragment implements ChatI.View {
  private ImageView _Send;
  private EditText _Message;
  private RecyclerView _Chat;

  private MessageAdapter mMessageAdapter;

  private APIsInterface mRetrofitAPIs;
  private ChatP pChat;

  private LoadingDialog loadingDialog;

  //Rx
  private List<Subscription> mSubscription = new ArrayList<>();

  public static ChatFragment newInstance() {
    return new ChatFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_chat, container, false);
    // The same list instance goes to the dialog and to the presenter, so all their subscriptions
    // collect in the one place that onDestroyView unsubscribes.
    loadingDialog = new LoadingDialog(view, mSubscription);
    mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
    // ChatP holds this fragment as its view and calls onChat on it when a reply or an error
    // arrives.
    pChat = new ChatP(this, mRetrofitAPIs, mSubscription);
    _Send = view.findViewById(R.id.chat_send);
    _Message = view.findViewById(R.id.chat_message);
    _Chat = view.findViewById(R.id.chat_view);
    mMessageAdapter = new MessageAdapter();
    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
    _Chat.setLayoutManager(mLinearLayoutManager);
    _Chat.setItemAnimator(new SlideInUpAnimator());
    _Chat.setAdapter(mMessageAdapter);

    // The greeting is the first item, so getItemCount counts it: after the first send the list
    // holds two items, the greeting and the user's text.
    mMessageAdapter.setRobotMessage("您好！\n" +
        "我是新新小秘書，想知道什麼呢？\n" +
        "輸入關鍵字，帶您更了解植物園~");


    _Send.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        //關閉軟鍵盤
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus; hiding the keyboard is then
        // skipped.
        if (getActivity().getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String MessageText = _Message.getText().toString();
        // Empty input adds no bubble, sends no request and opens no loading dialog.
        // Whitespace-only text is not equal to "", so it is still sent.
        if (!MessageText.equals("")) {
          _Message.setText("");
          mMessageAdapter.setUserMessage(MessageText);
          //使用者傳完訊息之後,呼叫api查詢答案
          loadingDialog.showNotCancelable();
          pChat.doGetChat(MessageText);
          // This scrolls to index getItemCount() - 1, the newest bubble; with the greeting plus
          // one message there are 2 items, so it scrolls to index 1.
          _Chat.scrollToPosition(mMessageAdapter.getItemCount() - 1);
        }
      }
    });
    return view;
  }

  @Override
  public void onChat(ChatObj obj) {
    // ChatP calls onChat on both success and failure, so this close always pairs with the
    // showNotCancelable made on send.
    loadingDialog.close();
    /*
     * RobotMessage 意思是自動回覆
     * */
    if (obj != null) {
      // An empty answer gets the same fallback text as a failed request, which arrives here as a
      // null obj.
      if (obj.getAnswer().equals("")) {
        mMessageAdapter.setRobotMessage("這個問題暫時沒有回答唷！\n" +
            "請於上班時間洽詢園方：\n" +
            "02-5550100 *100");
        _Chat.scrollToPosition(mMessageAdapter.getItemCount() - 1);
      } else {
        mMessageAdapter.setRobotMessage(obj.getAnswer());
        _Chat.scrollToPosition(mMessageAdapter.getItemCount() - 1);
      }
    } else {
      mMessageAdapter.setRobotMessage("這個問題暫時沒有回答唷！\n" +
          "請於上班時間洽詢園方：\n" +
          "02-5550100 *100");
      _Chat.scrollToPosition(mMessageAdapter.getItemCount() - 1);
    }

  }

  @Override
  public void onDestroyView() {
    // A reply that comes after this would reach a screen that is gone.
    NetworkRequest.unsubscribe(mSubscription);
    // Unsubscribing comes before super, while the view still exists.
    super.onDestroyView();
  }
}
