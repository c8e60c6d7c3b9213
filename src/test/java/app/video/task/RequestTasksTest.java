/*
 * Drives each backend request family end to end. ActionHandler.buildRequest makes an ApiRequest,
 * an AsyncTask subclass sends it to a BackendServer started on a free local port for every test,
 * and the parsed reply reaches a callback. Callbacks append "success|status|message"-style strings
 * to `seen`, and assertions read them in order. AppConfig.serverUrl is a static field set before
 * each test, so every task built during a test talks to that test's server.
 */
package app.video.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.actions.ActionHandler;
import app.callbacks.ActionCallback;
import app.models.VideoItem;
import app.prefs.AppPreferences;
import app.utils.AppUtils;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import listeners.AuthPreferences;
import listeners.ResultCallback;
import listeners.SignUpListener;
import model.VideoDetails;
import models.ListItemData;
import network.ApiRequest;
import server.BackendServer;
import tasks.SettingsLoadTask;

/** Each request family, sent through ActionHandler and a request task to the backend stand-in. */
@RunWith(HostRunner.class)
public class RequestTasksTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ActionHandler api = new ActionHandler(context);
    private BackendServer server;
    private final List<String> seen = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port. The static URL must be set before any task
        // builds its request address.
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Waits up to 20 seconds for the background work, then idles the main looper. Without that
     * idle step the result callbacks, which run on the main thread, would not yet have fired when
     * assertions read `seen`.
     */
    private static void run(AsyncTask<String, ?, ?> task) throws Exception {
        task.execute();
        task.get(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills only the method, page, id, user id, email and password slots, and leaves the other
     * positional strings empty.
     */
    private ApiRequest request(String method, int page, String id, String userId, String email, String password) {
        return api.buildRequest(method, page, id, "", "", "", userId, "", email, "", "", password, "", "Normal", null);
    }

    /**
     * Records "start" from onStart first, then the three result fields joined by '|'.
     */
    private ActionCallback statusCallback() {
        return new ActionCallback() {
            public void onStart() {
                seen.add("start");
            }

            public void onResult(String success, String status, String message) {
                seen.add(success + "|" + status + "|" + message);
            }
        };
    }

    /**
     * Clears earlier entries so that index 0 is this request's start and index 1 its result.
     */
    private String status(ApiRequest request) throws Exception {
        seen.clear();
        run(new VideoLoadTask(statusCallback(), request, 3));
        assertEquals("start", seen.get(0));
        return seen.get(1);
    }

    /**
     * Records only success and status, and collects the parsed items that the list task delivers.
     */
    private ArrayList<Object> list(ApiRequest request) throws Exception {
        ArrayList<Object> result = new ArrayList<>();
        run(new VideoListTask(new results.ResultCallback() {
            public void onStart() {
            }

            public void onResult(String success, String status, String message, ArrayList<Object> list) {
                seen.add(success + "|" + status);
                result.addAll(list);
            }
        }, request));
        return result;
    }

    @Test
    public void settingsLoadFillsAppConfigAndPlacements() throws Exception {
        // Cleared first, so the next assertion proves the name really came from the settings load.
        AppConfig.appName = "";
        run(new SettingsLoadTask(context, statusCallback()));
        assertEquals(List.of("start", "1|1|"), seen);
        assertEquals("All In One Video", AppConfig.appName);
        assertEquals(2, AppConfig.columnCount);
        // After loading, the "post_native" placement reads as disabled.
        assertFalse(api.isEnabled(context, "post_native"));
    }

    @Test
    public void registerThenLoginDeliversTheUser() throws Exception {
        String[] user = new String[3];
        SignUpListener signUp = new SignUpListener() {
            public void onStart() {
            }

            public void onSignUpResult(String success, String status, String message, String userId, String userName, String userEmail) {
                seen.add(success + "|" + status + "|" + message);
                // Keeps the id from the first, successful registration. The duplicate attempt must
                // not overwrite it.
                if (user[0] == null) {
                    user[0] = userId;
                }
            }
        };
        ApiRequest register = api.buildRequest("user_register", 0, "", "", "", "", "", "Ann", "ann@example.com",
                "555", "female", "secret", "", "Normal", null);
        // The same request is sent twice. The second attempt still reports success 1 but status 0,
        // because the email is already registered.
        run(new UserRegisterTask(signUp, register, 1));
        run(new UserRegisterTask(signUp, register, 1));
        assertEquals("1|1|Registration successful, please sign in.", seen.get(0));
        assertEquals("1|0|Email address already used.", seen.get(1));

        ResultCallback login = new ResultCallback() {
            public void onStart() {
            }

            public void onSignInResponse(String result, String flag, String message, String userId, String token,
                                         String email, String username, String phone) {
                seen.add(result + "|" + flag + "|" + userId + "|" + email + "|" + username + "|" + phone);
            }
        };
        run(new UserLoginTask(login, request("user_login", 0, "", "", "ann@example.com", "secret")));
        run(new UserLoginTask(login, request("user_login", 0, "", "", "ann@example.com", "wrong")));
        // A correct password returns the registered id and profile fields. A wrong one gives
        // success 1, status 0 and every user field empty.
        assertEquals("1|1|" + user[0] + "|ann@example.com|Ann|555", seen.get(2));
        assertEquals("1|0||||", seen.get(3));
    }

    @Test
    public void listsArePagedAndParsedByKind() throws Exception {
        // Twelve items at ten per page: page 1 holds 10, newest first with id 12, page 2 holds the
        // last 2, and page 3 is empty.
        ArrayList<Object> page1 = list(request("get_latest", 1, "", "", "", ""));
        assertEquals(10, page1.size());
        assertEquals("12", ((VideoItem) page1.get(0)).id);
        assertEquals(2, list(request("get_latest", 2, "", "", "", "")).size());
        assertTrue(list(request("get_latest", 3, "", "", "", "")).isEmpty());
        // The comma-separated id list "3,1" comes back in the order given, not sorted.
        ArrayList<Object> recent = list(request("get_recent", 1, "3,1", "", "", ""));
        assertEquals("3", ((VideoItem) recent.get(0)).id);
        assertEquals("1", ((VideoItem) recent.get(1)).id);
        assertEquals("Music", ((ListItemData) list(request("cat_list", 1, "", "", "", "")).get(0)).name);
        assertEquals(2, list(request("home_collections", 1, "2", "", "", "")).size());
    }

    @Test
    public void statusRequestsChangeWhatListsReturn() throws Exception {
        // favourite_post toggles: the first call adds the post and the second, identical call
        // removes it, which empties the favourites list.
        assertEquals("1|1|Added to Favourite", status(request("favourite_post", 0, "4", "1", "", "")));
        VideoItem favourite = (VideoItem) list(request("get_favourite", 1, "", "1", "", "")).get(0);
        assertEquals("4", favourite.id);
        assertTrue(favourite.isFavourite);
        assertEquals("1|1|Removed from Favourite", status(request("favourite_post", 0, "4", "1", "", "")));
        assertTrue(list(request("get_favourite", 1, "", "1", "", "")).isEmpty());

        assertEquals("1|1|Notification removed.", status(request("remove_notification", 0, "1", "1", "", "")));
        // fetchResponse returns the raw JSON text, and the payload sits under the root key
        // LANTEVIK_APP.
        assertEquals("New videos", new JSONObject(AppUtils.fetchResponse(request("get_notification", 1, "", "1", "", "")))
                .getJSONArray("LANTEVIK_APP").getJSONObject(0).getString("title"));

        assertEquals("1|0|Email address not found.", status(request("forgot_pass", 0, "", "", "nobody@example.com", "")));
        assertEquals("1|1|A new password was sent to your email.", status(request("forgot_pass", 0, "", "", "demo@example.com", "")));
        assertEquals("1|1|Your account was deleted.", status(request("account_delete", 0, "", "1", "", "")));
        // The demo account was deleted just above, so its login now fails.
        assertEquals("1|0|Email or password is incorrect.", status(request("user_login", 0, "", "", "demo@example.com", "demo123")));
    }

    @Test
    public void videoDetailsAndRatingComeBackParsed() throws Exception {
        VideoLoadTask rating = new VideoLoadTask(null, api.buildRequest("rating", 0, "5", "4", "Nice", "", "1", "", "",
                "", "", "", "", "", null), 0);
        // Called directly on the test thread with no callback. The rating request returns TRUE and
        // leaves the new average in `message`.
        assertEquals(Boolean.TRUE, rating.doInBackground());
        assertEquals("4.0", rating.message);

        VideoLoadTask details = new VideoLoadTask(null, request("get_video_details", 0, "5", "1", "", ""));
        // The details request returns "1", puts the parsed VideoDetails list in `status` and puts
        // two related items in `items`.
        assertEquals("1", details.doInBackground());
        VideoDetails video = ((ArrayList<VideoDetails>) details.status).get(0);
        assertEquals("5", video.id);
        assertEquals("4", video.userRating);
        assertEquals("Nice", video.userReview);
        assertEquals("4.0", video.averageRating);
        assertEquals(2, ((ArrayList<?>) details.items).size());
    }

    @Test
    public void homeSectionsAnswerUnderTheRootKey() throws Exception {
        JSONObject home = new JSONObject(AppUtils.fetchResponse(request("get_home", 0, "", "", "", "")))
                .getJSONObject("LANTEVIK_APP");
        assertEquals(2, home.getJSONArray("slider").length());
        assertEquals("video", home.getJSONArray("home_sections").getJSONObject(0).getString("home_type"));
        assertEquals(4, home.getJSONArray("home_sections").getJSONObject(0).getJSONArray("home_content").length());
    }

    @Test
    public void serverDownGivesFailureToTheCallbacks() throws Exception {
        // With the server gone, fetchResponse yields an empty string instead of throwing.
        server.stop();
        assertEquals("", AppUtils.fetchResponse(request("get_latest", 1, "", "", "", "")));
        assertTrue(list(request("get_latest", 1, "", "", "", "")).isEmpty());
        assertEquals("0|1", seen.get(0));
        // The status callback receives success "0", an empty status and "0" as the message.
        assertEquals("0||0", status(request("favourite_post", 0, "4", "1", "", "")));
    }

    @Test
    public void storedUserValuesDecodeBack() {
        AppPreferences prefs = new AppPreferences(context);
        // Preferences keep values encoded. The stored "uid" is not the plain id, but
        // AuthPreferences built with 13 decodes it, and passwordCipher decrypts the stored
        // password.
        prefs.setLoginDetails("42", "", "Ann", "ann@example.com", "ann@example.com", "555", "", true, "secret", "Normal");
        assertEquals("42", prefs.getUserId());
        assertEquals("42", new AuthPreferences(context, 13).decode(prefs.sharedPreferences.getString("uid", "")));
        assertEquals("secret", prefs.passwordCipher.decrypt(prefs.sharedPreferences.getString("pass", "")));
        assertFalse(prefs.sharedPreferences.getString("uid", "").equals("42"));
    }
}
