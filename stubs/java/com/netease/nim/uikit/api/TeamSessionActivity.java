// Stand-in for the NetEase NIM UIKit team chat screen: an empty screen titled with the team id.
// There is no IM connection behind it. Needs a manifest entry.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TeamSessionActivity extends Activity {
    static final String EXTRA_TEAM_ID = "teamId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content);
        setContentView(content);
        setTitle(getIntent().getStringExtra(EXTRA_TEAM_ID));
    }
}
