/*
 * A mutable video record filled from twelve constructor arguments. The three user-related fields
 * start with fixed defaults and are set later by the rating and favourite handlers.
 */
package app.models;

/** A video of a list, as the backend sends it; the user's rating and review are filled in when known. */
public class VideoItem {

    public String id;
    public String videoId;
    public String catId;
    public String title;
    public String videoType;
    public String thumbnail;
    public String categoryName;
    public String averageRating;
    /**
     * Stored as text, but it must be an integer string, because the rating handlers parse it and
     * add one.
     */
    public String totalRate;
    public String totalViews;
    /**
     * Boxed so it can hold null, although the constructor always stores a non-null value.
     */
    public Boolean isFavourite;
    public String videoUrl;
    /**
     * Until they are set, the user's rating and review are empty strings and the comment count is
     * "0".
     */
    public String userRating = "";
    public String userReview = "";
    public String videoComments = "0";

    public VideoItem(String id, String videoId, String catId, String title, String videoType, String thumbnail,
                     String categoryName, String averageRating, String totalRate, String totalViews,
                     boolean isFavourite, String videoUrl) {
        this.id = id;
        this.videoId = videoId;
        this.catId = catId;
        this.title = title;
        this.videoType = videoType;
        this.thumbnail = thumbnail;
        this.categoryName = categoryName;
        this.averageRating = averageRating;
        this.totalRate = totalRate;
        this.totalViews = totalViews;
        this.isFavourite = isFavourite;
        this.videoUrl = videoUrl;
    }
}
