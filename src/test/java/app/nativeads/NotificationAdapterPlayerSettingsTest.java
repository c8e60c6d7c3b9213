/*
 * Checks NotificationAdapter as a three-row settings list whose rows depend on the commands that
 * the fragment's current player advertises. playerWith builds a SimpleBasePlayer that reports only
 * the listed commands, and each test stores it in fragment.player. The tests then create a holder
 * and bind positions to read the text, the icon and the row size. A row with a null icon hides its
 * icon. A row whose player lacks the commands it needs is reported as disabled and is bound with
 * zero height.
 */
package app.nativeads;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;

import app.fragments.PlayerFragment;
import app.fragments.PlayerSettingsHolder;
import lantevik.allinone.video.HostRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(HostRunner.class)
public class NotificationAdapterPlayerSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PlayerFragment fragment = new PlayerFragment(context);
    private final Drawable speedIcon = new ColorDrawable(0xFF00FF00);
    /**
     * The icons line up with the names by index, so row 1 ("Audio") has no icon; the first test
     * relies on that to see the icon hidden.
     */
    private final NotificationAdapter adapter = new NotificationAdapter(fragment,
            new String[] {"Speed", "Audio", "Quality"}, new Drawable[] {speedIcon, null, speedIcon});

    /**
     * Reports exactly the given commands through getState. With no arguments the player advertises
     * nothing, which the second test uses to disable every row.
     */
    private static Player playerWith(int... commands) {
        return new SimpleBasePlayer(Looper.getMainLooper()) {
            @Override
            protected State getState() {
                return new State.Builder().setAvailableCommands(new Commands.Builder().addAll(commands).build()).build();
            }
        };
    }

    /**
     * One holder is reused across binds, so each later assertion also shows that rebinding resets
     * what the previous bind set.
     */
    private PlayerSettingsHolder bind(PlayerSettingsHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsShowNameAndIconAndHideTheEmptyParts() {
        fragment.player = playerWith(Player.COMMAND_SET_SPEED_AND_PITCH, Player.COMMAND_GET_TRACKS,
                Player.COMMAND_SET_TRACK_SELECTION_PARAMETERS);
        assertEquals(3, adapter.getItemCount());
        PlayerSettingsHolder holder = (PlayerSettingsHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        bind(holder, 1);
        assertEquals("Audio", holder.mainText.getText().toString());
        assertEquals(View.GONE, holder.subText.getVisibility());
        assertEquals(View.GONE, holder.icon.getVisibility());
        // Binding position 0 after position 1 shows that the same holder gets its icon back as
        // VISIBLE, so the GONE from the previous bind is not left over.
        bind(holder, 0);
        assertEquals("Speed", holder.mainText.getText().toString());
        assertSame(speedIcon, holder.icon.getDrawable());
        assertEquals(View.VISIBLE, holder.icon.getVisibility());
        // A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so an enabled row fills its
        // parent's width.
        assertEquals(-1, holder.itemView.getLayoutParams().width);
    }

    @Test
    public void rowsTheirPlayerCannotServeAreShrunkAway() {
        // Dropping COMMAND_SET_TRACK_SELECTION_PARAMETERS turns off only row 1, while rows 0 and 2
        // stay enabled with the remaining two commands.
        fragment.player = playerWith(Player.COMMAND_SET_SPEED_AND_PITCH, Player.COMMAND_GET_TRACKS);
        assertTrue(adapter.isItemEnabled(0));
        assertFalse(adapter.isItemEnabled(1));
        assertTrue(adapter.isItemEnabled(2));
        PlayerSettingsHolder holder = (PlayerSettingsHolder) adapter.onCreateViewHolder(new FrameLayout(context), 0);
        assertEquals(0, bind(holder, 1).itemView.getLayoutParams().height);

        fragment.player = playerWith();
        assertFalse(adapter.isItemEnabled(0));
        // A null player makes rows report disabled rather than throwing.
        fragment.player = null;
        assertFalse(adapter.isItemEnabled(2));
    }
}
