package com.veltenix.littleindia.Model;

import com.veltenix.littleindia.Model.ChildModel.FoodChild;

import java.util.ArrayList;

/**
 * One category of the menu that GET foods returns, with its dishes.
 */
public class FoodDetail {
    private String title;
    private ArrayList<FoodChild> foodChildArrayList;

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes to it show in this category.
     */
    public ArrayList<FoodChild> getFoodChildArrayList() {
        return foodChildArrayList;
    }
}
