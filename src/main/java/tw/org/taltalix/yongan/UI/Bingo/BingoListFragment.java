/*
 * Shows a user's lottery ticket codes. The JSON string given to newInstance is kept in the
 * fragment arguments, read back in onCreate, parsed in onCreateView and posted as the body of the
 * ticket search request. While that request runs, a loading dialog that cannot be cancelled blocks
 * the screen. On success the response is mapped to BingoListObj, and its ticket codes either fill
 * a one-column RecyclerView or, when there are none, open a full-screen "no data" dialog. Both the
 * back arrow and that dialog's close icon pop this fragment through the hosting BingoGameActivity.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tw.org.taltalix.yongan.Model.Gson.BingoListObj;
import tw.org.taltalix.yongan.Model.JsonHelper;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Volley.ApiCallback;
import tw.org.taltalix.yongan.Model.Volley.ApiPath;
import tw.org.taltalix.yongan.Model.Volley.VolleyManager;
import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;

/**
 * 列出抽獎券
 */
public class BingoListFragment extends Fragment {
  private Button _Btn_back;
  private Button _Btn_list;


  private BingoListAdapter bingoListAdapter;
  private RecyclerView rvContent;
  private LoadingDialog loadingDialog;
  private ImageView ivBack;
  private BingoListObj bingoListObj;
  private List<String> numList;
  private String dataString; //接收到的data
  /**
   * newInstance stores the raw JSON under this key and onCreate reads it back, so both must use
   * the same key.
   */
  private final static String ARG_DATA = "data";

  /**
   * Passing the data through the argument Bundle rather than a constructor lets the framework
   * restore it when it recreates the fragment.
   */
  public static BingoListFragment newInstance(String data) {
    BingoListFragment fragment = new BingoListFragment();
    Bundle bundle = new Bundle();
    bundle.putString(ARG_DATA, data);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are absent only when the fragment was not built through newInstance; dataString
    // then stays null.
    if (getArguments() != null) {
      dataString = getArguments().getString(ARG_DATA);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_bingo_list, container, false);
    loadingDialog = new LoadingDialog(view);
    ivBack = view.findViewById(R.id.iv_back);
    // 得到一個RecycleView 當後續動態資料, 例如抽獎券
    rvContent = view.findViewById(R.id.rv_content);
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ((BingoGameActivity) getActivity()).popupFragment();
      }
    });

    // 解析data
    myLog.showLog("inpiutData", dataString);
    // A malformed string, or one without a "UserName" field, throws JSONException here; the
    // request is then skipped and the screen stays empty, with no dialog.
    try {
      JSONObject jObj = new JSONObject(dataString);
      myLog.showLog("inpiutData2", jObj.getString("UserName"));
      // The parsed object is sent unchanged as the POST body, so every field of the incoming data
      // reaches the server.
      GetListFromApi(jObj);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return view;
  }

  /**
   * The search runs asynchronously, so rvContent is filled only inside the callback, after
   * onCreateView has already returned the view.
   */
  private void GetListFromApi(JSONObject jobj) {
    //非同步執行
    loadingDialog.showNotCancelable();
    myLog.showLog("call api", ApiPath.post_search_lottery_ticket);
    new VolleyManager().volley_post(getContext(), ApiPath.post_search_lottery_ticket, jobj, new ApiCallback() {
      @Override
      public void onSuccess(String response) {
        // 取得號碼
        myLog.showLog("call api respond", response);
        // This empty list is replaced at once by the list that getTicketCode returns.
        numList = new ArrayList<>();
        bingoListObj = JsonHelper.fromJson(response, BingoListObj.class);
        numList = bingoListObj.getTicketCode();
        myLog.showLog("numList", numList.size() + "個");
        for (int i = 0; i < numList.size(); i++) {
          myLog.showLog("numList", numList.get(i));
        }
        // The loading dialog is closed before branching, so it is gone whether the list or the
        // empty-result dialog appears next.
        loadingDialog.close();
        //發現陣列是空的就會顯示查無資料的dialog
        if (numList.size() <= 0) {
          //查無資料
          ShowNoDataDialog();
        } else {
          //有資料才執行BINGO LIST
          ShowBingList(numList);
        }
      }

      @Override
      public void onError(VolleyError e) {
        // On a network error only the loading dialog is closed; the list stays empty and no
        // message is shown.
        loadingDialog.close();
      }
    });
  }


  private void ShowBingList(List<String> numList) {
    bingoListAdapter = new BingoListAdapter(getContext(), numList);
    // A span count of 1 makes the grid a single column, one ticket per row.
    rvContent.setLayoutManager(new GridLayoutManager(getContext(), 1));
    rvContent.setAdapter(bingoListAdapter);
  }

//GetListFromApi 沒有拿到資料的情況
//查無資料dialog
  private void ShowNoDataDialog() {
    // The dialog is stretched to fill the window. Touching outside it only dismisses it, while the
    // close icon both dismisses it and pops the fragment.
    final Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
    mDialog.setContentView(R.layout.dialog_bingo_getticket_only_cancel);
    mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    mDialog.setCanceledOnTouchOutside(true);
    ImageView ivCancel = (ImageView) mDialog.findViewById(R.id.iv_bingo_success_confirm);
    TextView tvMessage = mDialog.findViewById(R.id.tv_message);
    tvMessage.setText("查無資料");

    ivCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Dismissing first and then popping returns the user to the previous screen with the
        // dialog closed.
        mDialog.dismiss();
        ((BingoGameActivity) getContext()).popupFragment();
      }
    });
    mDialog.show();
  }


}
