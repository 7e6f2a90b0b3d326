package tw.org.taltalix.yongan.UI.Gift;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Gifts, their how-to page and detail, and the exchange with the staff code. */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @After
    public void defaultStaffCode() {
        System.clearProperty("stubs.gift.code");
    }

    /** The list with the member's badges, the how-to page, a gift's detail, an exchange that takes its badges. */
    @Test
    public void exchangeGift() {
        MainActivity main = Phone.start();
        MemberSteps.logIn(main, "garden01", "garden2024");
        Activity gifts = openGifts(main);
        View list = gifts.getWindow().getDecorView();
        assertTrue(Phone.texts(list).containsAll(Arrays.asList("林小園", "園區遊客服務中心", "濱海植物帆布袋", "所需徽章數：2")));
        int badges = Integer.parseInt(((TextView) gifts.findViewById(R.id.gift_badge)).getText().toString().replace("個", ""));
        Phone.tap(gifts, R.id.gift_info_btn);
        assertTrue(MemberSteps.top(gifts) instanceof GiftInfoFragment);
        Phone.tap(gifts, R.id.toolbar_back);
        View detail = openGift(gifts, "濱海植物帆布袋");
        int left = number(detail, "剩餘數量：");
        Phone.tap(detail, "我要兌換");
        exchange(detail, "0000");
        Phone.waitFor(() -> Phone.shows(detail, "兌換成功！"));
        assertTrue(Phone.shows(detail, "您所持有徽章數剩餘  " + (badges - 2) + "  個"));
        assertEquals((badges - 2) + "個", ((TextView) detail.findViewById(R.id.gift_badge)).getText().toString());
        Phone.tap(detail, "繼續兌換");
        assertEquals(left - 1, number(detail, "剩餘數量："));
    }

    /** The exchange's other answers, after a failing one that a turn of the phone left behind: a code other than the stand-in's staff code, then too few badges. */
    @Test
    public void exchangeAnswers() {
        System.setProperty("stubs.gift.code", "2468");
        MainActivity main = Phone.start();
        MemberSteps.logIn(main, MemberSteps.newAccount(), MemberSteps.PASSWORD);
        Activity gifts = openGifts(main);
        Phone.tap(openGift(gifts, "植物園明信片組"), "我要兌換");
        View detail = MemberSteps.top(Phone.turnBeforeTheReply("/api/Users/GetGiftByCode", () -> {
            exchange(MemberSteps.top(gifts).getView(), "0000");
            return gifts;
        })).getView();
        Phone.tap(detail, "我要兌換");
        exchange(detail, "0000");
        EditText code = detail.findViewById(R.id.gift_code);
        Phone.waitFor(() -> "驗證碼錯誤".contentEquals(code.getHint()));
        exchange(detail, "2468");
        Phone.waitFor(() -> Phone.shows(detail, "徽章數不足！"));
        assertTrue(Phone.shows(detail, "不足數量 1 個"));
    }

    /** Drawer 好禮兌換: the gift list once the stand-in's gifts arrived. */
    private static Activity openGifts(MainActivity main) {
        Phone.tap(Phone.drawerRow(main, "好禮兌換"));
        Activity gifts = Phone.next();
        Phone.waitFor(() -> Phone.find(gifts.getWindow().getDecorView(), "植物園明信片組") != null);
        return gifts;
    }

    /** The gift's 兌換 button in the list: its detail page. */
    private static View openGift(Activity gifts, String name) {
        View cell = Phone.find(gifts.getWindow().getDecorView(), name);
        while (!(cell.getParent() instanceof RecyclerView)) cell = (View) cell.getParent();
        Phone.tap(cell.findViewById(R.id.gift_get));
        return MemberSteps.top(gifts).getView();
    }

    private static void exchange(View detail, String code) {
        ((EditText) detail.findViewById(R.id.gift_code)).setText(code);
        Phone.tap(detail, "兌換");
    }

    private static int number(View screen, String label) {
        for (String text : Phone.texts(screen)) if (text.startsWith(label)) return Integer.parseInt(text.substring(label.length()));
        throw new AssertionError("no " + label);
    }
}
