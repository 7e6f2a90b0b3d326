/*
 * Hosts a ViewFragment built from an id passed in the intent and titles the toolbar. The back
 * button starts MainActivity with a slide transition.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.R;

public class BeaconActivity extends AppCompatActivity {
    private ImageView _Back;
    private TextView _Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beacon);

        Intent intent = getIntent();
        // Here the "data" extra is an id string given straight to ViewFragment, not a JSON row.
        String id = intent.getStringExtra("data");
        ViewFragment mViewFragment = ViewFragment.newInstance(id);

        FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // replace swaps out whatever fragment is in the container, so a recreated activity does
        // not stack copies.
        ft.replace(R.id.content_frame, mViewFragment);
        ft.commit();

        _Title = (TextView) findViewById(R.id.toolbar_title);
        _Title.setText("景點精華");

        _Back = (ImageView) findViewById(R.id.toolbar_back);
        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button starts MainActivity rather than finishing this activity, so this
                // screen stays on the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
            }
        });

    }
}
