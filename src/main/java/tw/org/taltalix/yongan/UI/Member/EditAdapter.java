/*
 * Builds the member form as an Epoxy list in one of four modes: registration, forgotten password,
 * read-only profile and profile editing. Each mode method adds new models and keeps references to
 * them in fields, which the get_ methods read back from the bound views; each getter needs a mode
 * that created its field. setInfoEdit reuses the photo row that setInfo creates, and both only
 * replace the rows after the account row. Taps on the photo and on the recommendation help icon
 * are forwarded to an optional listener.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.view.View;

import com.airbnb.epoxy.EpoxyAdapter;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;

public class EditAdapter  extends EpoxyAdapter{
    private PhotoModel _Photo;
    private EditTextModel _Account;
    private EditTextModel _Pwd;
    private EditTextModel _PwdConfirm;
    private EditTextModel _Name;
    private EditTextModel _Email;
    private AgeSexModel _Age;
    private EditTextModel _Recommend;
    private PlaceModel _PlaceEdit;
    private InfoModel _Place;
    private InfoModel _Badge;
    private InfoModel _Rank;
    private InfoModel _Code;

    /**
     * Optional; every forwarding click checks it for null first.
     */
    private EditAdapterListener onEditAdapterListener;
    /**
     * onClick receives the bound photo view; onQClick is raised by the recommendation-code help
     * icon.
     */
    public interface EditAdapterListener {
        void onClick(NetworkImageView photo);
        void onQClick();
    }

    public void setRegister() {
        // Clears every row first, so switching to this mode does not stack a second form below the
        // old one.
        removeAllModels();
        _Account = new EditTextModel();
        _Account.setTitle("帳號").setRequired(true).setPwd(false);
        addModel(_Account);
        _Pwd = new EditTextModel();
        _Pwd.setTitle("密碼").setHint("請輸入8-16位數字及英文組合密碼").setRequired(true).setPwd(true);
        addModel(_Pwd);
        _PwdConfirm = new EditTextModel();
        _PwdConfirm.setTitle("密碼確認").setHint("請輸入與上方相同之密碼").setRequired(true).setPwd(true);
        addModel(_PwdConfirm);
        _Name = new EditTextModel();
        _Name.setTitle("姓名").setRequired(true).setPwd(false);
        addModel(_Name);
        _Email= new EditTextModel();
        _Email.setTitle("E-mail").setRequired(true).setPwd(false);
        addModel(_Email);
        _Age=new AgeSexModel();
        addModel(_Age);
        _Recommend= new EditTextModel();
        // Only this field's title contains 推薦碼, which is what makes EditTextModel show the help
        // icon and attach this listener.
        _Recommend.setTitle("推薦碼").setHint("請輸入會員推薦碼").setRequired(false).setPwd(false).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEditAdapterListener!=null)
                    onEditAdapterListener.onQClick();
            }
        });
        addModel(_Recommend);
    }

    /**
     * Only the account and e-mail fields are rebuilt here; the other model fields may still point
     * at models from an earlier mode.
     */
    public void setForgot() {
        removeAllModels();
        _Account = new EditTextModel();
        _Account.setTitle("帳號").setRequired(false).setPwd(false);
        addModel(_Account);
        _Email= new EditTextModel();
        _Email.setTitle("E-mail").setRequired(false).setPwd(false);
        addModel(_Email);
    }

    public void setInfo (MemberObj data) {
        // If an account row already exists, it and the photo row are kept and only the rows after
        // the account are rebuilt.
        if(_Account!=null) {
            removeAllAfterModel(_Account);
        }
        else {
            _Photo=new PhotoModel();
            _Photo.setEnable(false);
            _Photo.setPath(data.getPhotoPath());
            _Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo forwards taps only while enabled, which setInfoEdit turns on and
                    // setInfo turns off.
                    if(_Photo.getEnable()&&onEditAdapterListener!=null)
                        onEditAdapterListener.onClick(_Photo.get_Photo());
                }
            });
            addModel(_Photo);
            _Account = new EditTextModel();
            _Account.setTitle("帳號").setEnabled(false).setRequired(false).setPwd(false).setText(data.getAccount());
            addModel(_Account);
        }
        _Photo.setEnable(false);
        _Name=new EditTextModel();
        _Name.setTitle("姓名").setEnabled(false).setRequired(false).setPwd(false).setText(data.getName());
        addModel(_Name);
        _Email= new EditTextModel();
        _Email.setTitle("E-mail").setEnabled(false).setRequired(false).setPwd(false).setText(data.getEmail());
        addModel(_Email);
        _Age=new AgeSexModel();
        // Gender arrives as a string; only the exact text "true" maps to the first sex option,
        // anything else to the second.
        _Age.setEdit(false).setAge(data.getAge()).setSex(data.getGender().equals("true"));
        addModel(_Age);
        _Place=new InfoModel();
        // Area codes 0 to 5 map to a region name with its list of places; for example "3" shows 南部
        // with four places, and an unmatched code leaves this row without a title or text.
        switch (data.getArea()){
            case "0":
                _Place.setTitle("居住地").setText("未填寫").setSubText("");
                break;
            case "1":
                _Place.setTitle("居住地").setText("北部").setSubText("基隆市、台北市、新北市、桃園市、新竹市、宜蘭縣");
                break;
            case "2":
                _Place.setTitle("居住地").setText("中部").setSubText("苗栗縣、台中市、彰化縣、南投縣、雲林縣");
                break;
            case "3":
                _Place.setTitle("居住地").setText("南部").setSubText("嘉義市、台南市、高雄市、屏東縣");
                break;
            case "4":
                _Place.setTitle("居住地").setText("東部").setSubText("花蓮縣、台東縣");
                break;
            case "5":
                _Place.setTitle("居住地").setText("離島").setSubText("澎湖縣、金門、馬祖、綠島、蘭嶼、小琉球");
                break;
        }
        addModel(_Place);
        _Badge=new InfoModel();
        // The count is joined with a unit suffix, so a count of 5 is shown as 5枚.
        _Badge.setTitle("會員累積徽章").setText(data.getBadgeCnt()+"枚").setHasBtn(true);
        addModel(_Badge);
        _Rank=new InfoModel();
        _Rank.setTitle("會員目前分數排行榜").setText(data.getUserRank()+"名");
        addModel(_Rank);
        _Code=new InfoModel();
        // The title contains 推薦碼, so InfoModel shows the help icon, which is wired here to
        // onQClick.
        _Code.setTitle("我的會員推薦碼").setText(data.getRecCode()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onEditAdapterListener!=null)
                    onEditAdapterListener.onQClick();
            }
        });
        addModel(_Code);
    }

    public void setInfoEdit(MemberObj data) {
        if(_Account!=null) {
            removeAllAfterModel(_Account);
        }
        // Relies on setInfo having created the photo row; editing reuses that row and enables its
        // taps.
        _Photo.setEnable(true);
        _Photo.setPath(data.getPhotoPath());

        _Name = new EditTextModel();
        _Name.setTitle("姓名").setEnabled(true).setRequired(false).setPwd(false).setText(data.getName());
        addModel(_Name);
        _Email = new EditTextModel();
        _Email.setTitle("E-mail").setEnabled(true).setRequired(false).setPwd(false).setText(data.getEmail());
        addModel(_Email);
        _Age = new AgeSexModel();
        _Age.setEdit(true).setAge(data.getAge()).setSex(data.getGender().equals("true"));
        addModel(_Age);
        _PlaceEdit=new PlaceModel();
        // The area is parsed as an integer, so a non-numeric code throws NumberFormatException
        // here.
        _PlaceEdit.setPlace(Integer.parseInt(data.getArea()));
        addModel(_PlaceEdit);
    }

    /**
     * These getters read live text from the bound views, so they return the user's edits rather
     * than the values passed in.
     */
    public String get_Account() {
        return _Account.getText();
    }

    public String get_Pwd() {
        return _Pwd.getText();
    }

    public String get_PwdConfirm() {
        return _PwdConfirm.getText();
    }

    public String get_Name() {
        return _Name.getText();
    }

    public String get_Email() {
        return _Email.getText();
    }

    public String get_Age() {
        return _Age.getAge();
    }

    public String get_Recommend() {
        return _Recommend.getText();
    }

    public Boolean get_Sex() {
        return _Age.getSex();
    }

    /**
     * Available only after setInfoEdit, the one mode that creates the place editor.
     */
    public Integer get_Place() {
        return _PlaceEdit.getPlace();
    }

    public InfoModel get_Badge() {
        return _Badge;
    }

    public InfoModel get_Rank() {
        return _Rank;
    }

    public void setOnEditAdapterListener(EditAdapterListener onEditAdapterListener) {
        this.onEditAdapterListener = onEditAdapterListener;
    }

    public PhotoModel get_Photo() {
        return _Photo;
    }
}
