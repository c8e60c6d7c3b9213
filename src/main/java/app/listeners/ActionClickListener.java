/*
 * Dispatches clicks for several unrelated screens through one listener class: the action code
 * fixed at construction picks a branch, and target and extra are cast to whatever types that
 * branch expects. The branches toggle a sign-in password's visibility, forward a content list tap
 * by adapter position, open a category, latest or trending list from a home section, pass the
 * click on to m8_2.a, or save a chosen text size. Because the casts happen inside onClick, a
 * mismatched pairing of action, target and extra only fails as a ClassCastException when the view
 * is tapped, not when the listener is built.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.inmobi.media.a8_2;
import com.inmobi.media.m8_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import lantevik.allinone.video.R;
import lantevik.allinone.video.activity.MainActivity;
import lantevik.allinone.video.activity.SignInActivity;

import app.nativeads.ContentAdapter;
import app.video.home.CategoryListFragment;
import app.video.home.LatestFragment;
import app.video.home.TrendingFragment;
import androidx.appcompat.app.ActionBar;
import settings.TextSizeSettings;
import home.HomeSectionAdapter;
import models.ListItemData;
import models.HomeSection;
import video.ui.SectionViewHolder;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 to 3 each have their own case, and any other value falls
     * through to the text size branch.
     */
    private final int action;
    /**
     * Cast per branch to SignInActivity, ContentAdapter, HomeSectionAdapter, m8_2 or
     * TextSizeSettings, so it must match the action code.
     */
    private final Object target;
    /**
     * Companion object per branch: the visibility ImageView, a RecyclerView.ViewHolder, an a8_2 or
     * an AtomicInteger holding the text size.
     */
    private final Object extra;

    public ActionClickListener(int action, Object target, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // toggles the password visibility
                SignInActivity activity = (SignInActivity) this.target;
                // The flag is flipped first, so both the icon and the transformation below read
                // the new state rather than the old one.
                activity.isPasswordVisible = !activity.isPasswordVisible;
                int icon = Boolean.TRUE.equals(activity.isPasswordVisible) ? R.drawable.ic_login_visibility : R.drawable.ic_login_visibility_off;
                ((ImageView) this.extra).setImageResource(icon);
                // HideReturnsTransformationMethod shows the typed characters, while
                // PasswordTransformationMethod masks them.
                activity.passwordField.setTransformationMethod(Boolean.TRUE.equals(activity.isPasswordVisible) ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                return;
            }
            case 1: {
                ContentAdapter adapter = (ContentAdapter) this.target;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.extra;
                ListItemData item = (ListItemData) adapter.items.get(viewHolder.getAdapterPosition());
                // Only the tapped holder's adapter position reaches performClick, with an empty
                // string as the second argument, going through the adapter's item listener, its
                // fragment and that fragment's apiHelper.
                adapter.itemListener.fragment.apiHelper.performClick(viewHolder.getAdapterPosition(), "");
                return;
            }
            case 2: {
                HomeSectionAdapter sectionAdapter = (HomeSectionAdapter) this.target;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.extra;
                ArrayList<HomeSection> sections = sectionAdapter.sections;
                // The section under the tapped row decides between opening a category list and
                // opening the latest or trending lists.
                boolean isCategory = Boolean.TRUE.equals(sections.get(viewHolder.getAdapterPosition()).isCategory);
                FragmentActivity activity = (FragmentActivity) sectionAdapter.context;
                Fragment fragment;
                if (isCategory) {
                    fragment = new CategoryListFragment();
                    Bundle bundle = new Bundle();
                    // The section id reaches CategoryListFragment as its "id" argument.
                    bundle.putString("id", sections.get(viewHolder.getAbsoluteAdapterPosition()).id);
                    fragment.setArguments(bundle);
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Hides the fragment whose index in getFragments equals the back stack entry
                    // count: with only the root fragment and nothing stacked it hides index 0, and
                    // after one earlier push it hides index 1, which relies on each stacked screen
                    // adding exactly one fragment.
                    transaction.hide(appCompatActivity.getSupportFragmentManager().getFragments().get(appCompatActivity.getSupportFragmentManager().getBackStackEntryCount()));
                    // The new fragment is added on top rather than replacing the hidden one, and
                    // the back stack entry lets Back pop it to reveal the hidden one again.
                    transaction.add(R.id.fragment, fragment, activity.getString(R.string.video));
                    transaction.addToBackStack(activity.getString(R.string.video));
                    transaction.commit();
                    MainActivity mainActivity = (MainActivity) activity;
                    ActionBar actionBar = mainActivity.getSupportActionBar();
                    // Throws here if the activity has no action bar, instead of failing
                    // later inside setTitle.
                    Objects.requireNonNull(actionBar);
                    // The category title is taken from the tapped section's visible title, while
                    // the other lists use a fixed string. Category clears the bottom toggles.
                    actionBar.setTitle(((SectionViewHolder) viewHolder).titleView.getText().toString());
                    mainActivity.updateNavState(5);
                } else {
                    // The built-in latest row opens the latest list; every other row opens trending.
                    boolean isLatest = "latest".equals(sections.get(viewHolder.getAdapterPosition()).type);
                    fragment = isLatest ? new LatestFragment() : new TrendingFragment();
                    // The same string serves as fragment tag, back stack name and action bar
                    // title.
                    String tag = activity.getString(isLatest ? R.string.latest : R.string.trending);

                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.hide(appCompatActivity.getSupportFragmentManager().getFragments().get(appCompatActivity.getSupportFragmentManager().getBackStackEntryCount()));
                    transaction.add(R.id.fragment, fragment, tag);
                    transaction.addToBackStack(tag);
                    transaction.commit();
                    MainActivity mainActivity = (MainActivity) activity;
                    ActionBar actionBar = mainActivity.getSupportActionBar();
                    Objects.requireNonNull(actionBar);
                    actionBar.setTitle(tag);
                    // Latest selects nav state 1 and trending selects 2, versus 5 for a category.
                    mainActivity.updateNavState(isLatest ? 1 : 2);
                }
                return;
            }
            case 3:
                // Passes target, extra and the clicked view straight to m8_2.a.
                m8_2.a((m8_2) this.target, (a8_2) this.extra, view);
                return;
            default: {
                TextSizeSettings textSizeSettings = (TextSizeSettings) this.target;
                // The size is read at click time, so whatever value the shared AtomicInteger holds
                // when tapped is what gets saved, not its value when the listener was built.
                int textSize = ((AtomicInteger) this.extra).get();
                SharedPreferences.Editor editor = textSizeSettings.preferences.editor;
                editor.putInt("text_size", textSize);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the click handler does not wait for storage.
                editor.apply();
                textSizeSettings.applyTextSize();
            }
        }
    }
}
