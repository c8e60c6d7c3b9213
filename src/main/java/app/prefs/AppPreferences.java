/*
 * Wraps one SharedPreferences file with a single editor: setLoginDetails writes the signed-in
 * user's fields and saves them with apply, while isLoggedIn and getUserId read values back. The
 * id, names, emails and mobile go through StringCodec, the password through PasswordCipher, and
 * authId, image and loginType are stored as given.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import security.PasswordCipher;
import utils.StringCodec;

/** The user's session and settings in the preferences file "setting_app"; user values are stored encoded. */
public final class AppPreferences {

    public final SharedPreferences sharedPreferences;
    /**
     * One editor serves every write through this instance, and changes are saved only when apply
     * runs.
     */
    public final SharedPreferences.Editor editor;
    public final StringCodec codec;
    public final PasswordCipher passwordCipher;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("setting_app", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        codec = new StringCodec();
        passwordCipher = new PasswordCipher();
    }

    public boolean isLoggedIn() {
        // Returns false when the key has never been written.
        return sharedPreferences.getBoolean("islogged", false);
    }

    public String getUserId() {
        // Reads the id that setLoginDetails stored in encoded form and decodes it with the same
        // codec.
        return codec.decode(sharedPreferences.getString("uid", ""));
    }

    /** Stores the signed-in user; the password is kept only when "remember me" is checked. */
    public void setLoginDetails(String id, String authId, String name, String loginEmail, String email, String mobile,
                                String image, boolean remember, String password, String loginType) {
        editor.putString("uid", codec.encode(id));
        editor.putString("auth_id", authId);
        editor.putString("name", codec.encode(name));
        editor.putString("email", codec.encode(email));
        editor.putString("login_email", codec.encode(loginEmail));
        editor.putString("mobile", codec.encode(mobile));
        editor.putString("image", image);
        editor.putBoolean("rem", remember);
        editor.putString("pass", remember ? passwordCipher.encrypt(password) : "");
        editor.putString("login_type", loginType);
        // apply writes to disk in the background, but reads through sharedPreferences see the new
        // values at once.
        editor.apply();
    }
}
