/*
 * Wraps the list of images from one operation; a single image becomes a one-element list.
 */
package cn.sylatec.library.takephoto.model;

import java.util.ArrayList;

/**
 * The images of one take/pick.
 */
public class TResult {

    private ArrayList<TImage> images;

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    /**
     * The list is stored as passed, not copied, so later changes to it show through getImages.
     */
    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    /** The first image, or null. */
    public TImage getImage() {
        // Returns null for both a null list and an empty list.
        return images == null || images.isEmpty() ? null : images.get(0);
    }
}
