/*
 * Plain data holder for an upload-list entry, bound by ImageUploadAdapter; its public fields are
 * set directly.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

public class UploadItem {
  public String tag;
  public int position;
  public int iconRes;
  public String label;
  public boolean checked; //该项数据是否已选中

  public UploadItem() {
  }

  public UploadItem(int iconRes, String label) {
    this.iconRes = iconRes;
    this.label = label;
  }
}
