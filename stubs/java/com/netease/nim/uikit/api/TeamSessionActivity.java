// Stand-in for the NetEase NIM UIKit team chat screen: a plain screen titled with the team id, then
// with the group's name once it changes (GroupDataChangeEvent: a rename made here or from the
// socket). There is no IM connection behind it: the message area stays empty. It does the UIKit's
// part towards the app's PayUiKit: it hosts the pinned group panel (app.pay.TeamPinView), which
// reloads on GroupIdEvent, and its bar renames the group (renameGroup), opens the contact page
// (showDialog) and the help page (openWebPage with getSupportUrl). Needs a manifest
// entry.
package com.netease.nim.uikit.api;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.Subscribe;

import app.common.core.AppEventBus;
import app.pay.PayUiKit;
import app.pay.PayUiKitHolder;
import app.pay.TeamPinView;
import kit.bridge.api.event.GroupDataChangeEvent;

public class TeamSessionActivity extends AppCompatActivity {
    static final String EXTRA_TEAM_ID = "teamId";

    private TeamPinView pinView;
    private String teamId;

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
        LinearLayout bar = new LinearLayout(this);
        messages.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        teamId = getIntent().getStringExtra(EXTRA_TEAM_ID);
        setTitle(teamId);
        PayUiKit uiKit = PayUiKitHolder.INSTANCE.getUiKit();
        addButton(bar, "群名称", v -> {
            EditText name = new EditText(this);
            new AlertDialog.Builder(this).setTitle("群名称").setView(name)
                    .setPositiveButton("保存", (d, w) -> uiKit.renameGroup(teamId, name.getText().toString()))
                    .setNegativeButton("取消", null).show();
        });
        addButton(bar, "联系客服", v -> uiKit.showDialog(this, teamId, true));
        addButton(bar, "帮助", v -> uiKit.openWebPage(this, uiKit.getSupportUrl()));
        AppEventBus.INSTANCE.register(this);
        pinView = new TeamPinView(pinContainer);
        if (teamId != null) {
            pinView.loadPay(teamId);
        }
    }

    private void addButton(LinearLayout bar, String text, View.OnClickListener click) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(click);
        bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    @Subscribe
    public void onEvent(GroupDataChangeEvent event) {
        if (event.getChange().getGroupChatId().equals(teamId)) {
            // The title is the only thing that follows a rename, because this screen has no group
            // header or member list to refresh.
            setTitle(event.getChange().getName());
        }
    }

    @Override
    protected void onDestroy() {
        AppEventBus.INSTANCE.unregister(this);
        super.onDestroy();
    }
}
