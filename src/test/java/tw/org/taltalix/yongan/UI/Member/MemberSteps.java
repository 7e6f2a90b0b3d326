package tw.org.taltalix.yongan.UI.Member;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.UUID;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

/** Steps through the member screens that several tests start from. */
public class MemberSteps {
    public static final String PASSWORD = "garden123";

    /** A new member on the stand-in, made over HTTP (set-up), with the password PASSWORD. */
    public static String newAccount() {
        return newAccount("陳園丁");
    }

    public static String newAccount(String name) {
        String account = "m" + UUID.randomUUID().toString().substring(0, 8);
        Phone.post("Users/RegisterUsers", "Account", account, "Password", PASSWORD, "Name", name, "RecCode", "",
                "Email", account + "@example.com", "age", "30", "Gender", "true", "Area", "2");
        return account;
    }

    /** Drawer 會員專區 from the home screen: MemberActivity, with the login screen or, logged in, the member info. */
    public static Activity openMember(MainActivity main) {
        Phone.tap(Phone.drawerRow(main, "會員專區"));
        return Phone.next();
    }

    /** Types into the login form and taps 登入. */
    public static void submitLogin(Activity member, String account, String password) {
        ((EditText) member.findViewById(R.id.account_edit)).setText(account);
        ((EditText) member.findViewById(R.id.psw_edit)).setText(password);
        Phone.tap(member, R.id.btn_login);
    }

    /** Logs in from the home screen, back on it when the member screens close. */
    public static void logIn(MainActivity main, String account, String password) {
        Activity member = openMember(main);
        submitLogin(member, account, password);
        Phone.waitFor(member::isFinishing);
        Phone.returnTo(main);
    }

    /** Types into the form row whose title is shown as label (the rows of EditAdapter). */
    public static void type(View form, String label, String text) {
        View row = Phone.find(form, label);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        ((EditText) row.findViewById(R.id.edit)).setText(text);
    }

    /** The screen on top of an activity's screens (the fragment added last). */
    public static Fragment top(Activity activity) {
        List<Fragment> shown = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return shown.get(shown.size() - 1);
    }
}
