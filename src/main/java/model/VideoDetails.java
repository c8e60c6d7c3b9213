/*
 * Extends the listing video with the player's extra data. Date and description are declared here,
 * and the user's rating and review are set on fields this class inherits. Every other value goes
 * unchanged to the VideoItem constructor, in that constructor's order.
 */
package model;

import app.models.VideoItem;

/** The video that the player shows, with its description and the user's own rating and review. */
public final class VideoDetails extends VideoItem {

    public String date;
    public String description;

    public VideoDetails(String id, String videoId, String catId, String title, String videoType, String thumbnail,
                        String categoryName, String averageRating, String totalRate, String totalViews,
                        boolean isFavourite, String videoUrl, String date, String description, String userRating,
                        String userReview) {
        super(id, videoId, catId, title, videoType, thumbnail, categoryName, averageRating, totalRate, totalViews,
                isFavourite, videoUrl);
        this.date = date;
        this.description = description;
        this.userRating = userRating;
        this.userReview = userReview;
    }
}
