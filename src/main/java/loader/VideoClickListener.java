/*
 * A Kotlin two-argument function object that starts the Dailymotion player. invoke builds the
 * embed URL from queryParams and hands it to the player view's loadUrl. It returns Unit.INSTANCE
 * because Kotlin callers expect the Unit object from a function with no result.
 */
package loader;

import android.net.Uri;

import com.dailymotion.android.player.sdk.PlayerWebView;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The Dailymotion player's first load: the embed page, with the default query parameters, is
 * loaded into the player view.
 */
public final class VideoClickListener implements Function2<Object, Object, Object> {

    public final PlayerWebView playerWebView;
    public final Map<String, String> queryParams;
    public final Map<String, ?> headers;

    public VideoClickListener(PlayerWebView playerWebView, Map<String, String> queryParams, Map<String, ?> headers, Object continuation) {
        this.playerWebView = playerWebView;
        this.queryParams = queryParams;
        this.headers = headers;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        Uri.Builder url = Uri.parse("https://www.dailymotion.com/embed/").buildUpon();
        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            // Entries with a null value are left out, so {a=1, b=null} makes the URL end in ?a=1;
            // appendQueryParameter encodes keys and values, and their order follows the map's
            // iteration.
            if (entry.getValue() != null) {
                url.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        playerWebView.loadUrl(url.build().toString());
        return Unit.INSTANCE;
    }
}
