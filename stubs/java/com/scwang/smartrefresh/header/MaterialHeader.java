// Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smartrefresh): a spinner that the
// stand-in SmartRefreshLayout shows while a refresh runs.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MaterialHeader extends ProgressBar {
    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(GONE);
    }
}
