/*
 * Actions the upload grid binders report: adding, previewing a file path, and delete, upload or
 * retry by adapter position.
 */
package cn.sylatec.aspirin.feature.ui.adapter;

public interface UploadActionListener {

    void onAddClick();

    void previewPicture(String filePath);

    void deleteItem(int position);

    void uploadItem(int position);

    void retryUpload(int position);

}
