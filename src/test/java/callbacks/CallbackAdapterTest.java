/*
 * Tests CallbackAdapter, whose constructor int picks what its accept, create, apply, then and get
 * methods do. Kind 7 deletes a file tree, and 0 and 5 build publishers over a shared version
 * registry. Kind 17 serializes a payload, 21 and 22 read the halves of a pair, 11 names what a
 * binding creates, and 15 answers a status. Files are made under a TemporaryFolder rule, so each
 * test starts from an empty directory. The consent test reads Robolectric's log shadow.
 */
package callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.android.ump.FormError;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

import components.ComponentContainer;

import lantevik.allinone.video.HostRunner;
import pairs.ValuePair;
import payloads.Payload;
import platform.VersionEntry;
import platform.VersionPublisher;

@RunWith(HostRunner.class)
public class CallbackAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void forceDeleteRemovesReadOnlyTreesAndFailsOnMissingFiles() throws Exception {
        File dir = folder.newFolder("cache");
        File file = new File(dir, "a.bin");
        Files.write(file.toPath(), new byte[]{1});
        // The file is made read-only so the test shows the delete still clears it. Kind 7 then
        // removes the directory itself too.
        file.setReadOnly();
        new CallbackAdapter(7).accept(dir);
        assertFalse(dir.exists());
        try {
            // A second delete of the directory, now gone, fails with FileNotFoundException, and
            // the message names the path.
            new CallbackAdapter(7).accept(dir);
            fail();
        } catch (Exception e) {
            assertTrue(e instanceof FileNotFoundException);
            assertEquals("File does not exist: " + dir, e.getMessage());
        }
    }

    @Test
    public void publisherFactorySharesOneVersionRegistry() {
        Set<Object> versions = Collections.singleton("player/1.8");
        // The container answers only VersionEntry lookups, with the one-entry set. Every other
        // type gets an empty set.
        ComponentContainer container = type -> type == VersionEntry.class ? versions : Collections.emptySet();
        VersionPublisher first = (VersionPublisher) new CallbackAdapter(0).create(container);
        VersionPublisher second = (VersionPublisher) new CallbackAdapter(5).create(container);
        assertSame(versions, first.versions);
        // Publishers from two different kinds share one registry object but are distinct
        // instances. Each also keeps the very set the container gave.
        assertSame(first.registry, second.registry);
        assertNotSame(first, second);
    }

    @Test
    public void payloadEncodingSwallowsAnEncoderFailure() throws Exception {
        Payload payload = new SerializablePayload("clip-7");
        // Kind 17 writes the payload with Java serialization, so reading the bytes back with
        // ObjectInputStream restores the id.
        byte[] bytes = (byte[]) new CallbackAdapter(17).apply(payload);
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        assertEquals("clip-7", ((SerializablePayload) back).id);
        // A payload the encoder cannot write gives the bytes written so far instead of an exception.
        assertTrue(new CallbackAdapter(17).apply(new Payload() { }) instanceof byte[]);
    }

    /**
     * Serializable so the encoder can write it. The anonymous Payload in the test above is not
     * Serializable.
     */
    static final class SerializablePayload implements Payload, java.io.Serializable {
        final String id;

        SerializablePayload(String id) {
            this.id = id;
        }
    }

    @Test
    public void gettersAndStatusesFollowTheKind() {
        ValuePair pair = new ValuePair("a", "b");
        // Kind 21 returns the first value of the pair and kind 22 the second.
        assertEquals("a", new CallbackAdapter(21).apply(pair));
        assertEquals("b", new CallbackAdapter(22).apply(pair));
        // For kind 11 the answer is the simple name ArrayList, for a binding built from
        // ArrayList::new.
        assertEquals("ArrayList", new CallbackAdapter(11).apply((bindings.Binding) ArrayList::new));
        // then answers 403 for kind 15 and -1 for kind 0, here with a null argument.
        assertEquals(403, new CallbackAdapter(15).then(null));
        assertEquals(-1, new CallbackAdapter(0).then(null));
        // get has no value for kind 0 and throws IllegalStateException.
        try {
            new CallbackAdapter(0).get();
            fail();
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void consentFailureIsLoggedAndNoOpListenerIgnoresErrors() {
        // The shared no-op listener takes an error without throwing.
        ErrorListener.NO_OP_LISTENER.onError(new Exception("ignored"));
        // A consent update failure is logged under the GDPRChecker tag as a fixed prefix followed
        // by the form error's message.
        new CallbackAdapter(0).onConsentInfoUpdateFailure(new FormError(2, "no network"));
        assertEquals("onFailedToUpdateConsentInfo: no network", ShadowLog.getLogsForTag("GDPRChecker").get(0).msg);
        // Fixes the enum's order: DEPENDENCY_FAILED is sixth, at index 5, so reordering the
        // constants fails here.
        assertEquals(TemplateErrorKind.DEPENDENCY_FAILED, TemplateErrorKind.values()[5]);
    }
}
