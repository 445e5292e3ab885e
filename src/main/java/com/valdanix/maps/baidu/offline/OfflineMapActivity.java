/*
 * Shows a screen whose only content is a text view with the offline-map title, and uses the same
 * text as the window title.
 */
package com.valdanix.maps.baidu.offline;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 离线地图页面
 */
public class OfflineMapActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("离线地图");
        setContentView(title);
        setTitle("离线地图");
    }
}
