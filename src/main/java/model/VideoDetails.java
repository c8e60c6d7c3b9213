package model;

/** The video that the player shows, with its description and the user's own rating and review. */
public final class VideoDetails {

    public String id;
    public String videoId;
    public String catId;
    public String title;
    public String videoType;
    public String thumbnail;
    public String categoryName;
    public String averageRating;
    public String totalRate;
    public String totalViews;
    public Boolean isFavourite;
    public String videoUrl;
    public String date;
    public String description;
    public String userRating;
    public String userReview;

    public VideoDetails(String id, String videoId, String catId, String title, String videoType, String thumbnail,
                        String categoryName, String averageRating, String totalRate, String totalViews,
                        boolean isFavourite, String videoUrl, String date, String description, String userRating,
                        String userReview) {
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
        this.date = date;
        this.description = description;
        this.userRating = userRating;
        this.userReview = userReview;
    }
}
