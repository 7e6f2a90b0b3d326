package tw.org.taltalix.yongan.UI.Bingo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.BingoDescriptionObj;
import tw.org.taltalix.yongan.Model.Gson.BingoIsLineObj;
import tw.org.taltalix.yongan.Model.Gson.BingoNumberObj;
import tw.org.taltalix.yongan.Model.Gson.BingoTableObj;
import tw.org.taltalix.yongan.Model.Gson.BingoTodayNumberObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.Model.JsonHelper;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Volley.ApiCallback;
import tw.org.taltalix.yongan.Model.Volley.ApiPath;
import tw.org.taltalix.yongan.Model.Volley.VolleyManager;
import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;

/**
 * Casts getActivity() or getContext() to BingoGameActivity to call finish() and addBodyFragment,
 * so it must be hosted by that activity.
 */
public class BingoTableFragment extends Fragment {
    /**
     * Cards of the current round in shuffled play order, stored as JSON under BINGOTABLEOBJSDATA.
     * A position in this list is what currentTable holds. Several methods call get(0) or
     * get(currentTable) on it, so it must be loaded and non-empty before they run.
     */
    private ArrayList<BingoTableObj> bingoTableObjs;
    private SharedPreferences pref;
    /**
     * Shared by the three network requests; each request shows it as not cancelable and closes it
     * from its callbacks.
     */
    private LoadingDialog loadingDialog;
    private ImageView _iv_Bingo_back, _iv_Bingo_list, _iv_Bingo_description;
    private BingoAdapter bingoAdapter;
    private RecyclerView rvContent;
    private ConstraintLayout llOutside;
    /**
     * Grid width in pixels handed to BingoAdapter; it is computed once in onCreateView from the
     * screen width.
     */
    private int width;
    /**
     * Game description holding the round, the HTML description and the ticket description; it
     * comes from prefs at start-up or from the description request.
     */
    private BingoDescriptionObj bingoDescriptionObj;
    /**
     * Cells of the current card, expected as 25 entries in row-major order by CheckIfLine; it is
     * saved as JSON under CURRENTABLEDATA after each marking or redraw of a new card.
     */
    private ArrayList<BingoNumberObj> bingoNumberObjList;
    private ArrayList<BingoIsLineObj> bingoIsLineObjs;
    private Button btnTest;
    private ImageView ivFullTable;
    //用來判斷是否跳round2及是否print所有號碼
    private boolean testIfRound2 = false, testGetAll = false,debugTime=false;
    /**
     * Texts for the one-button dialogs: ChangeRound is used by ShowChangeRound, ChangeTable by
     * OpenNewTableNotice, InputOK by ShowIfLineWaitTomorrowDialog and NoGame by ShowDialogNoGame.
     */
    private String dialogMessageChangeRound = "下一個活動時段已開啟，活動賓果圖已經更新！", dialogMessageChangeTable = "活動賓果圖已更新，於本階段活動結束時會更新賓果圖，祝您順利連線唷！",
            dialogMessageInputOK = "您已完成抽獎資料填寫，明日將更新賓果圖唷！", dialogMessageNoGame = "遊戲尚未開放！";

    /**
     * CURRENTTABLE stores a position in the shuffled list, while CURRENTTABLEINDEX stores the
     * TableIndex value of the card at that position. SAVEDDATE stores the day key of the last
     * number applied to a card, and DESCRIPTIONDATE stores the day key of the last description
     * check.
     */
    private final String BINGOROUND = "BingoRound",
            CURRENTTABLE = "CurrentTable", CURRENTTABLEINDEX = "CurrentTableIndex",//紀錄有開過的圖
            BINGOTABLEOBJSDATA = "bingoTableObjsData",
            CURRENTABLEDATA = "CurrentTableData", DESCRIPTIONDATE = "DescriptionDate",//判斷activity display綁on off
            DESCRIPTIONDIALOG = "DescriptionDialog", DESCRIPTIONOBJECT = "DescriptionObject",//對照今天看過的description
            CURRENTTABLETICKET = "currentTableTicket", SAVEDDATE = "SavedDate";//摳號碼哪一號，號碼日期
    /**
     * Result of the latest CheckIfLine run; it is reset to false at the start of each run.
     */
    boolean isLine = false;
    /**
     * tableRound is the round compared with the first stored card's Round. currentTable is a list
     * position and currentTableIndex is a TableIndex value. bingoRound is the round read from
     * BINGOROUND when the view was created, and it changes only when a round change is confirmed.
     */
    private int tableRound = 0, currentTable = 0, currentTableIndex = 0,bingoRound=0;
    /**
     * Read from the application when this fragment object is constructed. DisplayTable searches
     * its books and animals for each card number to get the cell images.
     */
    private MyBookObj objs = AnalyticsApplication.getInstance().getMyBookObj();//最新的圖鑑
    /**
     * CURRENTROUND, DESCRIPTION and TICKETDESCRIPTION are all written by OpenDescriptionDialog; in
     * this class only CURRENTROUND is read back.
     */
    private final String CURRENTROUND = "CurrentRound", DESCRIPTION = "Description",
            TICKETDESCRIPTION = "TicketDescription";//遊戲月份,遊戲說明,填寫個資說明
    private BingoTableObj bingoTableObj = null;
    /**
     * Read by the confirm button of the description dialog: true means the round changed and a new
     * card set must be fetched. OpenDescriptionDialog recomputes it from bingoRound before showing
     * each dialog.
     */
    private boolean isLoad=true;

    /**
     * Android re-creates fragments through a public no-argument constructor, so arguments are
     * passed through newInstance and a Bundle rather than constructor parameters.
     */
    public BingoTableFragment() {
    }

    public static BingoTableFragment newInstance(String str) {
        BingoTableFragment f = new BingoTableFragment();
        Bundle b = new Bundle();
        b.putString("data", str);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bingo_table, container, false);
        loadingDialog = new LoadingDialog(view);
        // All game state of this screen lives in this private preferences file under the key
        // constants above. Each write uses apply(), which saves in the background.
        pref = getContext().getSharedPreferences("yonganTest", Context.MODE_PRIVATE);
        //現在的round初始值=0，定位activity顯示
         bingoRound = pref.getInt(BINGOROUND, 0);
        //現在的table名稱
        currentTableIndex = pref.getInt(CURRENTTABLEINDEX, 0);
        myLog.showLog("bingoRound","" + bingoRound + ",currentTableIndex" + currentTableIndex);
        // debugTime also makes CheckDateFormat return hour and minute instead of the date. With it
        // on, the description-date and number-date comparisons work per minute instead of per day.
        if (debugTime){
            btnTest = view.findViewById(R.id.btnTest);
            btnTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TestAddNumber();
                }
            });
        } else {
            btnTest = view.findViewById(R.id.btnTest);
            btnTest.setVisibility(View.GONE);
        }

        //全部活動結束顯示全圖
        ivFullTable = view.findViewById(R.id.iv_full_table);
        // Hidden at start. ShowDialogNoGame shows it, and so does ChangeNextTable once play passes
        // the fifth card.
        ivFullTable.setVisibility(View.GONE);
        //前返按鈕
        _iv_Bingo_back = view.findViewById(R.id.iv_bingo_back);
        //遊戲描述按鈕
        _iv_Bingo_description = view.findViewById(R.id.iv_bingo_description);
        //迄今為止中獎按鈕
        _iv_Bingo_list = view.findViewById(R.id.iv_bingo_list);
        //主要rv display
        rvContent = view.findViewById(R.id.rv_content);
        //bg
        llOutside = view.findViewById(R.id.ll_outside_layer);
        //決定圖的寬度
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //先取裝置分辨率*0.92
        width = dm.widthPixels;
        // Example: a screen 1080 pixels wide gives (int)(1080 × 0.92) = 993; subtracting 48 below
        // leaves 945 pixels for the grid.
        width = (int) (width * 0.92);
        myLog.showLog("width", "" + width + "多少");
        //減去padding
        width = width - 48;
        //前返按鈕動作
        _iv_Bingo_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回上一頁面
                ((BingoGameActivity) getActivity()).finish();
            }
        });
        //遊戲描述按鈕動作
        _iv_Bingo_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展開遊戲描述
                isLoad=false;
                // A description that failed to load is asked for again, and shows when it comes.
                if (bingoDescriptionObj == null) {
                    loadFragmentDescriptionData();
                    return;
                }
                myLog.showLog("現在的round",bingoDescriptionObj.getCurrentRound()+"是多少");
                        // Round 0 in the description means no game is open, so the no-game dialog
                        // is shown instead of the description.
                        if(bingoDescriptionObj.getCurrentRound() == 0){
                            ShowDialogNoGame();
                        }else {
                            OpenDescriptionDialog(bingoDescriptionObj);
                        }
            }
        });
        //迄今為止中獎按鈕
        _iv_Bingo_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //中獎名單(填個人資料)
                ShowEnterInfoDialog();
            }
        });
        //檢查
        if (bingoDescriptionObj == null) {
            myLog.showLog("bingoDescriptionObj資料", "null");
        } else {
            myLog.showLog("bingoDescriptionObj資料", "not null");
        }
        // Starts the load sequence. The views, pref and width must already be set above, because
        // the branches it takes draw cards and read preferences.
        CheckDisplayDescription();
        return view;
    }

    /**
     * Marks one random cell as hit, redraws the card and saves it, without checking for a line.
     * The button that calls it is wired up only when debugTime is true.
     */
    private void TestAddNumber() {
        // Math.random() is below 1, so the index runs from 0 to 24, which covers the 25 cells of a
        // 5x5 card.
        int randomNum = (int) (Math.random() * 25.0);
        //將號碼給selected
        bingoNumberObjList.get(randomNum).setSelected(true);
        if (bingoNumberObjList == null) {
            myLog.showLog("bingoNumberObjList", "rebingoNumberObjList=null");
        } else {
            myLog.showLog("bingoNumberObjList", "rebingoNumberObjList=" + bingoNumberObjList.size());
        }
        if (bingoAdapter == null) {
            ShowBingoTable(bingoNumberObjList);//rv 設定
        } else {
            bingoAdapter.UpdateData(bingoNumberObjList);//更新 rv
        }
        // Saved so that the test mark survives like a real one when the card is restored from
        // prefs.
        pref.edit().putString(CURRENTABLEDATA, JsonHelper.toJson(bingoNumberObjList)).apply();//紀錄在pref
    }

    //進來沒有詳情所以抓了新資料再開下一個
    private void loadFragmentTableData() {
        // Starts a fresh card set. The stored card position goes back to 0 before the request is
        // sent, and the loading dialog blocks input until the reply or an error arrives.
        myLog.showLog("換round", "清掉table");
        pref.edit().putInt(CURRENTTABLE, 0).apply();//變第一張
        loadingDialog.showNotCancelable();
        myLog.showLog("call api", ApiPath.get_bingo_graph);
        VolleyManager mVolleyManager = new VolleyManager();
        // The reply is a JSON array of cards, each with ID, BingoMasterName, Round, TableIndex and
        // SpeciesTableObject. Each card is built with false and two empty strings for its
        // remaining fields.
        mVolleyManager.volley_get(getContext(), ApiPath.get_bingo_graph, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                myLog.showLog("table Fragment", result);
                //bingo 基本資料
                //轉成json
                try {
                    // A new list is made for each reply, so a repeated fetch replaces the earlier
                    // cards rather than adding to them.
                    bingoTableObjs = new ArrayList<>();//空圖的list
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // With testIfRound2 set, every card's round is forced to 2 instead of the
                        // server's Round value.
                        if (testIfRound2) {
                            BingoTableObj bingoTableObj = new BingoTableObj(jsonArray.getJSONObject(i).getString("ID"), jsonArray.getJSONObject(i).getString("BingoMasterName")
                                    , 2, jsonArray.getJSONObject(i).getInt("TableIndex"), jsonArray.getJSONObject(i).getString("SpeciesTableObject"), false, "", "");
                            bingoTableObjs.add(bingoTableObj);
                        } else {
                            BingoTableObj bingoTableObj = new BingoTableObj(jsonArray.getJSONObject(i).getString("ID"), jsonArray.getJSONObject(i).getString("BingoMasterName")
                                    , jsonArray.getJSONObject(i).getInt("Round"), jsonArray.getJSONObject(i).getInt("TableIndex"), jsonArray.getJSONObject(i).getString("SpeciesTableObject"), false, "", "");
                            bingoTableObjs.add(bingoTableObj);
                        }
                    }
                    myLog.showLog("bingoTableObjs = ", "" + bingoTableObjs.size());
                    myLog.showLog("ReloadNewTableData = ", "讀取table 資料");
                    //將圖排順序
                    ReloadNewTableData(bingoTableObjs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes after the parse whether or not it failed. A JSON failure leaves
                // bingoTableObjs empty or partly filled and skips ReloadNewTableData.
                loadingDialog.close();
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error nothing is drawn and the stored card data stays as it was,
                // except that CURRENTTABLE has already been reset to 0.
                loadingDialog.close();
            }
        });
    }

    /**
     * Needs at least one card. The shuffle fixes the play order for the round: the first card
     * becomes current, and the shuffled list is stored so later visits follow the same order.
     */
    private void ReloadNewTableData(ArrayList<BingoTableObj> bingoTableObjs) {
        //隨機排列圖的順序
        Collections.shuffle(bingoTableObjs);

        for (int i = 0; i < bingoTableObjs.size(); i++) {
            myLog.showLog("order is ", "" + bingoTableObjs.get(i).getTableIndex() + "--");
        }

        // currentTableIndex holds the card's TableIndex value, not its position; ChangeNextTable
        // turns it back into a position by searching the list.
        currentTableIndex = bingoTableObjs.get(0).getTableIndex();//排序完第0張應該是table 名稱幾號
        currentTable = 0;
        //存取新table資料
        pref.edit().putString(BINGOTABLEOBJSDATA, JsonHelper.toJson(bingoTableObjs)).apply();//存到local 圖的號碼資訊
        // CURRENTTABLE was already set to 0 before the request, so position 0 and this TableIndex
        // now agree in prefs.
        pref.edit().putInt(CURRENTTABLEINDEX, bingoTableObjs.get(0).getTableIndex()).apply();//存圖的name
        //displayTable(重新排列後的)index蓋過 currentTable 0
        DisplayTable(bingoTableObjs.get(currentTable));//顯示目前圖號碼
        // Called after drawing so that today's number can be marked on the new card; that step
        // needs bingoNumberObjList, which DisplayTable has just set.
        GetTodayNumberFromApi();//去抓今日號碼看是否要開下張圖
    }

    /**
     * Builds the cells of one card from its SpeciesTableObject and the picture book in objs,
     * stores them under CURRENTABLEDATA and shows them. Every new cell starts unselected, so marks
     * from an earlier card are not carried over.
     */
    private void DisplayTable(BingoTableObj tableObj) {
        myLog.showLog("單一", tableObj.getSpeciesTableObject());
        String nummerTempStr[];
        String str = tableObj.getSpeciesTableObject();
        // The first and last characters are cut off and the rest is split on commas; for example
        // "[7,12,3]" gives "7", "12" and "3". Tokens keep any spaces, and a cell is made only when
        // a SeqNo matches a whole token.
        nummerTempStr = str.substring(1, str.length() - 1).split(",");
        bingoNumberObjList = new ArrayList<>();
        for (int r = 0; r < nummerTempStr.length; r++) {
            for (int b = 0; b < objs.getList().size(); b++) {
                for (int s = 0; s < objs.getList().get(b).getAnimal().size(); s++) {
                    // matches() takes the token as a regular expression; plain digit tokens behave
                    // as exact text equality, so "7" does not match "17".
                    if (objs.getList().get(b).getAnimal().get(s).getSeqNo().matches(nummerTempStr[r])) {
                        BingoNumberObj bingoNumberObj = new BingoNumberObj();
                        // The position is the token index r, so cells follow the card's token
                        // order, which the five-column grid reads row by row.
                        bingoNumberObj.setPosition("" + r);
                        bingoNumberObj.setImageRes(objs.getList().get(b).getAnimal().get(s).getImage());
                        bingoNumberObj.setImageRes_disable(objs.getList().get(b).getAnimal().get(s).getImage_Disable());
                        bingoNumberObj.setContentNumber(objs.getList().get(b).getAnimal().get(s).getSeqNo());
                        bingoNumberObj.setSelected(false);
                        bingoNumberObjList.add(bingoNumberObj);
                        // The break exits only the loop over the current book's animals; the
                        // search goes on through the other books, so a SeqNo found in two books
                        // yields two cells.
                        break;
                    }
                }
            }
        }
        //將圖片傳到Adapter
        myLog.showLog("ToAdapter", "" + bingoNumberObjList.size() + "個");
        //將表格資料存Local
        pref.edit().putString(CURRENTABLEDATA, JsonHelper.toJson(bingoNumberObjList)).apply();
        // Stored before display so that the next visit restores these fresh, unmarked cells.
        ShowBingoTable(bingoNumberObjList);
    }

    //顯示local存的圖
    private void DisplayOldTable() {
        // Restores the card list and the saved cells from prefs and shows the cells. It indexes
        // the list with currentTable, so that value must already have been read from prefs, as
        // CheckDisplayDescription does before calling it.
        String jsonString = pref.getString(BINGOTABLEOBJSDATA, "");
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            bingoTableObjs = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
            }
            myLog.showLog("bingoTableObjs", "" + bingoTableObjs.size() + "個");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String cardData = pref.getString(CURRENTABLEDATA, "");
        myLog.showLog("如果沒有ticket num 放舊table,  有換table", "currentTable=" + currentTable + "." + bingoTableObjs.get(currentTable).getTicketNum());
        //如果沒有ticket num 放舊table, 有換table number要重新display
        if (bingoTableObjs.get(currentTable).getTicketNum().matches("")) {
            // With no ticket on the current card and no saved cells, nothing is drawn.
            if (!cardData.matches("")) {
                try {
                    JSONArray jsonArray = new JSONArray(cardData);
                    bingoNumberObjList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bingoNumberObjList.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoNumberObj.class));
                    }
                    myLog.showLog("bingoNumberObjList", "" + bingoNumberObjList.size() + "個");
                    //rv display setting
                    ShowBingoTable(bingoNumberObjList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With a ticket on the card, the saved cells are shown as well. Here cardData is
            // parsed without first checking for an empty string, and any JSONException is caught
            // and logged.
            myLog.showLog("DisplayOldTable", "我該換table了");
            try {
                JSONArray jsonArray = new JSONArray(cardData);
                bingoNumberObjList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    bingoNumberObjList.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoNumberObj.class));
                }
                myLog.showLog("bingoNumberObjList", "" + bingoNumberObjList.size() + "個");
                //rv display setting
                ShowBingoTable(bingoNumberObjList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the start-up path from three stored values: the last day key, the checkbox flag that
     * skips the description, and the stored description object. On the same day with a stored card
     * set of the stored round, the saved card is restored. On a new day the checkbox is reset and
     * the description is fetched. Otherwise a new card set is fetched.
     */
    private void CheckDisplayDescription() {
        //取得今天日期
        Date currentTime = new Date();
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // Formatting the current time and passing it through CheckDateFormat gives the same key
        // form as the stored dates: "yyyy-MM-dd" normally, or "HH:mm" with debugTime.
        String today = sdf.format(currentTime);//現在的時間
        today = CheckDateFormat(today);//現在的日期
        //取出上次今天的日期
        String description_date = pref.getString(DESCRIPTIONDATE, "");
        // True after the user ticks the checkbox in the description dialog; while true on the same
        // day key, the dialog is skipped.
        boolean descriptionDialog = pref.getBoolean(DESCRIPTIONDIALOG, false);
        //設定new 遊戲描述物件
        bingoDescriptionObj = JsonHelper.fromJson(pref.getString(DESCRIPTIONOBJECT, ""), BingoDescriptionObj.class);
        //第一次進來
        if (bingoDescriptionObj == null) {
            // Taken when the stored description does not parse into an object; the steps below
            // match those of the stored-description branch further down.
            myLog.showLog("Description日期一樣", today + "," + description_date);
            //沒進去or是新的一天
            if (description_date.matches(today)) {
                myLog.showLog("日期一樣", "開給他");
                String jsonString = pref.getString(BINGOTABLEOBJSDATA, "");
                // No card set has been stored yet, so one is fetched and drawn.
                if (jsonString.matches("")) {
                    myLog.showLog("jsonString有沒資料", "沒資料");
                    loadFragmentTableData();
                } else {
                    myLog.showLog("jsonString有沒資料", "有資料");
                    try {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        bingoTableObjs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
                        }
                        myLog.showLog("bingoTableObjs", "" + bingoTableObjs.size() + "個");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These reads restore the in-memory state that DisplayOldTable and
                    // GetTodayNumberFromApi index into. CURRENTROUND is written by
                    // OpenDescriptionDialog.
                    tableRound = pref.getInt(CURRENTROUND, 0);
                    currentTableIndex = pref.getInt(CURRENTTABLEINDEX, 0);
                    currentTable = pref.getInt(CURRENTTABLE, 0);
                    myLog.showLog("本次資料473 Description open", "currentTable=" + currentTable + "currentTableIndex=" + currentTableIndex);
                    //從local拿到圖 要判斷圖的round是否本期
                    if (bingoTableObjs.get(0).getRound() == tableRound) {
                        // Reached when the first stored card belongs to the stored round; a set
                        // from another round is replaced by a new fetch instead.
                        DisplayOldTable();//display圖
                        //判斷有沒有要開東西
                        if (descriptionDialog) {
                            myLog.showLog("descriptionDialog=true", "不開");
                            // With the checkbox ticked, the description is skipped and today's
                            // number is fetched straight away.
                            isLoad=false;
                            GetTodayNumberFromApi();
                        } else {
                            myLog.showLog("descriptionDialog=false", "開");
                            isLoad=false;
                            OpenDescriptionDialog(bingoDescriptionObj);
                        }
                    } else {
                        // A stored set from an earlier round is discarded by fetching a new one,
                        // which also resets the stored card position to 0.
                        myLog.showLog("是否為一樣的Round", "Not Same Round" + tableRound);
                        loadFragmentTableData();//抓新的表
                    }

                }
            } else {//日期不一樣代表明天
                // New day key: the stored day is replaced first and the skip flag cleared, so the
                // description shows at most once per day unless it is opened by hand.
                myLog.showLog("日期不一樣", "開" + today);
                //先把現在的日期換成最新的
                pref.edit().putString(DESCRIPTIONDATE, today).apply();
                //把推出dialog鈕變false;
                pref.edit().putBoolean(DESCRIPTIONDIALOG, false).apply();
                // The stored card set is loaded so that GetTodayNumberFromApi, reached after the
                // description dialog is confirmed, has a list to index.
                String jsonString = pref.getString(BINGOTABLEOBJSDATA, "");
                if (!jsonString.matches("")) {
                    try {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        bingoTableObjs = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
                        }
                        myLog.showLog("bingoTableObjs", "" + bingoTableObjs.size() + "個");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The description arrives asynchronously; its dialog then chooses between fetching
                // new cards and fetching today's number.
                loadFragmentDescriptionData();//抓活動描述
            }
        } else {//手動進去
            myLog.showLog("descriptionRound",bingoDescriptionObj.getCurrentRound()+".");
            // A stored description with round 0 is fetched again, so a round that has opened since
            // it was saved is picked up.
            if(bingoDescriptionObj.getCurrentRound()==0){
                loadFragmentDescriptionData();//抓活動描述
            }else {
                //表示已點開過
                myLog.showLog("Description日期一樣", today + "," + description_date);
                //沒進去or是新的一天
                if (description_date.matches(today)) {
                    // From here the steps repeat those of the branch for a missing description; a
                    // change to one path usually needs the same change in the other.
                    myLog.showLog("日期一樣", "開給他");
                    String jsonString = pref.getString(BINGOTABLEOBJSDATA, "");
                    if (jsonString.matches("")) {
                        myLog.showLog("jsonString有沒資料", "沒資料");
                        loadFragmentTableData();
                    } else {
                        myLog.showLog("jsonString有沒資料", "有資料");
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            bingoTableObjs = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
                            }
                            myLog.showLog("bingoTableObjs", "" + bingoTableObjs.size() + "個");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        tableRound = pref.getInt(CURRENTROUND, 0);
                        currentTableIndex = pref.getInt(CURRENTTABLEINDEX, 0);
                        currentTable = pref.getInt(CURRENTTABLE, 0);
                        myLog.showLog("本次資料566 Description open", "currentTable=" + currentTable + "currentTableIndex=" + currentTableIndex);

                        //從local拿到圖 要判斷圖的round是否本期
                        if (bingoTableObjs.get(0).getRound() == tableRound) {
                            DisplayOldTable();//display圖
                            //判斷有沒有要開東西
                            if (descriptionDialog) {
                                myLog.showLog("descriptionDialog=true", "不開");
                                isLoad=false;
                                GetTodayNumberFromApi();
                            } else {
                                myLog.showLog("descriptionDialog=false", "開");
                                isLoad=false;
                                OpenDescriptionDialog(bingoDescriptionObj);
                            }
                        } else {
                            // Same as the other branch: a card set from another round triggers a
                            // fresh fetch.
                            myLog.showLog("是否為一樣的Round", "Not Same Round" + tableRound);
                            loadFragmentTableData();//抓新的表
                        }
                    }
                } else {//日期不一樣代表明天
                    myLog.showLog("日期不一樣", "開" + today);
                    //先把現在的日期換成最新的
                    pref.edit().putString(DESCRIPTIONDATE, today).apply();
                    //把推出dialog鈕變false;
                    pref.edit().putBoolean(DESCRIPTIONDIALOG, false).apply();
                    String jsonString = pref.getString(BINGOTABLEOBJSDATA, "");
                    if (!jsonString.matches("")) {
                        try {
                            JSONArray jsonArray = new JSONArray(jsonString);
                            bingoTableObjs = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
                            }
                            myLog.showLog("bingoTableObjs", "" + bingoTableObjs.size() + "個");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    loadFragmentDescriptionData();//抓活動描述
                }
            }

        }
    }

    //一開始進來 找遊戲描述
    private void loadFragmentDescriptionData() {
        // Fetches the game description, stores the raw reply under DESCRIPTIONOBJECT and its round
        // under BINGOROUND, then opens the description dialog. The field bingoRound is left
        // unchanged here, so the dialog can still detect a round change.
        loadingDialog.showNotCancelable();
        myLog.showLog("call api", ApiPath.get_bingo_master);
        VolleyManager mVolleyManager = new VolleyManager();
        mVolleyManager.volley_get(getContext(), ApiPath.get_bingo_master, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                myLog.showLog("Description Fragment", result);
                //bingo 遊戲描述物件
                bingoDescriptionObj = JsonHelper.fromJson(result, BingoDescriptionObj.class);
                //將Description Object存在local
                pref.edit().putString(DESCRIPTIONOBJECT, result).apply();
                //測試會後round
                if (testIfRound2) {
                    // With testIfRound2 set, a copy with round 0 overwrites the stored raw reply,
                    // so later visits also read round 0.
                    bingoDescriptionObj.setCurrentRound(0);
                    String temp = JsonHelper.toJson(bingoDescriptionObj);
                    pref.edit().putString(DESCRIPTIONOBJECT, temp).apply();
                }
                //存round
                pref.edit().putInt(BINGOROUND, bingoDescriptionObj.getCurrentRound()).apply();
                // tableRound is the value later compared with the Round of the first stored card.
                tableRound = bingoDescriptionObj.getCurrentRound();
                //開啟description
                OpenDescriptionDialog(bingoDescriptionObj);
                loadingDialog.close();
            }

            @Override
            public void onError(VolleyError error) {
                // On error the description stays as it was, which may be null; pressing the
                // description button requests it again.
                loadingDialog.close();
            }
        });
    }

    //對話框 遊戲遊戲描述
    private void OpenDescriptionDialog(BingoDescriptionObj bingoDescriptionObjinside) {
        // Shows the description full screen and decides what the confirm button does next.
        // Example: bingoRound read as 1 when the view was created and a description with round 2
        // give isLoad true; confirming sets bingoRound to 2 and shows ShowChangeRound, whose
        // button fetches new cards. With equal rounds, confirming only fetches today's number.
        myLog.showLog("bingoRound", bingoRound + "=" + bingoDescriptionObjinside.getCurrentRound());
        if (bingoRound != bingoDescriptionObjinside.getCurrentRound()) {
            isLoad = true;
        }else {
            isLoad = false;
        }
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_description_ratio);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開
        TextView _tv_description = mDialog.findViewById(R.id.tv_description);
        CheckBox _checkBox = mDialog.findViewById(R.id.checkBox);
        ImageView _dialog_confirm = mDialog.findViewById(R.id.dialog_confirm2);
        ScrollView svRoot = mDialog.findViewById(R.id.scrollView3);
        svRoot.setVerticalScrollBarEnabled(false);
        //判斷TV
        if(bingoDescriptionObjinside.getDescription()!=null){
            // Html.fromHtml renders the description's markup; a null description leaves the
            // layout's own text in place.
            _tv_description.setText(Html.fromHtml(bingoDescriptionObjinside.getDescription()));
        }
        //判斷checkbox
        if (pref.getBoolean(DESCRIPTIONDIALOG, false)) {
            _checkBox.setChecked(true);
        } else {
            _checkBox.setChecked(false);
        }
        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Closing with back or an outside touch runs the confirm action, so the flow
                // continues however the dialog is closed.
                _dialog_confirm.callOnClick();
            }
        });
        //checkbox按鈕動作
        _checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is written immediately. Later visits on the same day key read it to
                // skip this dialog, and a new day key resets it to false.
                if (isChecked) {
                    pref.edit().putBoolean(DESCRIPTIONDIALOG, true).apply();
                } else {
                    pref.edit().putBoolean(DESCRIPTIONDIALOG, false).apply();
                }
            }
        });
        //confirm按鈕動作
        _dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                //看round
                if(bingoDescriptionObjinside.getCurrentRound()==0){
                    ShowDialogNoGame();
                }else {
                    if (isLoad) {
                        myLog.showLog("isLoad=", "true");
                        isLoad = false;
                        // bingoRound changes only in memory here; BINGOROUND in prefs is written
                        // by loadFragmentDescriptionData.
                        bingoRound = bingoDescriptionObjinside.getCurrentRound();
                        // Round 1 loads the first card set without a notice; any later round shows
                        // the round-change notice first, and that notice fetches the cards.
                        if (bingoRound == 1) {
                            loadFragmentTableData();
                        } else {
                            ShowChangeRound();
                        }
                    } else {
                        // Same round: the saved cards stay and only today's number is fetched.
                        GetTodayNumberFromApi();
                    }
                }
            }
        });
        //將遊戲round存local
        pref.edit().putInt(CURRENTROUND, bingoDescriptionObj.getCurrentRound()).apply();
        //將遊戲描述存local
        pref.edit().putString(DESCRIPTION, bingoDescriptionObj.getDescription()).apply();
        //將填寫描述存local
        pref.edit().putString(TICKETDESCRIPTION, bingoDescriptionObj.getTicketDescription()).apply();
        // The three preference writes above read the field bingoDescriptionObj, not the parameter,
        // so they save whatever description the fragment currently holds.
        mDialog.show();
    }

    /**
     * Shows the full-picture image and a one-button message dialog; the image stays visible after
     * the dialog is closed.
     */
    private void ShowDialogNoGame() {
        ivFullTable.setVisibility(View.VISIBLE);
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_only_cancel);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開
        ImageView _iv_bingo_success_confirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);
        TextView _tv_message = mDialog.findViewById(R.id.tv_message);
        _tv_message.setText(dialogMessageNoGame);
        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                _iv_bingo_success_confirm.callOnClick();
            }
        });
        //confirm按鈕動作
        _iv_bingo_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }


    private void ShowChangeRound() {
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_only_cancel);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開
        ImageView _iv_bingo_success_confirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);
        TextView _tv_message = mDialog.findViewById(R.id.tv_message);
        _tv_message.setText(dialogMessageChangeRound);
        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                _iv_bingo_success_confirm.callOnClick();
            }
        });
        //confirm按鈕動作
        _iv_bingo_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadFragmentTableData shows its own loading dialog and resets the stored card
                // position before the new set arrives.
                loadFragmentTableData();
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    //個別賓果圖進來抓號碼
    private void GetTodayNumberFromApi() {
        // Fetches today's number and applies it at most once per day key; SAVEDDATE holds the key
        // of the last number applied. With the same key, the saved card is redrawn and checked for
        // a line. With a new key, the number is marked on the current card if that card has no
        // ticket; otherwise play moves to the next card.
        loadingDialog.showNotCancelable();
        myLog.showLog("call api", ApiPath.get_bingo_species);
        VolleyManager mVolleyManager = new VolleyManager();
        mVolleyManager.volley_get(getContext(), ApiPath.get_bingo_species, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                myLog.showLog("單一號碼 Fragment", result);
                BingoTodayNumberObj bingoTodayNumberObj = null;
                try {
                    //將號碼的object object轉成json.code
                    bingoTodayNumberObj = JsonHelper.fromJson(new JSONObject(result).toString(), BingoTodayNumberObj.class);
                    // The reply is first parsed as a JSONObject, so a reply that is not an object
                    // goes to the catch below. SeqNo 0 means the event has ended, and the activity
                    // is closed.
                    myLog.showLog("DATADATA", "" + bingoTodayNumberObj.getContentGraphic().size() + "個");
                    //活動結束
                    if (bingoTodayNumberObj.getSeqNo() == 0) {
                        ((BingoGameActivity) getContext()).finish();
                        Toast.makeText(getContext(), "活動已結束", Toast.LENGTH_SHORT).show();
                        loadingDialog.close();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON is dropped, as a failed request is.
                    loadingDialog.close();
                    return;
                }
                // The loading dialog closes here, before any dialog or card update below.
                loadingDialog.close();
                //將最後取得號碼日期
                final String savedate = pref.getString(SAVEDDATE, "");
                // If parsing fails in CheckDateFormat, tempData is null.
                final String tempData = CheckDateFormat(bingoTodayNumberObj.getBingoSpeciesDate());
                myLog.showLog("確定日期", "savedDate=" + savedate + ",tempData=" + tempData + "bingoTodayNumberObj.getBingoSpeciesDate()" + bingoTodayNumberObj.getBingoSpeciesDate());
                //比較上次抓號碼日期是否為同一天
                if (savedate.matches(tempData)) {//已開過,顯示開這次圖
                    // Same day key: the number was applied on an earlier visit, so the saved cells
                    // are only redrawn and checked for a line.
                    myLog.showLog("今天號碼", "已開過不開");
                    //拿出最後圖table資料
                    bingoNumberObjList = new ArrayList<>();
                    // An empty or malformed saved card leaves bingoNumberObjList empty after the
                    // caught exception.
                    String cardData = pref.getString(CURRENTABLEDATA, "");
                    try {
                        JSONArray jsonArray = new JSONArray(cardData);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            bingoNumberObjList.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoNumberObj.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The adapter is null when no card has been drawn since the view was created;
                    // ShowBingoTable then builds the grid.
                    if (bingoAdapter == null) {
                        myLog.showLog("bingoAdapter", "bingoAdapter=null");
                        ShowBingoTable(bingoNumberObjList);//rv 設定
                    } else {
                        bingoAdapter.UpdateData(bingoNumberObjList);//更新 rv
                        myLog.showLog("bingoAdapter", "bingoAdapter!=null");
                    }
                    //確認連線
                    CheckIfLine();
                } else {//未開過,需要換圖表,最新號碼
                    // The card position comes from prefs rather than memory, so it matches what
                    // CheckIfLine and ChangeNextTable last stored.
                    currentTable = pref.getInt(CURRENTTABLE, 0);
                    myLog.showLog("今天號碼", "未開過開=" + currentTable);
                    if (bingoTableObjs != null) {
                        myLog.showLog("今天號碼", "bingoTableObjs=" + bingoTableObjs.size());
                    } else {
                        myLog.showLog("今天號碼", "bingoTableObjs=null");
                    }
                    //確認沒填過資料
                    myLog.showLog("今天號碼ticketNum", bingoTableObjs.get(currentTable).getTicketNum());
                    //這張圖還沒填過資料,直接秀今日號碼
                    if (bingoTableObjs.get(currentTable).getTicketNum().matches("")) {
                        //拿出最後圖table資料
                        bingoNumberObjList = new ArrayList<>();
                        // The saved cells are reloaded so the mark lands on the stored card state.
                        // SAVEDDATE is written before marking, so a second call with the same day
                        // key takes the branch above.
                        String cardData = pref.getString(CURRENTABLEDATA, "");
                        try {
                            JSONArray jsonArray = new JSONArray(cardData);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                bingoNumberObjList.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoNumberObj.class));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //換號碼日期
                        pref.edit().putString(SAVEDDATE, tempData).apply();
                        //秀出號碼
                        ShowTodayNumDialog(bingoTodayNumberObj);
                        //秀出bingo 表格 板TodayNumber 打勾
                        RefreshBingoTable(bingoTodayNumberObj);
                    } else {//這張已填過資料,換下一張
                        myLog.showLog("今天號碼", "這張已經有號碼了該換張");
                        // The current card already has a ticket, so today's number moves on.
                        // ChangeNextTable's notice calls this method again, and because SAVEDDATE
                        // is still the old key, that pass marks the number on the new card if it
                        // has no ticket.
                        ChangeNextTable();
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                loadingDialog.close();
            }
        });
    }

    /**
     * Turns a server timestamp of the form yyyy-MM-dd'T'HH:mm:ss, with or without fractional
     * seconds, into the key used for comparisons. It returns null when the text does not parse.
     */
    private String CheckDateFormat(String orgDate) {
    if (debugTime){
        // Debug path: the text before the first dot is split at T and then at the colons, so a
        // time part of 08:30:15.250 gives 08:30.
        String[] array = orgDate.split("\\.");
        String[] array2 = array[0].split("T");
        String[] array3 = array2[1].split(":");
        //小時:分鐘
          return array3[0]+":"+array3[1];
    }else {
        String[] array = orgDate.split("\\.");
        //原始format
        myLog.showLog("inpurdata", orgDate);
        // Uses the default locale and time zone. parse(String) stops after the seconds and ignores
        // trailing text such as fractional seconds, so both timestamp forms parse.
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        //將起格式輸出
        String str = null;

        try {
            Date date = simpleDateFormat.parse(orgDate);

            //輸出format
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            str = newFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return str;
    }
    }

    /**
     * Shows today's species name and picture. The picture is the drawable named by the matching
     * cell's image name, found with getIdentifier; a number that is not on the card leaves the
     * image view unchanged.
     */
    private void ShowTodayNumDialog(BingoTodayNumberObj todayNumberObj) {
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_game_bingo_ratio);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開

        ImageView _play = mDialog.findViewById(R.id.play);
        TextView _tv_bingo_name = mDialog.findViewById(R.id.tv_bingo_name);
        ImageView _iv_bingo_img = mDialog.findViewById(R.id.iv_bingo_img);

        //設定圖片名稱
        _tv_bingo_name.setText(todayNumberObj.getSubject());
        //設定圖片
        if (bingoNumberObjList == null) {
            myLog.showLog("bingoNumberObjList", "bingoNumberObjList=null");
        } else {
            myLog.showLog("bingoNumberObjList", "bingoNumberObjList=" + bingoNumberObjList.size());
        }
        //比對最新號碼是哪一個
        for (int i = 0; i < bingoNumberObjList.size(); i++) {
            // Cells are matched on their content number as text, so SeqNo 17 selects the cell
            // whose number is "17".
            if (bingoNumberObjList.get(i).getContentNumber().matches("" + todayNumberObj.getSeqNo())) {
                _iv_bingo_img.setImageResource(getContext().getResources().
                        getIdentifier(bingoNumberObjList.get(i).getImageRes(),
                                "drawable", getContext().getPackageName()));
                break;
            }
        }
        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Closing with back or an outside touch also opens the detail screen, because it
                // runs the play action.
                _play.callOnClick();
            }
        });
        //設定play的tag是個bingoTodayNumberObj
        _play.setTag(JsonHelper.toJson(todayNumberObj));
        //開始按鈕動作
        _play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag carries today's number as JSON; BingoDetailFragment receives it as its
                // second argument.
                String strData = v.getTag().toString();
                mDialog.dismiss();
                BingoDetailFragment fragment = BingoDetailFragment.newInstance("", strData);
                BingoGameActivity bingoGameActivity = (BingoGameActivity) getActivity();
                bingoGameActivity.addBodyFragment(fragment, "", false);
            }
        });
        mDialog.show();
    }

    /**
     * Marks today's number on the in-memory cells, redraws them and saves them under
     * CURRENTABLEDATA. Only the first cell whose number equals SeqNo is marked.
     */
    private void RefreshBingoTable(BingoTodayNumberObj bingoTodayNumberObj) {
        //排前5
        if (testGetAll) {
            // testGetAll marks positions 0 to 4, the whole top row, which CheckIfLine counts as a
            // line.
            for (int i = 0; i < 5; i++) {
                //將號碼給selected
                bingoNumberObjList.get(i).setSelected(true);
            }
        } else {
            //比對最新號碼是哪一個
            for (int i = 0; i < bingoNumberObjList.size(); i++) {
                if (bingoNumberObjList.get(i).getContentNumber().matches("" + bingoTodayNumberObj.getSeqNo())) {
                    //將號碼給selected
                    bingoNumberObjList.get(i).setSelected(true);
                    break;
                }
            }
        }
        if (bingoNumberObjList == null) {
            myLog.showLog("bingoNumberObjList", "rebingoNumberObjList=null");
        } else {
            myLog.showLog("bingoNumberObjList", "rebingoNumberObjList=" + bingoNumberObjList.size());
        }

        // ShowBingoTable already handles both cases; this check only skips the extra call when the
        // adapter exists.
        if (bingoAdapter == null) {
            ShowBingoTable(bingoNumberObjList);//rv 設定
        } else {
            bingoAdapter.UpdateData(bingoNumberObjList);//更新 rv
        }
        //將表格資料存Local
        pref.edit().putString(CURRENTABLEDATA, JsonHelper.toJson(bingoNumberObjList)).apply();
    }

    //bingo賓果圖顯示
    private void ShowBingoTable(ArrayList<BingoNumberObj> bingoNumberObjList) {
        // The first call builds the adapter, a five-column grid and the spacing decoration. Later
        // calls only swap the data, so the decoration is added once and does not stack.
        if (bingoAdapter == null) {
            //建立 bingo Adapter
            bingoAdapter = new BingoAdapter(getContext(), bingoNumberObjList, width);
            //設定Recyclerview layout 用 gridlayout
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            rvContent.setLayoutManager(gridLayoutManager);
            //設定 rv間隔
            rvContent.addItemDecoration(new SpacesItemDecoration(5));
            //設定 rv adapter
            rvContent.setAdapter(bingoAdapter);
        } else {
            bingoAdapter.UpdateData(bingoNumberObjList);
        }
    }

    /**
     * Needs 25 cells in row-major order, so a cell's position is row × 5 + column. It checks
     * columns, then rows, then both diagonals, and stops at the first line found. A line then
     * triggers the prize-input screen, the wait message or the next card, depending on the current
     * card's ticket fields.
     */
    public void CheckIfLine() {
        myLog.showLog("確認連線","進入確認連線");
        isLine = false;
        ArrayList<BingoNumberObj> objList = bingoNumberObjList;
        //直判斷
        for (int i = 0; i < 5; i++) {
            // Column i uses positions i, i+5, i+10, i+15 and i+20; for i = 2 that is 2, 7, 12, 17
            // and 22.
            if (objList.get(i).isSelected && objList.get(i + 5).isSelected
                    && objList.get(i + 10).isSelected && objList.get(i + 15).isSelected && objList.get(i + 20).isSelected) {
                isLine = true;
                Log.d("有連線", "直線");
                break;
            }
        }
        //橫判斷
        if (!isLine) {
            // Rows start at positions 0, 5, 10, 15 and 20; the row starting at 10 covers 10 to 14.
            for (int i = 0; i <= 20; i += 5) {
                if (objList.get(i).isSelected && objList.get(i + 1).isSelected
                        && objList.get(i + 2).isSelected && objList.get(i + 3).isSelected && objList.get(i + 4).isSelected) {
                    isLine = true;
                    Log.d("有連線", "橫線");
                    break;
                }
            }
        }
        //斜判斷 右上到左下
        if (!isLine) {
            // Positions 4, 8, 12, 16 and 20 run from the top-right corner to the bottom-left.
            if (objList.get(4).isSelected && objList.get(8).isSelected
                    && objList.get(12).isSelected && objList.get(16).isSelected && objList.get(20).isSelected) {
                isLine = true;
                Log.d("有連線", "左上右下");
            }
        }
        //斜判斷 左上到右下
        if (!isLine) {
            // Positions 0, 6, 12, 18 and 24 run from the top-left corner to the bottom-right.
            if (objList.get(0).isSelected && objList.get(6).isSelected
                    && objList.get(12).isSelected && objList.get(18).isSelected && objList.get(24).isSelected) {
                isLine = true;
                Log.d("有連線", "右上左下");
            }
        }
        // This local, read from prefs, hides the field of the same name for the rest of the
        // method.
        int currentTable = pref.getInt(CURRENTTABLE, 0);
        myLog.showLog("現在的table幾好", currentTable + "!");
        String ticketNum = bingoTableObjs.get(currentTable).getTicketNum();
        String ticketDate = bingoTableObjs.get(currentTable).getTicketDate();
        if (isLine) {
            myLog.showLog("有連線", "currenttable=" + currentTable + ",恭喜中獎了ticket is =" + ticketNum);
            //確認之前沒有獲獎,之前沒填過
            if (ticketNum.matches("")) {
                myLog.showLog("有連線", "恭喜中獎了," + "not yet input data so show dialog");
                //設定本次pref抽獎撿位,下次不能摳
                pref.edit().putInt(CURRENTTABLE, currentTable).apply();
                // No ticket yet: ShowHitFragment saves the card list and opens the prize-input
                // screen, and then this card's line flag is set in memory.
                ShowHitFragment();
                //改變本次抽圖/設定連線
                bingoTableObjs.get(currentTable).setLine(true);
            } else {//有獲獎
                myLog.showLog("有連線", "恭喜中獎了," + "got data");
                // The card has a ticket. If its date equals SAVEDDATE, the wait message is shown;
                // any other date moves play to the next card.
                String tempDate = pref.getString(SAVEDDATE, "");
                myLog.showLog("checkline", "ticketDate=" + ticketDate + ",savedate=" + tempDate);
                //如果pref date=ticketDate代表抽當天,沒出過圖
                if (ticketDate.matches(tempDate)) {
                    myLog.showLog("checkline", "等明天");
                    ShowIfLineWaitTomorrowDialog();
                } else {
                    myLog.showLog("checkline", "原本地方本該換table");
                    //換圖
                    ChangeNextTable();
                }
            }
        } else {
            myLog.showLog("有連線", "還沒連線");
        }
    }

    /**
     * Saves the card list before leaving, so later reads of BINGOTABLEOBJSDATA see the current
     * list. The input screen receives the ticket description and the card position.
     */
    private void ShowHitFragment() {
        int currentTable = pref.getInt(CURRENTTABLE, 0);
        myLog.showLog("傳過去的tble數字", "" + currentTable + "是");
        //填寫內容頁面
        pref.edit().putString(BINGOTABLEOBJSDATA, JsonHelper.toJson(bingoTableObjs)).apply();
        // The input screen is added only when the host context is a BingoGameActivity.
        if (getContext() instanceof BingoGameActivity) {
            BingoHitInputFragment fragment = BingoHitInputFragment.newInstance(bingoDescriptionObj.getTicketDescription(), currentTable);
            ((BingoGameActivity) getActivity()).addBodyFragment(fragment, "", false);
        }
    }

    /**
     * Collects name, phone and email and opens the list screen with them as a JSON object with
     * keys UserName, UserMobile and UserEmail. An incomplete form leaves the dialog open and shows
     * no message.
     */
    private void ShowEnterInfoDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_enter_info_new);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開

        ImageView _dialog_confirm = mDialog.findViewById(R.id.dialog_confirm);
        ImageView _dialog_cancel = mDialog.findViewById(R.id.dialog_cancel);
        final EditText _et_name = mDialog.findViewById(R.id.et_name);
        final EditText _et_phone = mDialog.findViewById(R.id.et_phone);
        final EditText _et_email = mDialog.findViewById(R.id.et_email);


        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                _dialog_cancel.callOnClick();
            }
        });
        //confirm按鈕動作
        _dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOk = CheckIfFilledIn(_et_name, _et_phone, _et_email);
                if (isOk) {
                    mDialog.dismiss();
                    // Built only after the check passes, so the list screen receives all three
                    // fields non-empty.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("UserName", _et_name.getText().toString());
                        jsonObject.put("UserMobile", _et_phone.getText().toString());
                        jsonObject.put("UserEmail", _et_email.getText().toString());
                        //家資料 顯示今日迄今
                        BingoListFragment fragment = BingoListFragment.newInstance(jsonObject.toString());
                        BingoGameActivity bingoGameActivity = (BingoGameActivity) getActivity();
                        bingoGameActivity.addBodyFragment(fragment, "", false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            }
        });
        //cancel按鈕動作
        _dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * True only when all three fields are non-empty. matches("") is true only for the empty
     * string, so a single space counts as filled, and no format is checked.
     */
    private boolean CheckIfFilledIn(EditText _et_name, EditText _et_phone, EditText _et_email) {
        boolean isFilledIn, isNameEmpty, hasPhone, hasEmail;
        isNameEmpty = _et_name.getText().toString().matches("");
        hasPhone = !_et_phone.getText().toString().matches("");
        hasEmail = !_et_email.getText().toString().matches("");
        if (!isNameEmpty && hasPhone && hasEmail) {

            isFilledIn = true;
        } else {
            isFilledIn = false;
        }
        return isFilledIn;
    }

    /**
     * One-button notice with the input-done message; closing it does nothing else.
     */
    private void ShowIfLineWaitTomorrowDialog() {
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_only_cancel);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開

        TextView _tv_message = mDialog.findViewById(R.id.tv_message);
        ImageView _iv_bingo_success_confirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);


        _tv_message.setText(dialogMessageInputOK);

        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                _iv_bingo_success_confirm.callOnClick();
            }
        });
        //confirm按鈕動作
        _iv_bingo_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Moves play to the card after the current one in shuffled order. Example: with TableIndex
     * order 3, 1, 5, 2, 4 and currentTableIndex 5, the search finds position 2, so position 3,
     * with TableIndex 2, becomes current.
     */
    private void ChangeNextTable() {

        //找到目前Table是哪幾號
        for (int i = 0; i < bingoTableObjs.size(); i++) {
            // If no card has currentTableIndex, currentTable keeps its earlier value before the
            // increment.
            if (bingoTableObjs.get(i).getTableIndex() == currentTableIndex) {
                currentTable = i;
                break;
            }
        }
        //下一張是幾號
        currentTable++;
        // The limit is five positions whatever the list size. Past it the event is treated as
        // over: the full picture is shown and prefs are left unchanged, so the stored card stays
        // the last one.
        if (currentTable >= 5) {
            currentTable = 0;
            myLog.showToast(getContext(), "目前活動已結束");
            ivFullTable.setVisibility(View.VISIBLE);
        } else {

            // Position and TableIndex are stored together so that later visits and CheckIfLine
            // read the new card.
            currentTableIndex = bingoTableObjs.get(currentTable).getTableIndex();

            //將新table 存到pref
            pref.edit().putInt(CURRENTTABLE, currentTable).apply();
            pref.edit().putInt(CURRENTTABLEINDEX, currentTableIndex).apply();

            //display新table image
            DisplayTable(bingoTableObjs.get(currentTable));//顯示目前圖號碼
            myLog.showLog("棋盤數字", "" + currentTable + "號");
            //換過表格提醒
            OpenNewTableNotice();
        }

    }

    /**
     * Confirming or cancelling fetches today's number again so it can be applied to the new card.
     */
    private void OpenNewTableNotice() {
        Dialog mDialog = new Dialog(getContext(), R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_bingo_getticket_only_cancel);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);//讓 dialog 全螢幕
        mDialog.setCanceledOnTouchOutside(true); //點擊 dialog 外部即可離開

        ImageView _iv_bingo_success_confirm = mDialog.findViewById(R.id.iv_bingo_success_confirm);
        TextView _tv_message = mDialog.findViewById(R.id.tv_message);
        _tv_message.setText(dialogMessageChangeTable);

        //設定dialog消失時判斷動作
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                _iv_bingo_success_confirm.callOnClick();
            }
        });
        //「確認」按鈕動作
        _iv_bingo_success_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                //秀出號碼
                GetTodayNumberFromApi();
            }
        });
        mDialog.show();
    }

    public void RefreshBingoTableObjs() {
        // With nothing stored, the default is the current list serialized, so the list is rebuilt
        // from its own contents.
        String jsonString = pref.getString(BINGOTABLEOBJSDATA, JsonHelper.toJson(bingoTableObjs));
        // The list is replaced before parsing, so a JSON failure leaves it empty or partly filled.
        bingoTableObjs = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            bingoTableObjs = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                bingoTableObjs.add(JsonHelper.fromJson(jsonArray.getJSONObject(i).toString(), BingoTableObj.class));
            }
            for (int i = 0; i < bingoTableObjs.size(); i++) {
                myLog.showLog("bingoTableObjs refresh ticket num =", i + "" + bingoTableObjs.get(i).getTicketNum()+","+bingoTableObjs.get(i).getTableIndex());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
