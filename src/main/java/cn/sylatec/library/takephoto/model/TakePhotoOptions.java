/*
 * Picker flags that can be set only through the nested Builder; both default to false.
 */
package cn.sylatec.library.takephoto.model;

/**
 * Picker settings: the library's own gallery, rotation correction.
 */
public class TakePhotoOptions {

    private boolean withOwnGallery;
    private boolean correctImage;

    public boolean isWithOwnGallery() {
        return withOwnGallery;
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public Builder setCorrectImage(boolean correctImage) {
            options.correctImage = correctImage;
            return this;
        }

        /**
         * Returns the same instance the setters wrote to; further setter calls on this builder
         * change it.
         */
        public TakePhotoOptions create() {
            return options;
        }
    }
}
