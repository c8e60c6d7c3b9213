/*
 * Holds shared instances that are created once, when the class loads.
 */
package app.profile;

import mapping.Mapper;

public final class Singletons {

    public static final ProfileSubtitleHelper profileHelper = new ProfileSubtitleHelper(0);
    public static final Mapper mapper = new Mapper(4);
}
