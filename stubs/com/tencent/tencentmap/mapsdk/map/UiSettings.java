// Stand-in for the Tencent raster map SDK's UI settings (com.tencent.tencentmap.mapsdk.map
// .UiSettings); the SDK is not served. It only remembers the values.
package com.tencent.tencentmap.mapsdk.map;

public class UiSettings {

    private int logoPosition;
    private boolean scaleControlsEnabled = true;

    public void setLogoPosition(int position) {
        this.logoPosition = position;
    }

    public int getLogoPosition() {
        return logoPosition;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        this.scaleControlsEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return scaleControlsEnabled;
    }
}
