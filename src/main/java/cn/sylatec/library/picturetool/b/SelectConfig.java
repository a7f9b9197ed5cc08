/*
 * Picker options created through Builder and passed between components as a Parcelable.
 * VideoUtil.checkVideoValid reads maxCount, selectedCount and maxDuration to decide whether
 * another video may be picked. Every field except reserved and selectedPaths has a Builder setter;
 * those two only travel through the parcel.
 */
package cn.sylatec.library.picturetool.b;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectConfig implements Parcelable {

    private int columnCount;
    /**
     * Has no setter or getter, so it is only written to and read from the parcel and stays 0 in
     * configs made by Builder.
     */
    private int reserved;
    private boolean cameraEnabled;
    private int maxCount;
    /**
     * Builder has no setter for this list, so a built config holds null. Parcel writes a null list
     * as a marker and createStringArrayList returns null for it.
     */
    private List<String> selectedPaths;
    private int thumbnailSize;
    /**
     * Milliseconds: checkVideoValid compares it with VideoItem.duration and divides it by 1000 to
     * show the limit in seconds.
     */
    private long maxDuration;
    /**
     * Compared with maxCount in checkVideoValid; a video is only accepted while selectedCount <
     * maxCount.
     */
    private int selectedCount;
    private String[] mimeTypes;

    public SelectConfig() {
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public long getMaxDuration(){
        return maxDuration;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public String[] getMimeTypes() {
        return mimeTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.columnCount);
        dest.writeInt(this.reserved);
        // The boolean is stored as a byte 1 or 0 and decoded with != 0.
        dest.writeByte(this.cameraEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxCount);
        dest.writeStringList(this.selectedPaths);
        dest.writeInt(this.thumbnailSize);
        dest.writeLong(this.maxDuration);
        dest.writeInt(this.selectedCount);
        dest.writeStringArray(this.mimeTypes);
    }

    protected SelectConfig(Parcel in) {
        this.columnCount = in.readInt();
        this.reserved = in.readInt();
        this.cameraEnabled = in.readByte() != 0;
        this.maxCount = in.readInt();
        this.selectedPaths = in.createStringArrayList();
        this.thumbnailSize = in.readInt();
        this.maxDuration = in.readLong();
        this.selectedCount = in.readInt();
        this.mimeTypes = in.createStringArray();
    }

    public static final Creator<SelectConfig> CREATOR = new Creator<SelectConfig>() {
        @Override
        public SelectConfig createFromParcel(Parcel source) {
            return new SelectConfig(source);
        }

        @Override
        public SelectConfig[] newArray(int size) {
            return new SelectConfig[size];
        }
    };

    /**
     * Every setter changes one shared SelectConfig and returns this for chaining.
     */
    public static class Builder {

        private SelectConfig config;

        public Builder() {
            this.config = new SelectConfig();
        }

        public Builder setColumnCount(int columnCount) {
            config.columnCount = columnCount;
            return this;
        }

        public Builder setCameraEnabled(boolean cameraEnabled) {
            config.cameraEnabled = cameraEnabled;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }


        public Builder setThumbnailSize(int thumbnailSize) {
            config.thumbnailSize = thumbnailSize;
            return this;
        }

        public Builder setMaxDuration(long maxDuration) {
            config.maxDuration = maxDuration;
            return this;
        }

        public Builder setSelectedCount(int selectedCount){
            config.selectedCount = selectedCount;
            return this;
        }

        public Builder setMimeTypes(String[] mimeTypes) {
            config.mimeTypes = mimeTypes;
            return this;
        }

        /**
         * Returns that same instance rather than a copy, so setters called on the Builder after
         * build still change the returned config.
         */
        public SelectConfig build() {
            return config;
        }
    }

}
