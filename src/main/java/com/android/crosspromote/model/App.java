/*
 * Holds a promoted app's store fields and images, identified by the package name given when it is
 * constructed.
 */
package com.android.crosspromote.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A promoted app: its store data and images. Apps are ordered by how often they were handed out,
 * then by package name, so a queue of them hands them out in turn.
 */
public class App implements Comparable<App> {
    private String packageName;
    private String title;
    private String shortDescription;
    private float rating;
    private int ageRestriction;
    /**
     * Fixed at 96; there is no setter.
     */
    private int thumbnailSize = 96;
    private boolean selected;
    private boolean online;
    /**
     * Raised only by markHandedOut and read only by compareTo.
     */
    private int handedOut;
    private Bitmap bitmap;
    /**
     * getBitmaps returns this list itself, so a caller that adds to it changes the app.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();

    public App(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() { return packageName; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShortDescription() { return shortDescription; }
    public void setShortDescription(String shortDescription) { this.shortDescription = shortDescription; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public int getAgeRestriction() { return ageRestriction; }
    public void setAgeRestriction(int ageRestriction) { this.ageRestriction = ageRestriction; }
    public int getThumbnailSize() { return thumbnailSize; }
    public boolean isSelected() { return selected; }
    public boolean isOnline() { return online; }
    public void setOnline(boolean online) { this.online = online; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public List<Bitmap> getBitmaps() { return bitmaps; }
    public void addBitmap(Bitmap bitmap) { bitmaps.add(bitmap); }
    public void markHandedOut() { handedOut++; }

    /**
     * Fewer hand-outs sort first, and ties go by package name: with counts 0 and 2, the 0 one
     * comes first. A queue reorders an app only when it is removed and added again after
     * markHandedOut.
     */
    @Override
    public int compareTo(App other) {
        return handedOut != other.handedOut ? Integer.compare(handedOut, other.handedOut) : packageName.compareTo(other.packageName);
    }
}
