package com.veltenix.littleindia.Model.ChildModel;

/**
 * One dish of a menu category: brief is HTML and rate the price as text.
 */
public class FoodChild {
    private String id;
    private String title;
    /**
     * Holds HTML, so a view should render it as markup rather than as plain text.
     */
    private String brief;
    /**
     * Held as text, so any sum over prices has to parse it first.
     */
    private String rate;
    private String image;
    private String thumb_image;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getRate() {
        return rate;
    }

    public String getImage() {
        return image;
    }

    public String getThumb_image() {
        return thumb_image;
    }
}
