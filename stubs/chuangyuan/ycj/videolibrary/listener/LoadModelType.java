// Stand-in for yjPlay (chuangyuan.ycj.videolibrary), which no registry serves: how loading
// progress is shown.
package chuangyuan.ycj.videolibrary.listener;

public enum LoadModelType {
    SPEED,
    PERCENR
}
