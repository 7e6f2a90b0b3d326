/*
 * Shows and edits the signed-in member's profile in a RecyclerView driven by EditAdapter, and lets
 * the member replace their photo from the camera or the gallery. onCreateView fills the list from
 * the member cached in the application object, then logs in again with the stored password.
 * onLogin then rebuilds the adapter with its photo and Q listeners. The Modify button toggles edit
 * mode and, on save, sends the fields through InfoP, whose reply arrives in onUpdateUsers. A photo
 * change runs through a permission request answered by MemberActivity, then onActivityResult,
 * saveBitmap and an upload whose reply arrives in onUploadPic.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.PhotoObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.VP.InfoI;
import tw.org.taltalix.yongan.UI.Member.VP.InfoP;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterI;
import tw.org.taltalix.yongan.UI.Member.VP.RegisterP;

public class MemberInfoFragment extends Fragment implements InfoI.View, RegisterI.View{

    private InfoP pInfo;
    private RegisterP pRegister;
    private ImageLoader imageLoader;
    private LoadingDialog loadingDialog;
    private APIsInterface mRetrofitAPIs;
    /**
     * One list, handed to the loading dialog and to both presenters in onCreateView.
     */
    private List<Subscription> mSubscription = new ArrayList<>();

    private RecyclerView _RCView;
    private ImageView _Bg;
    private Button _Modify;
    private Button _Next;
    /**
     * True while the list shows editable fields. It returns to false on cancel or on a successful
     * save.
     */
    private Boolean isModify = false;

    private MemberObj memberObj;
    private EditAdapter editAdapter;

    /**
     * These must stay equal to MemberActivity's codes, which route permission results back into
     * openCameraIntent and openFromGalleryIntent.
     */
    private int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 987;
    private int REQUEST_CODE_ASK_STORAGE_PERMISSIONS = 988;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private static final int REQUEST_GALLERY_IMAGE = 200;


    public static MemberInfoFragment newInstance() {
        return new MemberInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_info, container, false);

        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pInfo = new InfoP(this, mRetrofitAPIs, mSubscription);
        pRegister = new RegisterP(this, mRetrofitAPIs, mSubscription);
        imageLoader = AnalyticsApplication.getInstance().getImageLoader();
        memberObj = AnalyticsApplication.getInstance().getMemberObj();
        // With no member cached, the activity closes and the view is returned before any field or
        // listener is set.
        if(memberObj == null){
            Toast.makeText(getContext(), "資料錯誤", Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return view;
        }

        _RCView = view.findViewById(R.id.member_info_rcview);
        _Bg = view.findViewById(R.id.forgot_bg);
        _Modify = view.findViewById(R.id.btn_modify);
        _Next = view.findViewById(R.id.btn_next);
        resizeBg();

        editAdapter = new EditAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        _RCView.setLayoutManager(llm);
        _RCView.setItemAnimator(new FadeInDownAnimator());
        _RCView.setAdapter(editAdapter);
        // No listener is registered on this first adapter; onLogin replaces it with one that has
        // the photo and Q listeners.
        editAdapter.setInfo(memberObj);

        // This is replaced by the listener set further down, since a view keeps only one click
        // listener.
        _Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MemberActivity) getActivity()).onCancel();
            }
        });

        _Modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means this click enters edit mode, and true means it is a save. The flag
                // stays true until a save succeeds.
                if(!isModify) {
                    isModify = true;
                    _Modify.setText("儲存");
                    _Next.setText("取消");
                    // setInfoEdit switches the list to editable rows filled from the current
                    // member.
                    editAdapter.setInfoEdit(memberObj);
                }else{
                    // The values are read back from the adapter's rows at save time.
                    String Account = editAdapter.get_Account();
                    String Name = editAdapter.get_Name();
                    String Email = editAdapter.get_Email();
                    String Age = editAdapter.get_Age();
                    Boolean Sex = editAdapter.get_Sex();
                    Integer Place = editAdapter.get_Place();
                    // Account, name and email are checked in that order. Only the first empty one
                    // is reported, and nothing is sent.
                    if(Account.equals("")){
                        Toast.makeText(getContext(), "請輸入帳號", Toast.LENGTH_SHORT).show();
                    }else if(Name.equals("")){
                        Toast.makeText(getContext(), "請輸入姓名", Toast.LENGTH_SHORT).show();
                    }else if(Email.equals("")){
                        Toast.makeText(getContext(), "請輸入E-mail", Toast.LENGTH_SHORT).show();
                    }else {
                        if(Age.equals("")){
                            // A blank age is sent as zero.
                            Age = "0";
                        }
                        // The user cannot dismiss this dialog; it stays up until onUpdateUsers
                        // closes it.
                        loadingDialog.showNotCancelable();
                        // The stored password is sent alongside the edited fields.
                        pInfo.doUpdateUsers(Account, AnalyticsApplication.getInstance().getPazzword(), Name, Email, Integer.parseInt(Age), Sex, Place);
                    }
                }
            }
        });

        _Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this cancels: the labels are restored and the list is refilled from
                // memberObj, dropping unsaved edits.
                if(isModify){
                    isModify = false;
                    _Modify.setText("修改");
                    _Next.setText("返回");
                    editAdapter.setInfo(memberObj);
                }else{
                    getActivity().finish();
                }
            }
        });

        // The login is repeated with the cached account and stored password to refresh the member;
        // onLogin closes this dialog.
        loadingDialog.showNotCancelable();
        pRegister.doLogin(memberObj.getAccount(), AnalyticsApplication.getInstance().getPazzword());

        return view;
    }

    // Background height follows the screen width at a 128:140 ratio
    private void resizeBg() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        ViewGroup.LayoutParams params = _Bg.getLayoutParams();
        // Integer division truncates before scaling. For example, a 1080-pixel width gives
        // 1080/128 = 8, then 8*140 = 1120 pixels.
        params.height = width/128*140;
    }

    /**
     * Required by RegisterI.View; this screen only uses the login reply.
     */
    @Override
    public void onRegister(RegisterObj RInfo) {

    }

    @Override
    public void onForgot(MemberObj MInfo) {

    }

    @Override
    public void onUpdateUsers(MemberObj memberObj) {
        // Every reply closes the loading dialog first, whatever its result.
        loadingDialog.close();
        if(memberObj != null) {
            // Only result ID "0" is handled. Any other ID, or a null reply, just closes the dialog
            // and leaves edit mode on.
            switch (memberObj.getResultID()) {
                case "0":
                    isModify = false;
                    _Modify.setText("修改");
                    _Next.setText("返回");
                    Toast.makeText(getContext(), "資料修改完成", Toast.LENGTH_SHORT).show();
                    // The returned data replaces both the local copy and the application's cached
                    // member, so the two stay the same.
                    this.memberObj = memberObj.getResultData();
                    AnalyticsApplication.getInstance().setMemberObj(memberObj.getResultData());
                    editAdapter.setInfo(this.memberObj);
                    break;
            }
        }
    }

    @Override
    public void onUploadPic(PhotoObj photoObj) {
        // A null reply and an unsuccessful one show the same failure message.
        loadingDialog.close();
        if(photoObj != null) {
            if(photoObj.getIsSuccess()) {
                Toast.makeText(getContext(), "照片更新成功。", Toast.LENGTH_SHORT).show();
                // Setting the new path on the photo model reloads the image at once if its view is
                // bound.
                editAdapter.get_Photo().setPath(photoObj.getPhotoPath());
            }else{
                Toast.makeText(getContext(), "照片更新失敗。", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(getContext(), "照片更新失敗。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLogin(MemberObj memberObj) {
        loadingDialog.close();
        // A reply with no name is ignored, and the first adapter stays in place.
        if (memberObj == null) {
            Toast.makeText(getContext(), "重新取得會員資料失敗。", Toast.LENGTH_SHORT).show();
        } else if (memberObj.getName() != null) {
            // A reply with a name counts as success; it becomes both the cached application member
            // and the local copy.
            AnalyticsApplication.getInstance().setMemberObj(memberObj);
            this.memberObj = memberObj;
            // Rebuilt here so the photo and Q listeners are attached.
            editAdapter = new EditAdapter();
            editAdapter.setOnEditAdapterListener(new EditAdapter.EditAdapterListener() {
                @Override
                public void onClick(NetworkImageView _Photo) {
                    // Photo taps open the camera/album menu anchored at the photo.
                    showPopupMenu(_Photo);
                }
                @Override
                public void onQClick(){
                    // Q taps open the referral note dialog.
                    show();
                }
            });
            LinearLayoutManager llm = new LinearLayoutManager(getContext());
            _RCView.setLayoutManager(llm);
            _RCView.setItemAnimator(new FadeInDownAnimator());
            _RCView.setAdapter(editAdapter);
            editAdapter.setInfo(this.memberObj);
            editAdapter.get_Photo().setPath(memberObj.getPhotoPath());
        }
    }

    public void show(){
        // A full-screen dialog with a fixed referral-code note. A tap outside it or on the close
        // button dismisses it.
        final Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_only_text);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setCanceledOnTouchOutside(true);
        Button mClose = (Button) mDialog.findViewById(R.id.dialog_cancel);
        TextView tv = (TextView) mDialog.findViewById(R.id.text);
        tv.setText("您所推薦的新會員註冊時，輸入「我的會員推薦碼」，將可提高您在遊戲中稀有種出現的機率。");
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void showPopupMenu(NetworkImageView _Photo) {
        PopupMenu popup = new PopupMenu(getContext(), _Photo);
        popup.getMenuInflater().inflate(R.menu.photo_poupup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Both choices first ask for a permission; the camera or picker opens only once
                // that permission is granted.
                switch (menuItem.getItemId()){
                    case  R.id.photo:
                        // The request goes through the activity, so its result lands in
                        // MemberActivity.onRequestPermissionsResult. That method calls
                        // openCameraIntent or openFromGalleryIntent when the permission is
                        // granted.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA_PERMISSIONS);
                        break;
                    case R.id.album:
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_STORAGE_PERMISSIONS);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    public void openCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture starts only when some app can handle the intent; otherwise the tap does
        // nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        }
    }
    public void openFromGalleryIntent() {
        // Opens the system image picker on external media; the chosen Uri comes back in
        // onActivityResult.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, REQUEST_GALLERY_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // A cancelled capture or pick is ignored, as is any other request code.
        if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // With no output Uri given, the camera returns a small thumbnail bitmap in the
                // "data" extra.
                bitmap = (Bitmap) data.getExtras().get("data");
                saveBitmap(bitmap);
            }
        } else if (requestCode == REQUEST_GALLERY_IMAGE && resultCode == Activity.RESULT_OK) {
            //從圖庫選擇圖片
            if (data == null) {
                Log.e("TAG", "data null");
            } else {
                Uri photouri = data.getData();
                ContentResolver resolver = getActivity().getContentResolver();
                try {
                    // A missing stream leaves bitmap null.
                    bitmap = BitmapFactory.decodeStream(resolver.openInputStream(photouri));
                } catch (FileNotFoundException e) {
                }
                // The Uri is opened a second time because decoding has already read through the
                // first stream.
                ExifInterface exif = null;
                try {
                    InputStream in = resolver.openInputStream(photouri);
                    // On versions above Marshmallow the EXIF data is read from the stream. On
                    // older versions it comes from the file path resolved by getRealPathFromURI.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        exif = new ExifInterface(in);
                    } else {
                        String realPath = getRealPathFromURI(photouri);
                        exif = new ExifInterface(realPath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (exif != null) {

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                    // Only a 90-degree rotation is corrected; other orientations are saved as
                    // decoded.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(90);
                        // Rotating by 90 degrees swaps width and height in the new bitmap.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    }
                }
                saveBitmap(bitmap);
            }
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        try {
            // Every photo is written to the same cache file, User/UserPhoto.jpg, overwriting the
            // previous one.
            File cachefile = new File(getUploadCacheFile(getActivity()), "UserPhoto.jpg");
            OutputStream outputStream =
                    new FileOutputStream(cachefile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();
            // The dialog is shown only after the file is written, so a failed write leaves no
            // dialog open; onUploadPic closes it.
            loadingDialog.showNotCancelable();
            pInfo.doUploadPic(AnalyticsApplication.getInstance().getMemberObj().getAccount(), cachefile);
        } catch (Exception e) {
            // Any failure, including a null bitmap, is logged and no upload is made.
            Log.e("qqqqq", "????" + e);
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        // The DATA column of the first row is used. With no cursor, no row or no path there, the
        // Uri's own path is used.
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            if (result == null) {
                result = contentUri.getPath();
            }
        }
        return result;
    }

    private static File getUploadCacheFile(Context context) {
        File cacheDir = context.getCacheDir();
        File f = new File(cacheDir, "User");
        // Creates the User folder under the app's cache directory when it is missing.
        if (!f.exists()) f.mkdir();
        return f;
    }

}
