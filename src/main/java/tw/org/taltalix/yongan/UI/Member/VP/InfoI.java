/*
 * Declares the view and presenter contract for editing a member's profile and uploading a photo;
 * InfoP reports each outcome to these view callbacks, passing null on failure.
 */
package tw.org.taltalix.yongan.UI.Member.VP;

import java.io.File;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.PhotoObj;

/**
 * Contract mvp Info
 */
public interface InfoI {

    interface View {

        void onUpdateUsers(MemberObj result);

        void onUploadPic(PhotoObj result);
    }

    interface Presenter {

        void doUpdateUsers(String account, String password, String name, String email, Integer age, Boolean gender, Integer cityID);

        void doUploadPic(String account, File file);

    }
}
