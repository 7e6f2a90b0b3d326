/*
 * Robolectric tests of the member flow. Most start from a fresh account that
 * MemberSteps.newAccount posts to the server, then tap views and type into form rows of
 * MemberActivity's fragments. Results are read from the latest toast, from the fragment on top
 * through MemberSteps.top, and from the record that Users/GetUserInfoByID returns. Answers that
 * need the server are awaited with Phone.waitFor, while the form's own checks are asserted right
 * after the tap. The drawer's 登出 row marks a logged-in member.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Login.LoginFragment;

import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.org.taltalix.yongan.UI.Member.MemberSteps.PASSWORD;

/** The member screens: log in, register, forgot password, member info and photo, log out. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /** The login form's answers, then a login that closes the member screens; the drawer offers 登出. */
    @Test
    public void logIn() {
        String account = MemberSteps.newAccount();
        MainActivity main = Phone.start();
        // A guest's drawer has no 登出 row, so drawerRow gives null here.
        assertNull(Phone.drawerRow(main, "登出"));
        Activity member = MemberSteps.openMember(main);
        MemberSteps.submitLogin(member, "", "");
        // The two empty-field toasts are asserted at once, without waiting.
        assertEquals("請輸入帳號", ShadowToast.getTextOfLatestToast());
        MemberSteps.submitLogin(member, account, "");
        assertEquals("請輸入密碼", ShadowToast.getTextOfLatestToast());
        MemberSteps.submitLogin(member, account, "wrong123");
        // A wrong password needs the server's answer, so this toast is awaited, and the member
        // screens must stay open.
        Phone.waitFor(() -> "帳號或密碼錯誤。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(member.isFinishing());
        ShadowToast.reset();
        // The wrong login is sent and the phone turned before its reply. The turned activity is
        // returned and used for the right login. Null is passed where other tests give an API
        // path.
        Activity turned = Phone.turnBeforeTheReply(null, () -> {
            MemberSteps.submitLogin(member, account, "wrong123");
            return member;
        });
        // The reply that arrives after the turn must leave no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        MemberSteps.submitLogin(turned, account, PASSWORD);
        Phone.waitFor(turned::isFinishing);
        // Brings the home screen back so its drawer can be read.
        Phone.returnTo(main);
        assertNotNull(Phone.drawerRow(main, "登出"));
    }

    /** The terms must be ticked; the form registers, logs in and shows the success page, which closes. */
    @Test
    public void register() {
        MainActivity main = Phone.start();
        Activity member = MemberSteps.openMember(main);
        Phone.tap(member, R.id.btn_register);
        // Tapping 同意 with the box unticked must leave TermsFragment on top.
        Phone.tap(member, R.id.btn_agree);
        assertTrue(MemberSteps.top(member) instanceof TermsFragment);
        Phone.tap(member, R.id.box_agree);
        Phone.tap(member, R.id.btn_agree);
        View form = MemberSteps.top(member).getView();
        String account = "r" + UUID.randomUUID().toString().substring(0, 8);
        fill(form, account, PASSWORD, PASSWORD, account + "@example.com");
        Phone.tap(form.findViewById(R.id.btn_place3));
        Phone.tap(form.findViewById(R.id.btn_next));
        Phone.waitFor(() -> MemberSteps.top(member) instanceof SuccessFragment);
        Phone.tap(member, R.id.btn_finish);
        assertTrue(member.isFinishing());
        Phone.returnTo(main);
        // Registering alone logs the member in, with no login step.
        assertNotNull(Phone.drawerRow(main, "登出"));
        // The saved record must carry the area picked with btn_place3.
        assertTrue(Phone.post("Users/GetUserInfoByID", "Account", account, "Password", PASSWORD).contains("\"Area\":\"3\""));
    }

    /** The register form's checks, each with its message, and the stand-in's refusal of a taken account. */
    @Test
    public void registerFormChecks() {
        String taken = MemberSteps.newAccount();
        Activity member = MemberSteps.openMember(Phone.start());
        Phone.tap(member, R.id.btn_register);
        Phone.tap(member, R.id.box_agree);
        Phone.tap(member, R.id.btn_agree);
        View form = MemberSteps.top(member).getView();
        // Each row gives password, confirmation, e-mail and the expected toast. The cases are six
        // characters, eight letters only, an underscore, a confirmation with an extra x, and an
        // e-mail with nothing after example.
        String[][] cases = {
                {"abc123", "abc123", "x@example.com", "請輸入8-16位數字及英文組合密碼"},
                {"abcdefgh", "abcdefgh", "x@example.com", "請輸入8-16位數字及英文組合密碼"},
                {"abcd_1234", "abcd_1234", "x@example.com", "請輸入8-16位數字及英文組合密碼"},
                {PASSWORD, PASSWORD + "x", "x@example.com", "密碼與密碼確認不符"},
                {PASSWORD, PASSWORD, "x@example", "E-mail格式錯誤"}};
        for (String[] c : cases) {
            // Reset before each case so a toast left from the previous case cannot pass the
            // assertion.
            ShadowToast.reset();
            fill(form, "nobody", c[0], c[1], c[2]);
            Phone.tap(form.findViewById(R.id.btn_next));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // A valid form with an already registered account must be refused by the server, leaving
        // RegisterFragment on top.
        fill(form, taken, PASSWORD, PASSWORD, "x@example.com");
        Phone.tap(form.findViewById(R.id.btn_next));
        Phone.waitFor(() -> "此帳號已被註冊".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MemberSteps.top(member) instanceof RegisterFragment);
    }

    /** A wrong e-mail is refused; the right one gets the stand-in's message and closes the form. */
    @Test
    public void forgotPassword() {
        String account = MemberSteps.newAccount();
        Activity member = MemberSteps.openMember(Phone.start());
        Phone.tap(member, R.id.btn_forget);
        View form = MemberSteps.top(member).getView();
        MemberSteps.type(form, "帳號", account);
        MemberSteps.type(form, "E-mail", "other@example.com");
        Phone.tap(form.findViewById(R.id.btn_send));
        Phone.waitFor(() -> "帳號或E-mail錯誤".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MemberSteps.top(member) instanceof ForgotFragment);
        // Retried on the same form with the e-mail that newAccount built from the account.
        MemberSteps.type(form, "E-mail", account + "@example.com");
        Phone.tap(form.findViewById(R.id.btn_send));
        Phone.waitFor(() -> "密碼已寄至您的E-mail".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(MemberSteps.top(member) instanceof LoginFragment);
    }

    /** Member info shows the record as the stand-in has it now; an edit is saved there, also after a refused save. */
    @Test
    public void memberInfo() {
        String account = MemberSteps.newAccount();
        MainActivity main = Phone.start();
        MemberSteps.logIn(main, account, PASSWORD);
        // The record is changed on the server after login, so the info screen must show the
        // server's current name.
        Phone.post("Users/UpdateUsers", "Account", account, "Password", PASSWORD, "Name", "陳大園",
                "Email", account + "@example.com", "Age", "31", "Gender", "true", "Area", "2");
        View info = MemberSteps.top(openInfo(main)).getView();
        assertTrue(Phone.shows(info, "陳大園"));
        // The first btn_modify tap enters edit mode, and later taps save.
        Phone.tap(info.findViewById(R.id.btn_modify));
        MemberSteps.type(info, "姓名", "");
        Phone.tap(info.findViewById(R.id.btn_modify));
        assertEquals("請輸入姓名", ShadowToast.getTextOfLatestToast());
        MemberSteps.type(info, "姓名", "陳小園");
        // gril and btn_place5 set the gender and area that the record later holds as
        // "Gender":"false" and "Area":"5".
        Phone.tap(info.findViewById(R.id.gril));
        Phone.tap(info.findViewById(R.id.btn_place5));
        Phone.tap(info.findViewById(R.id.btn_modify));
        Phone.waitFor(() -> "資料修改完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Phone.texts(info).containsAll(Arrays.asList("陳小園", "女", "離島")));
        String record = Phone.post("Users/GetUserInfoByID", "Account", account, "Password", PASSWORD);
        assertTrue(record, record.contains("\"Name\":\"陳小園\"") && record.contains("\"Gender\":\"false\"") && record.contains("\"Area\":\"5\""));
    }

    /** In edit mode the photo's camera choice takes a picture, which is uploaded and shown from the stand-in. */
    @Test
    public void photo() throws Exception {
        String account = MemberSteps.newAccount();
        MainActivity main = Phone.start();
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the capture intent resolves.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
        MemberSteps.logIn(main, account, PASSWORD);
        Activity member = openInfo(main);
        Phone.tap(member, R.id.btn_modify);
        Phone.tap(member, R.id.info_photo);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The item is clicked through the popup's listener, since the popup is not drawn.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.photo));
        // The first choice only asks for the camera permission, which Robolectric records as a
        // started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(member).getNextStartedActivityForResult().intent.getAction());
        shadowOf(member.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Grants the permission and calls the activity's callback directly. The capture intent is
        // started only after this.
        member.onRequestPermissionsResult(987, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(member).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap picture = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        shadowOf(member).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        Phone.waitFor(() -> "照片更新成功。".equals(ShadowToast.getTextOfLatestToast()));
        ImageView shown = member.findViewById(R.id.info_photo);
        Phone.waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap() != null);
        int pixel = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0);
        // Checks the pixel with margins instead of for an exact color.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50);
        assertTrue(Phone.post("Users/GetUserInfoByID", "Account", account, "Password", PASSWORD).contains("\"PhotoPath\":\"/member/photo/"));
    }

    /** 登出 forgets the member: the row goes and 會員專區 asks for a login again. */
    @Test
    public void logOut() {
        MainActivity main = Phone.start();
        MemberSteps.logIn(main, MemberSteps.newAccount(), PASSWORD);
        Phone.tap(Phone.drawerRow(main, "登出"));
        assertNull(Phone.drawerRow(main, "登出"));
        assertTrue(MemberSteps.top(MemberSteps.openMember(main)) instanceof LoginFragment);
    }

    /** Drawer 會員專區 while logged in: the member info screen once the stand-in's record arrived. */
    private static Activity openInfo(MainActivity main) {
        Activity member = MemberSteps.openMember(main);
        // Waits for the latest dialog to close before the info fragment is read.
        Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return member;
    }

    /**
     * Fills the five text rows of the register form. The name never varies between cases.
     */
    private static void fill(View form, String account, String password, String confirm, String mail) {
        MemberSteps.type(form, "帳號", account);
        MemberSteps.type(form, "密碼", password);
        MemberSteps.type(form, "密碼確認", confirm);
        MemberSteps.type(form, "姓名", "張小葉");
        MemberSteps.type(form, "E-mail", mail);
    }
}
