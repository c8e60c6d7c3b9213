package adtasks;

/**
 * A preload of one ad: the cache it goes to (adcache.AdCache), its unit (ads.AdUnit) and the ad loaded.
 */
public final class AdLoadTask {
    public final Object cache;
    public final Object unit;
    public Object ad;

    public AdLoadTask(Object cache, Object unit) {
        this.cache = cache;
        this.unit = unit;
    }
}
