/*
 * Checks two view helpers on the host runner. The first is a lifecycle dispatcher that keeps an
 * observer in a LifecycleHost only while the owner is at least STARTED, and drops it on destroy.
 * The second is a pre-order walk over a view tree, plus the child sequence of a view group. Each
 * test builds its own owner or views, so the tests share no state.
 */
package app.view.util

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith

import lantevik.allinone.video.HostRunner

@RunWith(HostRunner::class)
class ViewTreeAndLifecycleTest {
    @Test
    fun observerIsKeptWhileStartedAndDroppedOnDestroy() {
        var changes = 0
        // The lambda counts the host's change notifications, and the last assertion fixes how many
        // arrive over the whole run of state moves.
        val host = LifecycleHost { changes++ }
        val observer = object : EventObserver {}
        val owner = object : LifecycleOwner {
            // createUnsafe skips the main-thread check, so the test thread can drive the state
            // directly.
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        // The dispatcher is added while the owner is still INITIALIZED, so moving to RESUMED sends
        // it every event up to resume.
        owner.registry.addObserver(LifecycleEventDispatcher(host, Lifecycle.State.STARTED, observer))
        owner.registry.currentState = Lifecycle.State.RESUMED
        assertEquals(listOf(observer), host.observers.toList())
        owner.registry.currentState = Lifecycle.State.CREATED
        assertTrue(host.observers.isEmpty())
        // Going back to STARTED and then straight to DESTROYED passes through a restart, and
        // destroy must still leave the list empty.
        owner.registry.currentState = Lifecycle.State.STARTED
        owner.registry.currentState = Lifecycle.State.DESTROYED
        assertTrue(host.observers.isEmpty())
        assertEquals(5, changes)
    }

    @Test
    fun walkYieldsTheTreeInPreOrder() {
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context)
        val group = FrameLayout(context)
        val a = View(context); val b = View(context); val c = View(context)
        group.addView(a); group.addView(b)
        root.addView(group); root.addView(c)
        // In pre-order a parent comes before its children, and a group's whole subtree comes
        // before its next sibling, so c follows b.
        assertEquals(listOf(root, group, a, b, c), sequence { walk(root) }.toList())
        assertEquals(listOf(a), sequence { walk(a) }.toList())
        // ViewGroupMapper lists only the direct children, not the group itself. For a view that is
        // not a group it gives null.
        assertEquals(listOf(a, b), ViewGroupMapper(group)!!.toList())
        assertNull(ViewGroupMapper(a))
    }
}
