/*
 * Shows a fixed page of notes on AR device support and usage as HTML text with tappable links, and
 * closes when the toolbar icon is pressed.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class ARErrorActivity extends AppCompatActivity{
    private ImageView _back;
    private TextView _Content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arerror);

        _back = (ImageView) findViewById(R.id.toolbar_meun);
        _back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whichever screen started this one.
                finish();
            }
        });

        _Content = (TextView)findViewById(R.id.content);
        // The notes are written as HTML paragraphs so that Html.fromHtml puts each point on its
        // own line; one entry carries an anchor tag for a link.
        String strMsg = "<p>注意事項：</p>\n" +
                "<p>1.部分手機與作業系統無法支援AR功能，但不會影響遊戲基本操作與流程。</p>\n" +
                "<p>AR支援說明：</p>\n" +
                "<p>  ☆僅支援特定裝置、作業系統上可正常運作</p>\n" +
                "<p>  ☆作業系統：Android7.0或更高版本。</p>\n" +
                "<p>  ☆欲了解AR支援設備詳情，請至:<<a href=\"https://developers.google.com/ar/discover/supported-devices\">Google ARCore支援設備頁面</a>查詢<p>" +
                "2.欲獲得最佳遊戲體驗，請使用支援AR功能之智慧型手機遊玩，並於遊戲開始前開啟GPS與藍芽功能。</p>\n" +
                "<p>3.建議在安定的網路環境中使用AR功能，以確保程式可正常運作。</p>\n" +
                "<p>4.今後進行更新時，系統需求及對應裝置可能有所變動。</p>\n" +
                "<p>注意事項參考：</p>\n" +
                "<p>桃園智慧遊APP、Pokemon GO</p>";

        // The text passes through the application's replacer before HTML parsing;
        // LinkMovementMethod makes the anchor tappable, and color_link_text sets its color.
        _Content.setText(Html.fromHtml(AnalyticsApplication.getInstance().replacer(strMsg)));
        _Content.setMovementMethod(LinkMovementMethod.getInstance());
        _Content.setLinkTextColor(ContextCompat.getColor(getApplicationContext(),R.color.color_link_text));
        _Content.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.white));
    }
}
