/*
 * Declares the contract between the sign-up screen and its presenter: the presenter runs register,
 * login and forgot-password requests, and the view receives each result, or null when a request
 * fails.
 */
package tw.org.taltalix.yongan.UI.Member.VP;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;

/**
 * Contract mvp Register
 */
public interface RegisterI {

    interface View {

        void onRegister(RegisterObj result);

        void onLogin(MemberObj result);

        void onForgot(MemberObj result);
    }

    interface Presenter {

        /**
         * RegisterFragment passes its recommend field as referee and its selected place, 0 when
         * none is chosen, as cityID.
         */
        void doRegister(String account, String password, String name, String referee,
                        String mail, Integer age, Boolean gender, Integer cityID);

        void doLogin(String account, String password);

        void doForgot(String account, String email);

    }

}
