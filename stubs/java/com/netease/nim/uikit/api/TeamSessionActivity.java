// Stand-in for the NetEase NIM UIKit team chat screen: a plain screen titled with the team id.
// There is no IM connection behind it: the message area stays empty. Like the real UIKit's team
// chat in this app, it hosts the project's pinned group panel (app.pay.TeamPinView) for the team.
// Needs a manifest entry.
package com.netease.nim.uikit.api;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.common.core.AppEventBus;
import app.pay.TeamPinView;

public class TeamSessionActivity extends AppCompatActivity {
    static final String EXTRA_TEAM_ID = "teamId";

    private TeamPinView pinView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // The message area comes first: the pinned panel pads its top to leave room for itself.
        FrameLayout messages = new FrameLayout(this);
        root.addView(messages, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout pinContainer = new FrameLayout(this);
        root.addView(pinContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        String teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        setTitle(teamId);
        pinView = new TeamPinView(pinContainer);
        if (teamId != null) {
            pinView.loadPay(teamId);
        }
    }

    @Override
    protected void onDestroy() {
        AppEventBus.INSTANCE.unregister(pinView);
        super.onDestroy();
    }
}
