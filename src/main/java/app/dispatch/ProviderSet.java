/*
 * Collects providers, then on the first get() turns them into a set of values once and serves that
 * same set from then on.
 */
package app.dispatch;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

/**
 * A set filled from providers on first get(); providers added before that wait in pending
 * (TaskRunnable kind 1 adds one).
 */
public final class ProviderSet {
    /**
     * A concurrent set, so providers can be added from other threads before anything is resolved.
     */
    public final Set<Provider> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public Set<Object> values;

    public ProviderSet(Collection<Provider> providers) {
        pending.addAll(providers);
    }

    public Set<Object> get() {
        if (values == null) {
            synchronized (this) {
                // Checked again inside the lock, so two threads making the first call resolve only
                // once.
                if (values == null) {
                    Set<Object> resolved = new HashSet<>();
                    // Equal values from different providers collapse into one element. Once values
                    // is set, get never reads pending again.
                    for (Provider provider : pending) {
                        resolved.add(provider.get());
                    }
                    pending.clear();
                    values = resolved;
                }
            }
        }
        return Collections.unmodifiableSet(values);
    }
}
