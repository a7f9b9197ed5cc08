package cn.sylatec.library.feedback.help;

import cn.sylatec.library.picturetool.b.SelectConfig;
import cn.sylatec.library.takephoto.app.TakePhoto;
import cn.sylatec.library.takephoto.compress.CompressConfig;

/**
 * Starts picking up to maxCount pictures from the gallery, compressed for upload.
 */
public class SelectImageHelper {

    private static final int MAX_SIZE = 1024 * 1024;

    private int limit;
    private int selectedCount;

    /**
     * Total pictures allowed, counting those already picked; when set it takes the place of the
     * count given to onClick.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void onClick(TakePhoto takePhoto, int maxCount) {
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(MAX_SIZE).create(), false);
        SelectConfig config = new SelectConfig.Builder()
                .setMaxCount(limit > 0 ? limit : maxCount)
                .setSelectedCount(selectedCount)
                .setCameraEnabled(true)
                .build();
        takePhoto.onPickMultiple(config);
    }
}
