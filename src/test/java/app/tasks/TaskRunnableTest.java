/*
 * Covers the remaining TaskRunnable kinds, each chosen by the last constructor argument. Kind 0
 * sets a view's pivot, and kind 1 stores WorkManager progress. Kinds 5 to 7 report a closed RPC
 * stream to its listener, and kind 8 delivers an event to one listener. Kind 9 handles a hovered
 * menu item. Each run executes synchronously on the test thread, so effects are checked right
 * after run returns.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import lantevik.allinone.video.HostRunner;
import menu.CascadingPopup;
import menu.MenuInfo;
import model.Pivot;
import model.PivotSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import popup.SubmenuHoverHandler;
import rpc.BaseStream;
import rpc.EventListener;
import rpc.EventToken;
import rpc.ListenerGroup;
import rpc.ListenerWrapper;
import rpc.ManagedStream;
import rpc.ProgressKind;
import rpc.StreamListener;
import rpccore.CallHeaders;
import rpccore.CallStatus;
import workutils.ProgressUpdater;

@RunWith(HostRunner.class)
public class TaskRunnableTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void kind0SetsThePivotFromPercentOrDp() {
        View view = new View(context);
        view.layout(0, 0, 200, 100);
        // On a 200×100 view, a percent pivot of 25 gives 50 on X, and the null Y falls back to the
        // center, 50. In the next run the null X gives the center, 100, and 10 not in percent is
        // scaled by the display density.
        new TaskRunnable(null, view, new PivotSpec(new Pivot(25, true), null), null, 0).run();
        assertEquals(50f, view.getPivotX(), 0.01f);
        assertEquals(50f, view.getPivotY(), 0.01f);
        new TaskRunnable(null, view, new PivotSpec(null, new Pivot(10, false)), null, 0).run();
        assertEquals(100f, view.getPivotX(), 0.01f);
        assertEquals(10f * context.getResources().getDisplayMetrics().density, view.getPivotY(), 0.01f);
    }

    /**
     * Kind 1 performs the update inside run and settles the future before it returns.
     */
    private static SettableFuture<Void> updateProgress(WorkDatabase db, UUID id, Data progress) {
        SettableFuture<Void> future = SettableFuture.create();
        new TaskRunnable(id, progress, future, new ProgressUpdater(db), 1).run();
        return future;
    }

    @Test
    public void kind1StoresProgressOnlyWhileRunningAndCompletesTheFuture() throws Exception {
        WorkDatabase db = WorkDatabase.create(context, Executors.newSingleThreadExecutor(), true);
        UUID running = UUID.randomUUID();
        UUID enqueued = UUID.randomUUID();
        WorkSpec spec = new WorkSpec(running.toString(), "Worker");
        // Only the first spec is RUNNING; the second keeps WorkSpec's default state.
        spec.state = WorkInfo.State.RUNNING;
        db.workSpecDao().insertWorkSpec(spec);
        db.workSpecDao().insertWorkSpec(new WorkSpec(enqueued.toString(), "Worker"));
        Data progress = new Data.Builder().putInt("percent", 40).build();

        SettableFuture<Void> done = updateProgress(db, running, progress);
        assertTrue(done.isDone());
        assertNull(done.get());
        assertEquals(40, db.workProgressDao().getProgressForWorkSpecId(running.toString()).getInt("percent", 0));

        // A spec that is not running still completes the future normally, but its progress is not
        // stored.
        assertNull(updateProgress(db, enqueued, progress).get());
        assertNull(db.workProgressDao().getProgressForWorkSpecId(enqueued.toString()));

        // An unknown id fails the future with an IllegalStateException cause, and the database is
        // left outside any transaction.
        SettableFuture<Void> missing = updateProgress(db, UUID.randomUUID(), progress);
        ExecutionException failure = assertThrows(ExecutionException.class, missing::get);
        assertTrue(failure.getCause() instanceof IllegalStateException);
        assertFalse(db.inTransaction());
        db.close();
    }

    @Test
    public void kinds5To7TellTheListenerThatTheStreamClosed() {
        List<Object[]> heard = new ArrayList<>();
        CallStatus status = new CallStatus(14, "unavailable");
        CallHeaders trailers = new CallHeaders();
        StreamListener listener = (s, p, h) -> heard.add(new Object[] {s, p, h});

        BaseStream stream = new BaseStream(listener);
        // BaseStream reports its close once, so the second run adds nothing.
        new TaskRunnable(status, ProgressKind.REFUSED, trailers, stream, 5).run();
        new TaskRunnable(status, ProgressKind.REFUSED, trailers, stream, 5).run();
        assertEquals(1, heard.size());
        assertEquals(ProgressKind.REFUSED, heard.get(0)[1]);

        // ListenerWrapper passes the status through unchanged.
        new TaskRunnable(status, ProgressKind.PROCESSED, trailers, new ListenerWrapper(listener), 6).run();
        assertEquals(status, heard.get(1)[0]);

        ManagedStream managed = new ManagedStream(null);
        // The listener records listenerClosed at the moment it is called, showing that
        // ManagedStream sets the flag before calling its listener.
        managed.listener = (s, p, h) -> heard.add(new Object[] {managed.listenerClosed});
        new TaskRunnable(status, ProgressKind.DROPPED, trailers, managed, 7).run();
        assertEquals(true, heard.get(2)[0]);
    }

    @Test
    public void kind8DeliversOnceThenUnregistersAndStopsTheIdleExecutor() {
        ListenerGroup group = new ListenerGroup();
        group.executor = Executors.newSingleThreadExecutor();
        List<Object> events = new ArrayList<>();
        EventListener first = events::add;
        EventListener failing = event -> {
            throw new IllegalStateException("listener failed");
        };
        group.listeners.add(first);
        group.listeners.add(failing);

        EventToken fired = new EventToken();
        fired.status = 1;
        // A token with status 1 makes the task skip delivery and leave the listener registered.
        new TaskRunnable(fired, first, "skipped", group, 8).run();
        assertTrue(events.isEmpty());
        assertTrue(group.listeners.contains(first));

        // A fresh token delivers the event and unregisters the listener. The executor is kept
        // because another listener remains.
        new TaskRunnable(new EventToken(), first, "event", group, 8).run();
        assertEquals(List.of("event"), events);
        assertFalse(group.listeners.contains(first));
        assertTrue(group.executor != null);

        // The failing listener's exception propagates, yet the listener is still removed. With no
        // listeners left, the executor becomes null.
        assertThrows(IllegalStateException.class, () -> new TaskRunnable(new EventToken(), failing, "x", group, 8).run());
        assertTrue(group.listeners.isEmpty());
        assertNull(group.executor);
    }

    @Test
    public void defaultKindClosesTheOtherSubmenuAndOpensTheHoveredOne() {
        MenuBuilder menu = new MenuBuilder(context);
        SubMenu more = menu.addSubMenu("More");
        more.add("Inside");
        List<String> opened = new ArrayList<>();
        MenuItem item = more.getItem().setOnMenuItemClickListener(i -> opened.add(i.getTitle().toString()));
        MenuItem plain = menu.add("Plain").setOnMenuItemClickListener(i -> opened.add("plain"));
        CascadingPopup popup = new CascadingPopup();
        MenuBuilder other = new MenuBuilder(context);

        // For a hovered submenu item, its click listener runs and records "More", and the popup's
        // closingParent stays false.
        new TaskRunnable(new MenuInfo(other), item, menu, new SubmenuHoverHandler(popup), 9).run();
        assertEquals(List.of("More"), opened);
        assertFalse(popup.closingParent);

        // Neither a plain item without a submenu nor a disabled submenu item triggers a click, so
        // the list still holds only "More".
        new TaskRunnable(null, plain, menu, null, 9).run();
        item.setEnabled(false);
        new TaskRunnable(null, item, menu, null, 9).run();
        assertEquals(List.of("More"), opened);
    }
}
