/*
 * Collects a winner's name, phone and email for a completed bingo card and asks the server for a
 * lottery ticket code. The card list is read from JSON in SharedPreferences when the view is
 * built. After the server answers, or after the user confirms giving up, the entry at currentTable
 * gets its ticket value and the saved date, and the whole list is written back under the same key.
 * Both paths finish the hosting BingoGameActivity when the user confirms the final dialog, so the
 * card state lasts only through the preferences. The desp argument is shown as HTML above the
 * form.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.org.taltalix.yongan.Model.Gson.BingoGetTicketRespObj;
import tw.org.taltalix.yongan.Model.Gson.BingoTableObj;
import tw.org.taltalix.yongan.Model.JsonHelper;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Volley.ApiCallback;
import tw.org.taltalix.yongan.Model.Volley.ApiPath;
import tw.org.taltalix.yongan.Model.Volley.VolleyManager;
import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;

public class BingoHitInputFragment extends Fragment {


    private TextView tvDesp;
    private EditText etName;
    private EditText etPhone;
    private EditText etEmail;
    private ImageView ivCancel;
    private ImageView ivConfirm;

    private String desp;
    private int currentTable;//現在按下第幾張賓果卡
    private ArrayList<BingoTableObj> bingoTableObjs;//賓果卡資訊

    /**
     * Holds the card list as a JSON array under BINGOTABLEOBJSDATA and a date string under
     * SAVEDDATE; both are read here.
     */
    private SharedPreferences pref;
    private final String BINGOTABLEOBJSDATA = "bingoTableObjsData";
    private final String SAVEDDATE = "SavedDate";

    private LoadingDialog loadingDialog;

    public BingoHitInputFragment() {
        // Required empty public constructor
    }

    public static BingoHitInputFragment newInstance(String desp, int currentTable) {
        BingoHitInputFragment fragment = new BingoHitInputFragment();
        Bundle args = new Bundle();
        args.putString("desp", desp);
        args.putInt("currentTable", currentTable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            desp = getArguments().getString("desp");
            // currentTable indexes bingoTableObjs, so it must fall within the stored list or the
            // writes below throw IndexOutOfBoundsException.
            currentTable = getArguments().getInt("currentTable");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bingo_hit_input, container, false);
        // The loading dialog is built from the inflated view and reused for each request.
        loadingDialog = new LoadingDialog(view);

        pref = getContext().getSharedPreferences("yonganTest", Context.MODE_PRIVATE);

        tvDesp = view.findViewById(R.id.tv_des_detail);
        etName = view.findViewById(R.id.et_input_name);
        etPhone = view.findViewById(R.id.et_input_phone);
        etEmail = view.findViewById(R.id.et_input_email);
        ivCancel = view.findViewById(R.id.iv_input_cancel);
        ivConfirm = view.findViewById(R.id.iv_input_confirm);

        tvDesp.setText(Html.fromHtml(desp));

        //從現有的所有賓果卡資訊取得該頁面的賓果卡

        bingoTableObjs = new ArrayList<>();
        // A missing key gives an empty string, which new JSONArray rejects with a JSONException;
        // the list then stays empty.
        String dataPool = pref.getString(BINGOTABLEOBJSDATA, "");
        try {
            JSONArray dataArray = new JSONArray(dataPool);

            bingoTableObjs = new ArrayList<>();
            for (int i = 0; i < dataArray.length(); i++) {
                // Each array element is turned back into text and parsed by JsonHelper into a
                // BingoTableObj.
                BingoTableObj temp = JsonHelper.fromJson(dataArray.getJSONObject(i).toString(), BingoTableObj.class);
                bingoTableObjs.add(temp);
            }
            myLog.showLog("bingoTableObjs", bingoTableObjs.size() + "個");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ivConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm does nothing until all three fields hold at least one character; no
                // format check is made.
                boolean isInputFilledIn = CheckIfFilledIn(etName, etPhone, etEmail);
                if(isInputFilledIn){
                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("UserName", etName.getText().toString());
                        jsonObject.put("UserMobile", etPhone.getText().toString());
                        jsonObject.put("UserEmail", etEmail.getText().toString());

                        GetDrawNumFromApi(jsonObject);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelInputGetTicketDialog();

            }
        });


        return view;
    }

    /**
     * Posts the form to the save-lottery-ticket endpoint behind a loading dialog that cannot be
     * cancelled. On error the dialog closes and the form stays open for another try.
     */
    private void GetDrawNumFromApi(JSONObject jsonObject) {

        loadingDialog.showNotCancelable();
        myLog.showLog("call api", ApiPath.post_save_lottery_ticket);
        new VolleyManager().volley_post(getContext(), ApiPath.post_save_lottery_ticket, jsonObject, new ApiCallback() {
            @Override
            public void onSuccess(String str) {
                myLog.showLog("GetDrawNumFromApi=", str);
                // The ticket code sits in the response's description; the logs and both writes
                // below read it from there.
                BingoGetTicketRespObj bingoGetTicketRespObj = JsonHelper.fromJson(str, BingoGetTicketRespObj.class);
                myLog.showLog("bingoGetTicketRespObj", bingoGetTicketRespObj.getMessage());
                myLog.showLog("bingoGetTicketRespObj", bingoGetTicketRespObj.getDescription().getTicketCode());

                loadingDialog.close();

                //將獲得的號碼紀錄到紀錄處去(本地端)
                bingoTableObjs.get(currentTable).setTicketNum(bingoGetTicketRespObj.getDescription().getTicketCode());
                // The ticket date is copied from the SavedDate preference, or an empty string if
                // it is unset.
                bingoTableObjs.get(currentTable).setTicketDate(pref.getString(SAVEDDATE, ""));
                // The whole list is serialized again and overwrites the stored array, so the other
                // cards' entries are saved unchanged.
                pref.edit().putString(BINGOTABLEOBJSDATA, JsonHelper.toJson(bingoTableObjs)).apply();

                //印出測試看看
                for (int i = 0; i < bingoTableObjs.size(); i ++) {
                    myLog.showLog("我想看中獎序號", i + "=index" + bingoTableObjs.get(i).getTableIndex() + "ticket=" + bingoTableObjs.get(i).getTicketNum());
                }

                ShowGotTicketDialog(bingoGetTicketRespObj);

            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.close();

            }
        });
    }

    /**
     * matches("") is true only for an empty string, so a field holding only spaces counts as
     * filled.
     */
    private boolean CheckIfFilledIn(EditText name, EditText phone, EditText email) {

        boolean isNameEmpty = name.getText().toString().matches("");
        boolean isPhoneEmpty = phone.getText().toString().matches("");
        boolean isEmailEmpty = email.getText().toString().matches("");

        if (isNameEmpty || isPhoneEmpty || isEmailEmpty)
            return false;
        else
            return true;
    }

    /**
     * Shows the ticket code full screen; tapping outside only dismisses it, while the confirm
     * image also finishes the host activity.
     */
    private void ShowGotTicketDialog(BingoGetTicketRespObj bingoGetTicketRespObj) {

        // The MyTheme style together with the MATCH_PARENT layout makes the dialog fill the
        // window.
        final Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_only_text);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setCanceledOnTouchOutside(true);

        TextView tvLuckyNum = mDialog.findViewById(R.id.tv_luckyNum);
        ImageView ivSuccessConfirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);

        tvLuckyNum.setText(bingoGetTicketRespObj.getDescription().getTicketCode());
        ivSuccessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();

                // Here getContext is the host activity, so this ends the whole bingo screen stack.
                if (getContext() instanceof BingoGameActivity) {
                    ((BingoGameActivity)getContext()).finish();
                }


            }
        });

        mDialog.show();

    }

    /**
     * Asks the user to confirm giving up the ticket: cancel only closes the dialog, while confirm
     * records the literal GiveUp in place of a ticket code.
     */
    private void CancelInputGetTicketDialog() {

        final Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_cancel);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.setCanceledOnTouchOutside(true);

        ImageView ivSuccessCancel = mDialog.findViewById(R.id.iv_bingo_success_cancel);
        ImageView ivSuccessConfirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);


        ivSuccessCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        ivSuccessConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //將放棄紀錄到紀錄處去(本地端)

                myLog.showLog("現在的currentTable", currentTable + "");
                // GiveUp takes the place of a server code in the same field.
                bingoTableObjs.get(currentTable).setTicketNum("GiveUp");
                bingoTableObjs.get(currentTable).setTicketDate(pref.getString(SAVEDDATE, ""));
                pref.edit().putString(BINGOTABLEOBJSDATA, JsonHelper.toJson(bingoTableObjs)).apply();

                mDialog.dismiss();

                if (getContext() instanceof BingoGameActivity) {
                    ((BingoGameActivity)getContext()).finish();
                }
            }
        });

        mDialog.show();


    }
}
