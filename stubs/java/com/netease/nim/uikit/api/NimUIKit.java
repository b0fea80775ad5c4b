// Stand-in for the NetEase NIM UIKit (never published to Maven): remembers the logged-in IM
// account, opens a team chat screen, here the plain TeamSessionActivity, and hands a team message
// that arrives (a test gives one) to the app's unread tracker, as the IM SDK's message observer would.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.groupchat.waiting.GroupUnreadTracker;
import belvinor.android.data.bean.Message;

public final class NimUIKit {
    /**
     * Kept only in memory, since nothing logs in here, so it stays null until setAccount is
     * called.
     */
    private static String account;

    private NimUIKit() {
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void receiveTeamMessage(String teamId, String fromNick, String text, long timeMs) {
        Message message = new Message();
        message.setGroupChatId(teamId);
        message.setSenderName(fromNick);
        message.setMessage(text);
        message.setTimestampMs(timeMs);
        GroupUnreadTracker.INSTANCE.getMessageUpdates().onNext(message);
    }

    public static void startTeamSession(Context context, String teamId) {
        Intent intent = new Intent(context, TeamSessionActivity.class)
                .putExtra(TeamSessionActivity.EXTRA_TEAM_ID, teamId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
