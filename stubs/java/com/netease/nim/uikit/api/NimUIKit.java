// Stand-in for the NetEase NIM UIKit (never published to Maven): remembers the logged-in IM
// account and opens a team chat screen, here the plain TeamSessionActivity.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class NimUIKit {
    private static String account;

    private NimUIKit() {
    }

    public static void setAccount(String account) {
        NimUIKit.account = account;
    }

    public static String getAccount() {
        return account;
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
