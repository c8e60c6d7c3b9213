// Stand-in for the Dailymotion player SDK: PlayerWebView, a plain WebView that queues the player's commands.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PlayerWebView extends WebView {

    /** Whether the player was set up. */
    public boolean m;
    /** The player's event listener. */
    public Object s;
    /** Commands waiting for the player page, each as {command, params}. */
    public final List<Object[]> commands = new ArrayList<>();

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Queues a command for the player page; the stand-in has no player page, so it stays queued. */
    public void c(String command, Map<String, ?> params) {
        commands.add(new Object[]{command, params});
    }
}
