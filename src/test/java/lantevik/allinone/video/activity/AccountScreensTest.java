/*
 * Runs the account screens end to end under the host runner against a local BackendServer, started
 * fresh for each test, with AppConfig pointed at it. Shared helpers drive the screens: start
 * builds and resumes an activity, and click presses a view by id. next and started read what an
 * activity launched, and online swaps the active network. await pumps the main looper while server
 * replies arrive on other threads. State that outlives a test, such as app preferences and
 * AppDialogs.currentDialog, is set or cleared where a test depends on it.
 */
package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppDialogs;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import app.media.util.ActionDispatcher;
import app.prefs.AppPreferences;
import app.utils.AppUtils;
import config.AppConfig;
import lantevik.allinone.video.HostRunner;
import lantevik.allinone.video.R;
import network.ApiRequest;
import server.BackendServer;

/** Sign in, sign up, forgot password, profile, profile edit and notifications against the backend stand-in. */
@RunWith(HostRunner.class)
public class AccountScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * The network info present at construction is kept so that online(true) can restore exactly it
     * after online(false) has removed it.
     */
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        AppDialogs.currentDialog = null; // may hold an earlier test's dialog
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Alternates advancing the main looper 25 ms with sleeping 25 ms, so that server replies from
     * worker threads can land. After at most 200 rounds, about five seconds, one last idle flushes
     * posted work and the condition is asserted. A timeout therefore fails the test instead of
     * hanging.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Compares only against the latest toast's text. An earlier toast with the same text does not
     * count.
     */
    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The screens report validation failures as errors set on the input field, and this compares
     * such an error with the string resource.
     */
    private void assertError(int message, EditText field) {
        assertEquals(context.getString(message), field.getError().toString());
    }

    /**
     * Reads a text view inside whatever dialog AppDialogs last stored as current.
     */
    private static String dialogText(int id) {
        return ((TextView) AppDialogs.currentDialog.findViewById(id)).getText().toString();
    }

    private void online(boolean on) {
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private boolean toasted(int message) {
        return toasted(context.getString(message));
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Each call takes the next started intent off the queue, so consecutive calls see the launches
     * in order.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Activity activity) {
        // Assumes an activity was started, because next gives null otherwise.
        return next(activity).getComponent().getClassName();
    }

    private void signedInAs(String userId) {
        // Writes a signed-in user straight into preferences without going through sign-in. The
        // islogged flag is set separately through the preferences' editor.
        AppPreferences prefs = new AppPreferences(context);
        prefs.setLoginDetails(userId, "", "Demo User", "", "demo@example.com", "5550100", "", false, "", "Normal");
        prefs.editor.putBoolean("islogged", true).apply();
    }

    /** Opens the screen's chooser, which gives back a 1x1 PNG of the test's own, and checks the preview shows it. */
    private void assertPickedPhotoShows(Activity activity, ImageView preview) throws Exception {
        // Opens the picker by tapping the preview.
        preview.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File png = new File(context.getFilesDir(), "photo.png");
        // The picked image is written to the app's files directory as a real PNG and returned as
        // the chooser's result, so the screen has to decode it. A width of 1 proves the preview
        // took this bitmap.
        ImageIO.write(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }

    private static void fillAndRegister(SignUpActivity activity) {
        // Fills every field with valid values and picks a gender before pressing register. The two
        // passwords match, so the confirmation check passes.
        activity.emailField.setText("ann@example.com");
        activity.fullNameField.setText("Ann");
        activity.telephoneField.setText("555");
        activity.passwordField.setText("secret");
        activity.confirmPasswordField.setText("secret");
        click(activity, R.id.rb_male);
        click(activity, R.id.ll_register);
    }

    @Test
    public void signInRemembersTheLoginAndOpensTheMainScreen() throws Exception {
        SignInActivity activity = start(SignInActivity.class);
        // Remember-me is ticked before signing in, so a second sign-in screen comes up with the
        // same email and password already filled in.
        click(activity, R.id.tv_remember_me);
        activity.emailField.setText("demo@example.com");
        activity.passwordField.setText("demo123");
        click(activity, R.id.ll_login);
        // Sign-in reaches the server off the main thread, so the test waits for the screen to
        // close.
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        AppPreferences prefs = new AppPreferences(context);
        assertTrue(prefs.isLoggedIn());
        // The server's account here has id 1. A successful sign-in also clears firstopen.
        assertEquals("1", prefs.getUserId());
        assertFalse(prefs.sharedPreferences.getBoolean("firstopen", true));

        SignInActivity again = start(SignInActivity.class);
        assertTrue(again.checkBox.isChecked());
        assertEquals("demo@example.com", again.emailField.getText().toString());
        assertEquals("demo123", again.passwordField.getText().toString());
    }

    @Test
    public void signInFromTheAppShowsAWrongPasswordThenOnlyCloses() throws Exception {
        // Opened with from set to app, the screen only closes after signing in and starts nothing
        // else.
        Intent intent = new Intent(context, SignInActivity.class).putExtra("from", "app");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        activity.emailField.setText("demo@example.com");
        activity.passwordField.setText("wrong");
        click(activity, R.id.ll_login);
        // The wrong-password text is the server's reply shown in a toast. Afterwards the progress
        // dialog must be gone and no login stored.
        await(() -> toasted("Email or password is incorrect."));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(new AppPreferences(context).isLoggedIn());

        activity.passwordField.setText("demo123");
        click(activity, R.id.ll_login);
        await(activity::isFinishing);
        assertNull(next(activity));
    }

    @Test
    public void signInEyeLinksGoogleCancelAndItsOtherChecks() {
        SignInActivity activity = start(SignInActivity.class);
        // The eye button makes the password visible by swapping in a transformation that shows the
        // characters.
        click(activity, R.id.iv_login_eye);
        assertTrue(activity.isPasswordVisible);
        assertTrue(activity.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        click(activity, R.id.tv_login_signup);
        Intent signUp = next(activity);
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The sign-up intent carries exactly CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, signUp.getFlags());
        click(activity, R.id.tv_forgot_pass);
        assertEquals(ForgotPasswordActivity.class.getName(), started(activity));

        click(activity, R.id.ll_login_google);
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        // The ll_login_google button starts an activity for result with request code 112. A
        // cancelled result gives the login-cancelled toast.
        assertEquals(112, google.requestCode);
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertTrue(toasted(R.string.err_login_cancelled));

        activity.emailField.setText("demo@example.com");
        // A trailing space in the password is refused locally before any request is sent. With the
        // network then removed, the toast shows that the connection is checked before sending.
        activity.passwordField.setText("demo123 ");
        click(activity, R.id.ll_login);
        assertError(R.string.err_pass_end_space, activity.passwordField);
        activity.passwordField.setText("demo123");
        online(false);
        click(activity, R.id.ll_login);
        assertTrue(toasted(R.string.err_internet_not_connected));
    }

    @Test
    public void signUpWithAPhotoOpensSignInAndASecondTimeMarksTheEmail() throws Exception {
        SignUpActivity activity = start(SignUpActivity.class);
        // The first tap on the photo asks for the image-read permission with request code 102.
        // Once the permission is granted, the next tap opens the chooser.
        activity.profileImage.performClick();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        assertPickedPhotoShows(activity, activity.profileImage);

        fillAndRegister(activity);
        await(activity::isFinishing);
        Intent signIn = next(activity);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        // After registering, CLEAR_TOP is checked as one bit among the sign-in intent's flags
        // rather than as an exact value.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Confirms on the server that the uploaded photo was stored: a login request for the new
        // account returns a user_image path under image/. The request's string array is
        // positional, with the email at index 6, the password at 9 and the login type last.
        assertTrue(AppUtils.fetchResponse(new ApiRequest("user_login", 0, new String[]{"", "", "", "", "", "",
                "ann@example.com", "", "", "secret", "", "Normal"}, null)).contains("\"user_image\":\"image/"));

        // Registering the same email a second time gets the server's already-used reply, shown on
        // the email field.
        SignUpActivity again = start(SignUpActivity.class);
        fillAndRegister(again);
        await(() -> again.emailField.getError() != null);
        assertEquals("Email address already used.", again.emailField.getError().toString());
    }

    @Test
    public void signUpOtherChecksLinksAndTheUnauthorizedReply() {
        SignUpActivity activity = start(SignUpActivity.class);
        View register = activity.findViewById(R.id.ll_register);
        // Each press fills in the field that failed the previous check, so the errors appear in
        // form order: email, phone, password, confirmation.
        activity.emailField.setText("ann.example.com");
        register.performClick();
        assertError(R.string.err_invalid_email, activity.emailField);
        activity.emailField.setText("ann@example.com");
        activity.fullNameField.setText("Ann");
        register.performClick();
        assertError(R.string.err_phone, activity.telephoneField);
        activity.telephoneField.setText("555");
        register.performClick();
        assertError(R.string.err_password, activity.passwordField);
        activity.passwordField.setText("secret");
        register.performClick();
        assertError(R.string.err_cpassword, activity.confirmPasswordField);
        activity.confirmPasswordField.setText("secret");
        click(activity, R.id.rb_male);
        online(false);
        register.performClick();
        assertTrue(toasted(R.string.err_internet_not_connected));

        // The terms and privacy links open a web screen, passing the page's URL and title as
        // extras.
        click(activity, R.id.tv_terms);
        assertTrue(next(activity).getStringExtra("web_url").endsWith("terms.php"));
        click(activity, R.id.tv_privacy);
        assertEquals(context.getString(R.string.privacy_policy), next(activity).getStringExtra("page_title"));

        // Calls the sign-up result path directly, with -1 in second place and a message, without
        // going to the server. The dialog shows the unauthorized title and that message.
        new ActionDispatcher(activity, 12).onSignUpResult("1", "-1", "Blocked", "", "", "");
        assertEquals(context.getString(R.string.err_unauthorized_access), dialogText(R.id.tv_dialog_title));
        assertEquals("Blocked", dialogText(R.id.tv_dialog_msg));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        ForgotPasswordActivity activity = start(ForgotPasswordActivity.class);
        View send = activity.findViewById(R.id.ll_btn_forgot_send);
        // A blank email of one space is refused with a toast, not a field error. The offline check
        // comes next, still before any request.
        activity.emailField.setText(" ");
        send.performClick();
        assertTrue(toasted(R.string.err_email));
        activity.emailField.setText("demo@example.com");
        online(false);
        send.performClick();
        assertTrue(toasted(R.string.err_internet_not_connected));
        online(true);
        send.performClick();
        // The server's message appears both as a toast and in the dialog shown after the progress
        // dialog closes.
        await(() -> toasted("A new password was sent to your email."));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("A new password was sent to your email.", dialogText(R.id.tv_dialog_msg));
    }

    @Test
    public void profileRowsDeleteDialogNoAndLogout() throws Exception {
        signedInAs("1");
        ProfileActivity activity = start(ProfileActivity.class);
        // The profile loads from the server, and the image progress bar turning GONE marks the
        // load as done.
        await(() -> activity.findViewById(R.id.pb_iv_profile).getVisibility() == View.GONE);
        click(activity, R.id.ll_profile_edit);
        assertEquals(ProfileEditActivity.class.getName(), started(activity));
        click(activity, R.id.ll_profile_notification);
        assertEquals(NotificationActivity.class.getName(), started(activity));
        click(activity, R.id.ll_profile_privacy);
        assertTrue(next(activity).getStringExtra("web_url").endsWith("privacy_policy.php"));
        click(activity, R.id.ll_profile_terms);
        assertTrue(next(activity).getStringExtra("web_url").endsWith("terms.php"));

        // The delete dialog is dismissed once with its close icon and once with No, and neither
        // path signs the user out.
        click(activity, R.id.ll_profile_delete);
        AppDialogs.currentDialog.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(AppDialogs.currentDialog.isShowing());
        click(activity, R.id.ll_profile_delete);
        AppDialogs.currentDialog.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(AppDialogs.currentDialog.isShowing());
        assertTrue(new AppPreferences(context).isLoggedIn());

        // Logout clears the stored login and opens sign-in.
        click(activity, R.id.ll_profile_logout);
        assertEquals(SignInActivity.class.getName(), started(activity));
        assertFalse(new AppPreferences(context).isLoggedIn());
    }

    @Test
    public void profileEditSavesTheUserAndCloses() throws Exception {
        signedInAs("1");
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        // Here the permission is granted up front, so the first tap already opens the chooser.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        assertPickedPhotoShows(activity, activity.profileImage);
        activity.nameField.setText("Demo Two");
        activity.mobileField.setText("5550199");
        click(activity, R.id.ll_profile_save);
        await(activity::isFinishing);
        AppPreferences prefs = new AppPreferences(context);
        // Preferences store these values encoded, so they are read back through the same codec.
        assertEquals("Demo Two", prefs.codec.decode(prefs.sharedPreferences.getString("name", "")));
        assertEquals("5550199", prefs.codec.decode(prefs.sharedPreferences.getString("mobile", "")));
        assertTrue(toasted("Your profile was updated."));
    }

    @Test
    public void profileEditFailuresAndItsOtherChecks() throws Exception {
        // Registers a second account first, so that changing user 1's email to its address is
        // refused as already used. The array is positional: name at index 5, email at 6, phone at
        // 7, gender at 8 and password at 9.
        AppUtils.fetchResponse(new ApiRequest("user_register", 0, new String[]{"", "", "", "", "", "Ann", "ann@example.com",
                "555", "Female", "pw", "", "Normal"}, null));
        signedInAs("1");
        ProfileEditActivity activity = start(ProfileEditActivity.class);
        View save = activity.findViewById(R.id.ll_profile_save);
        activity.nameField.setText(" ");
        save.performClick();
        assertError(R.string.err_cannot_empty, activity.nameField);
        activity.nameField.setText("Demo");
        activity.passwordField.setText("new ");
        save.performClick();
        assertError(R.string.err_pass_end_space, activity.passwordField);
        // Cleared so that the next save passes the local checks and reaches the server.
        activity.passwordField.setText("");

        activity.emailField.setText("ann@example.com");
        save.performClick();
        await(() -> activity.emailField.getError() != null);
        assertEquals("Email address already used.", activity.emailField.getError().toString());

        // User 99 has no account on the server, so saving gives the not-found toast.
        signedInAs("99");
        ProfileEditActivity stranger = start(ProfileEditActivity.class);
        click(stranger, R.id.ll_profile_save);
        await(() -> toasted("User not found."));

        // Without a granted permission, this screen asks for it with the same request code 102 as
        // sign-up.
        stranger.profileImage.performClick();
        assertEquals(102, shadowOf(stranger).getLastRequestedPermission().requestCode);
    }

    @Test
    public void notificationsEmptyStateRetryAndPagingWithoutRepeats() throws Exception {
        signedInAs("1");
        // Started offline, the screen shows the empty layout with the no-connection message. Its
        // retry button reloads once the network is back.
        online(false);
        NotificationActivity activity = start(NotificationActivity.class);
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(context.getString(R.string.err_internet_not_connected), ((TextView) activity.emptyLayout.findViewById(R.id.tv_empty_msg)).getText().toString());
        online(true);
        activity.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        await(() -> !activity.items.isEmpty());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
        int firstPage = activity.items.size();
        // The next page adds nothing: isOver is set and the count stays the same, so items already
        // shown are not appended again.
        new app.listeners.DelayedVisibilityTask(activity, null, 0).onLoadMore(); // the list's end reached
        await(() -> activity.isOver);
        assertEquals(firstPage, activity.items.size());
    }

    @Test
    public void aNotificationsCloseRemovesItsRowButAnUnboundRowNone() throws Exception {
        signedInAs("1");
        NotificationActivity activity = start(NotificationActivity.class);
        await(() -> !activity.items.isEmpty());
        int count = activity.items.size();
        // This holder is created and bound outside the RecyclerView, so it has no adapter
        // position, and its close click must leave the list unchanged.
        androidx.recyclerview.widget.RecyclerView.ViewHolder unbound = activity.adapter.createViewHolder(activity.recyclerView, 1);
        activity.adapter.onBindViewHolder(unbound, 0);
        unbound.itemView.findViewById(R.id.rl_not_close).performClick();
        assertEquals(count, activity.items.size());
        // The list is measured and laid out at 1080 by 1920 so that row 0 has a bound, attached
        // holder to find.
        activity.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        activity.recyclerView.layout(0, 0, 1080, 1920);
        String second = activity.items.get(1).id;
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_not_close).performClick();
        // Closing row 0 removes it once the server answers, and the former second row moves to the
        // front.
        await(() -> activity.items.size() == count - 1);
        assertEquals(second, activity.items.get(0).id);
    }
}
