/*
 * Implements many callback interfaces in one class, and each method picks its behaviour from the
 * integer kind fixed at construction. accept either null-checks an entry's value or deletes a file
 * tree and fails if nothing was deleted. apply maps its input: it converts rows, reads a binding
 * target's class name, encodes payloads to bytes or returns item values and pair halves. create
 * builds transport components or a version publisher over a lazily created shared registry.
 * onSuccess forwards app set info or logs an installation ID, and three listener methods ignore
 * their calls.
 */
package callbacks;

import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.datatransport.TransportRegistrar;
import com.inmobi.media.v0_2;
import com.ironsource.mediationsdk.sdk.InitializationListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;
import java.util.Set;

import fileops.DeleteOption;

import entries.Entry;

import listeners.VideoClickListener;
import listeners.ResultListener;

import encoding.Encoders;

import conversion.Converters;

import items.Item;

import results.Result;

public final class CallbackAdapter implements ErrorListener, consumers.ValueConsumer, OnSuccessListener, VideoClickListener, adapters.Adapter, ResultListener, Continuation, components.ComponentFactory, ConsentInformation.OnConsentInfoUpdateFailureListener, InitializationListener, com.yandex.mobile.ads.common.InitializationListener {
	
	/**
	 * Every switch reads this value and none rejects it, so an unmatched kind falls to that
	 * method's default branch.
	 */
	public final int kind;
	
	public CallbackAdapter(final int kind) {
		this.kind = kind;
	}
	
    @Override
    public void accept(final Object obj) {
        try {
            switch (kind) {
                default: {
                    final Entry entry = (Entry)obj;
                    // The getClass call serves as a null check and throws NullPointerException
                    // when entry.value is null.
                    entry.value.getClass();
                    return;
                }
                case 7: {
                    final File file = (File)obj;
                    Objects.requireNonNull(file, "file");
                    final fileops.DeleteCounters counters;
                    try {
                        // The delete returns counters of the directories and files it removed; the
                        // read-only override lets read-only entries be deleted as well.
                        counters = fileops.PathDeleter.delete(file.toPath(), fileops.PathDeleter.NO_LINK_OPTIONS, new DeleteOption[] { DeleteOption.OVERRIDE_READ_ONLY });
                    }
                    catch (IOException ex) {
                        // Rethrows the failure with the path added to the message and the original
                        // exception kept as the cause.
                        throw new IOException("Cannot delete file: " + file, ex);
                    }
                    // Success needs at least one removed directory or file; zero of both means the
                    // path was absent, which is reported at the throw below.
                    if (counters.directoryCounter.value >= 1L) {
                        return;
                    }
                    if (counters.fileCounter.value >= 1L) {
                        return;
                    }
                    throw new FileNotFoundException("File does not exist: " + file);
                }
            }
        }
        catch (Throwable t) {
            // Checked exceptions such as IOException leave accept unwrapped through sneakyThrow
            // even though accept declares none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public void onError(final Exception ex) {
    }
    
    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            default: {
                return (Result)o;
            }
            case 8: {
                return Converters.convert(((rows.Row)o).value);
            }
            case 11: {
                return ((bindings.Binding)o).getTarget().getClass().getSimpleName();
            }
            case 13: {
                return ((Item)o).value;
            }
            case 17: {
                final payloads.Payload payload = (payloads.Payload)o;
                // These getClass calls null-check the payload and the shared encoder before any
                // bytes are written.
                payload.getClass();
                final serialization.Encoder encoder = Encoders.ENCODER;
                encoder.getClass();
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(payload, byteArrayOutputStream);
                }
                catch (IOException ex) {}
                return byteArrayOutputStream.toByteArray();
            }
            case 21: {
                return ((pairs.ValuePair)o).first;
            }
            case 22: {
                return ((pairs.ValuePair)o).second;
            }
        }
    }
    
    @Override
    public Object get() {
        // get throws IllegalStateException for every kind.
        throw new IllegalStateException();
    }
    
    @Override
    public Object create(final components.ComponentContainer container) {
        switch (kind) {
            case 1: {
                return TransportRegistrar.c(container);
            }
            case 2: {
                return TransportRegistrar.b(container);
            }
            case 3: {
                return TransportRegistrar.a(container);
            }
            default: {
                // The default kind collects every VersionEntry in the container and publishes it
                // with the shared registry.
                final Set versions = container.setOf(platform.VersionEntry.class);
                platform.VersionRegistry registry;
                // Double-checked creation: the second read inside the lock stops two threads that
                // both saw null from each building a registry.
                if ((registry = platform.VersionRegistry.instance) == null) {
                    synchronized (platform.VersionRegistry.class) {
                        registry = platform.VersionRegistry.instance;
                        if (registry == null) {
                            registry = new platform.VersionRegistry(0);
                            platform.VersionRegistry.instance = registry;
                        }
                    }
                }
                return new platform.VersionPublisher(versions, registry);
            }
        }
    }
    
    @Override
    public void onConsentInfoUpdateFailure(final FormError formError) {
    	Log.e("GDPRChecker", "onFailedToUpdateConsentInfo: " + formError.getMessage());
    }
    
    @Override
    public void onInitializationComplete() {
    }
    
    @Override
    public void onInitializationCompleted() {
    }
    
    @Override
    public void onSuccess(final Object o) {
        switch (kind) {
            case 4: {
                v0_2.a((AppSetIdInfo)o);
                return;
            }
            default: {
                // The default kind expects a String installation ID, so any other type throws
                // ClassCastException.
                final String s = (String)o;
                androidx.media3.session.legacy.StoredValue.logInfo("Starting InAppMessaging runtime with Installation ID " + s);
            }
        }
    }
    @Override
    public Object then(final Task task) {
        switch (kind) {
            case 15: {
                // The task is ignored, so kind 15 yields 403 and every other kind yields -1.
                return 403;
            }
        }
        return -1;
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
