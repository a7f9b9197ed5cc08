package cn.sylatec.library.picture.model;

/**
 * One cell of the gallery grid: a picture (path, selected) or the camera cell.
 */
public class ImageItem {

    public String path;
    public boolean isSelected;
    public boolean isCamera;

    /** The camera cell when isCamera is true. */
    public ImageItem(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public ImageItem(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }
}
