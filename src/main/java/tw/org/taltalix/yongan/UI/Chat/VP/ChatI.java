package tw.org.taltalix.yongan.UI.Chat.VP;

import tw.org.taltalix.yongan.Model.Gson.ChatObj;

public interface ChatI {
  /**
   * onChat receives null when the request failed.
   */
  interface View {
    // API Response 回傳至 View (Activity/Fragment) 用來顯示訊息
    void onChat(ChatObj obj);
  }

  interface Presenter {
    // 以關鍵字取得回答
    void doGetChat(String keyword);
  }
}
