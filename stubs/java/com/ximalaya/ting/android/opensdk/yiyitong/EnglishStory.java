// Stand-in for the Ximalaya content app's EnglishStory screen (com.ximalaya.ting.android.opensdk.yiyitong):
// a plain activity showing its name.
package com.ximalaya.ting.android.opensdk.yiyitong;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class EnglishStory extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView name = new TextView(this);
        name.setGravity(Gravity.CENTER);
        name.setText("EnglishStory");
        setContentView(name);
    }
}
