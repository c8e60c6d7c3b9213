package lantevik.allinone.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.a_2;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.util.ActionDispatcher;
import app.prefs.AppPreferences;
import app.utils.AppUtils;
import config.AppConfig;
import lantevik.allinone.video.R;
import network.ApiRequest;
import server.BackendServer;

/** Sign in, sign up, forgot password, profile, profile edit and notifications against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkInfo network = connectivity.getActiveNetworkInfo();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        AppConfig.serverUrl = server.apiUrl();
        a_2.e = null; // the shared dialog slot may hold an earlier test's dialog
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private void online(boolean on) {
        shadowOf(connectivity).setActiveNetworkInfo(on ? network : null);
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void signedInAs(String userId, String email) {
        AppPreferences prefs = new AppPreferences(context);
        prefs.setLoginDetails(userId, "", "Demo User", email, email, "5550100", "", false, "", "Normal");
        prefs.editor.putBoolean("islogged", true).apply();
    }

    private void register(String email) {
        AppUtils.fetchResponse(new ApiRequest("user_register", 0, new String[]{"", "", "", "", "", "Ann", email, "555",
                "Female", "pw", "", "Normal"}, null));
    }

    @Test
    public void signInRemembersTheLoginAndOpensTheMainScreen() throws Exception {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.tv_remember_me).performClick();
        activity.emailField.setText("demo@example.com");
        activity.passwordField.setText("demo123");
        activity.findViewById(R.id.ll_login).performClick();
        await(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), started(activity));
        AppPreferences prefs = new AppPreferences(context);
        assertTrue(prefs.isLoggedIn());
        assertEquals("1", prefs.getUserId());
        assertFalse(prefs.sharedPreferences.getBoolean("firstopen", true));

        SignInActivity again = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertTrue(again.checkBox.isChecked());
        assertEquals("demo@example.com", again.emailField.getText().toString());
        assertEquals("demo123", again.passwordField.getText().toString());
    }

    @Test
    public void signInFromTheAppShowsAWrongPasswordThenOnlyCloses() throws Exception {
        Intent intent = new Intent(context, SignInActivity.class).putExtra("from", "app");
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, intent).setup().get();
        activity.emailField.setText("demo@example.com");
        activity.passwordField.setText("wrong");
        activity.findViewById(R.id.ll_login).performClick();
        await(() -> toasted("Email or password is incorrect."));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(new AppPreferences(context).isLoggedIn());

        activity.passwordField.setText("demo123");
        activity.findViewById(R.id.ll_login).performClick();
        await(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInEyeLinksGoogleCancelAndItsOtherChecks() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        activity.findViewById(R.id.iv_login_eye).performClick();
        assertTrue(activity.isPasswordVisible);
        assertTrue(activity.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);

        activity.findViewById(R.id.tv_login_signup).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, signUp.getFlags());
        activity.findViewById(R.id.tv_forgot_pass).performClick();
        assertEquals(ForgotPasswordActivity.class.getName(), started(activity));

        activity.findViewById(R.id.ll_login_google).performClick();
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, google.requestCode);
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_CANCELED, null);
        assertTrue(toasted(context.getString(R.string.err_login_cancelled)));

        activity.emailField.setText("demo@example.com");
        activity.passwordField.setText("demo123 ");
        activity.findViewById(R.id.ll_login).performClick();
        assertEquals(context.getString(R.string.err_pass_end_space), activity.passwordField.getError().toString());
        activity.passwordField.setText("demo123");
        online(false);
        activity.findViewById(R.id.ll_login).performClick();
        assertTrue(toasted(context.getString(R.string.err_internet_not_connected)));
    }

    @Test
    public void signUpWithAPhotoOpensSignInAndASecondTimeMarksTheEmail() throws Exception {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.profileImage.performClick();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        activity.profileImage.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        File photo = new File(context.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        activity.imagePath = photo.getPath(); // what the picked image's result leaves

        activity.emailField.setText("ann@example.com");
        activity.fullNameField.setText("Ann");
        activity.telephoneField.setText("555");
        activity.passwordField.setText("secret");
        activity.confirmPasswordField.setText("secret");
        activity.findViewById(R.id.rb_male).performClick();
        activity.findViewById(R.id.ll_register).performClick();
        await(activity::isFinishing);
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        again.emailField.setText("ann@example.com");
        again.fullNameField.setText("Ann");
        again.telephoneField.setText("555");
        again.passwordField.setText("secret");
        again.confirmPasswordField.setText("secret");
        again.findViewById(R.id.rb_female).performClick();
        again.findViewById(R.id.ll_register).performClick();
        await(() -> again.emailField.getError() != null);
        assertEquals("Email address already used.", again.emailField.getError().toString());
        assertFalse(again.isFinishing());
    }

    @Test
    public void signUpOtherChecksLinksAndTheUnauthorizedReply() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        View register = activity.findViewById(R.id.ll_register);
        activity.emailField.setText("ann.example.com");
        register.performClick();
        assertEquals(context.getString(R.string.err_invalid_email), activity.emailField.getError().toString());
        activity.emailField.setText("ann@example.com");
        activity.fullNameField.setText("Ann");
        register.performClick();
        assertEquals(context.getString(R.string.err_phone), activity.telephoneField.getError().toString());
        activity.telephoneField.setText("555");
        register.performClick();
        assertEquals(context.getString(R.string.err_password), activity.passwordField.getError().toString());
        activity.passwordField.setText("secret");
        register.performClick();
        assertEquals(context.getString(R.string.err_cpassword), activity.confirmPasswordField.getError().toString());
        activity.confirmPasswordField.setText("secret");
        activity.findViewById(R.id.rb_male).performClick();
        online(false);
        register.performClick();
        assertTrue(toasted(context.getString(R.string.err_internet_not_connected)));

        activity.findViewById(R.id.tv_terms).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("web_url").endsWith("terms.php"));
        activity.findViewById(R.id.tv_privacy).performClick();
        assertEquals(context.getString(R.string.privacy_policy), shadowOf(activity).getNextStartedActivity().getStringExtra("page_title"));

        new ActionDispatcher(activity, 12).onSignUpResult("1", "-1", "Blocked", "", "", "");
        assertEquals(context.getString(R.string.err_unauthorized_access), ((TextView) a_2.e.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("Blocked", ((TextView) a_2.e.findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        View send = activity.findViewById(R.id.ll_btn_forgot_send);
        activity.emailField.setText(" ");
        send.performClick();
        assertTrue(toasted(context.getString(R.string.err_email)));
        activity.emailField.setText("demo@example.com");
        online(false);
        send.performClick();
        assertTrue(toasted(context.getString(R.string.err_internet_not_connected)));
        online(true);
        send.performClick();
        await(() -> toasted("A new password was sent to your email."));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("A new password was sent to your email.", ((TextView) a_2.e.findViewById(R.id.tv_dialog_msg)).getText().toString());
    }

    @Test
    public void profileRowsDeleteDialogNoAndLogout() throws Exception {
        signedInAs("1", "demo@example.com");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.pb_iv_profile).getVisibility() == View.GONE);
        activity.findViewById(R.id.ll_profile_edit).performClick();
        assertEquals(ProfileEditActivity.class.getName(), started(activity));
        activity.findViewById(R.id.ll_profile_notification).performClick();
        assertEquals(NotificationActivity.class.getName(), started(activity));
        activity.findViewById(R.id.ll_profile_privacy).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("web_url").endsWith("privacy_policy.php"));
        activity.findViewById(R.id.ll_profile_terms).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("web_url").endsWith("terms.php"));

        activity.findViewById(R.id.ll_profile_delete).performClick();
        a_2.e.findViewById(R.id.iv_dialog_close).performClick();
        assertFalse(a_2.e.isShowing());
        activity.findViewById(R.id.ll_profile_delete).performClick();
        a_2.e.findViewById(R.id.tv_dialog_no).performClick();
        assertFalse(a_2.e.isShowing());
        assertTrue(new AppPreferences(context).isLoggedIn());

        activity.findViewById(R.id.ll_profile_logout).performClick();
        assertEquals(SignInActivity.class.getName(), started(activity));
        assertFalse(new AppPreferences(context).isLoggedIn());
    }

    @Test
    public void profileEditSavesTheUserAndCloses() throws Exception {
        signedInAs("1", "demo@example.com");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        activity.nameField.setText("Demo Two");
        activity.mobileField.setText("5550199");
        activity.findViewById(R.id.ll_profile_save).performClick();
        await(activity::isFinishing);
        AppPreferences prefs = new AppPreferences(context);
        assertEquals("Demo Two", prefs.codec.decode(prefs.sharedPreferences.getString("name", "")));
        assertEquals("5550199", prefs.codec.decode(prefs.sharedPreferences.getString("mobile", "")));
        assertTrue(toasted("Your profile was updated."));
    }

    @Test
    public void profileEditFailuresAndItsOtherChecks() throws Exception {
        register("ann@example.com");
        signedInAs("1", "demo@example.com");
        ProfileEditActivity activity = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        View save = activity.findViewById(R.id.ll_profile_save);
        activity.nameField.setText(" ");
        save.performClick();
        assertEquals(context.getString(R.string.err_cannot_empty), activity.nameField.getError().toString());
        activity.nameField.setText("Demo");
        activity.passwordField.setText("new ");
        save.performClick();
        assertEquals(context.getString(R.string.err_pass_end_space), activity.passwordField.getError().toString());
        activity.passwordField.setText("");

        activity.emailField.setText("ann@example.com");
        save.performClick();
        await(() -> activity.emailField.getError() != null);
        assertEquals("Email address already used.", activity.emailField.getError().toString());

        signedInAs("99", "demo@example.com");
        ProfileEditActivity stranger = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        stranger.findViewById(R.id.ll_profile_save).performClick();
        await(() -> toasted("User not found."));
        assertFalse(stranger.isFinishing());

        stranger.profileImage.performClick();
        assertEquals(102, shadowOf(stranger).getLastRequestedPermission().requestCode);
    }

    @Test
    public void notificationsPageOnceWithoutRepeating() throws Exception {
        signedInAs("1", "demo@example.com");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        await(() -> !activity.items.isEmpty());
        int firstPage = activity.items.size();
        activity.loadNotifications();
        await(() -> activity.isOver);
        assertEquals(firstPage, activity.items.size());
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
    }

    @Test
    public void notificationsEmptyStateRetries() throws Exception {
        signedInAs("1", "demo@example.com");
        online(false);
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
        assertEquals(context.getString(R.string.err_internet_not_connected),
                ((TextView) activity.emptyLayout.findViewById(R.id.tv_empty_msg)).getText().toString());
        online(true);
        activity.emptyLayout.findViewById(R.id.ll_empty_try).performClick();
        await(() -> !activity.items.isEmpty());
        assertEquals(View.GONE, activity.emptyLayout.getVisibility());
    }
}
