/*
 * Describes one home screen section. The four identity fields are fixed, while bannerList and
 * videoList start empty and callers fill them afterwards. isCategory is a boxed Boolean set from a
 * primitive, so it is never null.
 */
package models;

import java.util.ArrayList;

import app.models.VideoItem;

/** A section of the home screen: banners, videos, or (isCategory) a server section opened as a collection. */
public final class HomeSection {

    public final String id;
    public final Boolean isCategory;
    public final String title;
    public final String type;
    public ArrayList<Banner> bannerList = new ArrayList<>();
    public ArrayList<VideoItem> videoList = new ArrayList<>();

    public HomeSection(String id, boolean isCategory, String title, String type) {
        this.id = id;
        this.isCategory = isCategory;
        this.title = title;
        this.type = type;
    }
}
