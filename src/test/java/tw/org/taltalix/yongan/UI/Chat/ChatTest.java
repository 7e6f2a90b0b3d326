/*
 * Opens the chat from the drawer and sends two questions: the server answers one with its known
 * reply, and the other gets the fallback.
 */
package tw.org.taltalix.yongan.UI.Chat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

/** The chat assistant from the drawer's chat icon answers a known keyword, and the fallback otherwise. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Test
    public void chat() {
        MainActivity main = Phone.start();
        Phone.tap(main, R.id.toolbar_meun);
        Phone.tap(main, R.id.menu_chat);
        Activity chat = Phone.next();
        View screen = chat.getWindow().getDecorView();
        ask(chat, "請問開放時間？");
        // Replies arrive on other threads, so each answer is awaited before the next question is
        // sent, and the second check cannot match the first reply.
        Phone.waitFor(() -> Phone.shows(screen, "園區開放時間為週二至週日 09:00-17:00，週一休園。"));
        ask(chat, "有賣冰淇淋嗎");
        Phone.waitFor(() -> Phone.shows(screen, "這個問題暫時沒有回答唷！"));
    }

    /**
     * Types into the message box, then taps send, which also idles the main looper.
     */
    private static void ask(Activity chat, String question) {
        ((EditText) chat.findViewById(R.id.chat_message)).setText(question);
        Phone.tap(chat, R.id.chat_send);
    }
}
