// Stand-in for the Ximalaya content app's EnglishSong screen (com.ximalaya.ting.android.opensdk.yiyitong):
// a plain activity showing its name.
package com.ximalaya.ting.android.opensdk.yiyitong;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class EnglishSong extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText("EnglishSong");
        setContentView(name);
    }
}
