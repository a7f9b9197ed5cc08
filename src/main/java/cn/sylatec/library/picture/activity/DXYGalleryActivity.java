/*
 * Picture picker screen: a grid whose first cell opens the camera and whose other cells are device
 * images, with picks allowed up to a limit and the picked paths returned to the caller. onCreate
 * builds the list with the camera entry and asks for storage permission, and images are read from
 * MediaStore and appended only when it is granted. Tapping the camera cell asks for camera
 * permission and takes a photo, which onActivityResult inserts right after the camera cell.
 * selectedCount mirrors the adapter's selection and drives the menu title, and the OK item returns
 * the paths in the all_path extra.
 */
package cn.sylatec.library.picture.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.sylatec.library.picture.PermissionSettingDialog;
import cn.sylatec.library.picture.R;
import cn.sylatec.library.picture.RationaleDialog;
import cn.sylatec.library.picture.adapter.GalleryAdapter;
import cn.sylatec.library.picture.model.ImageItem;
import cn.sylatec.library.picture.util.ImageFileHelper;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DXYGalleryActivity extends AppCompatActivity {

    private GalleryAdapter adapter;
    /**
     * Backing list shared with the adapter; index 0 is always the camera entry, which is why new
     * photos go in at index 1.
     */
    private List<ImageItem> imageItems;
    /**
     * Target file for the photo being taken, read back when the camera returns with request code
     * 500.
     */
    private File cameraFile;
    /**
     * Null until onCreateOptionsMenu runs, so updateTitle does nothing while the menu isn't built.
     */
    private MenuItem menuOk;

    private int selectedCount = 0;// 记事相机拍照也选中的
    private int maxSelectCount;   // 最大选择数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dxy_gallery_gridview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        // Defaults to one picture when the caller gives no limit.
        maxSelectCount = intent.getIntExtra("select_picture_max_number", 1);
        GridView gridGallery = (GridView) findViewById(R.id.gridGallery);
        imageItems = new ArrayList<>();
        imageItems.add(new ImageItem(true)); // 打开相机的Item
        adapter = new GalleryAdapter(this, imageItems);

        gridGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ImageItem imageItem = (ImageItem) parent.getItemAtPosition(position);
                if (imageItem.isCamera) {
                    // 打开相机
                    requestCameraPermission();
                } else {
                    // At the limit only an already picked item can be tapped, which unpicks it;
                    // e.g. with a limit of 3 and 3 picked, tapping an unpicked image shows the
                    // toast and changes nothing.
                    if (selectedCount >= maxSelectCount && !imageItem.isSelected) {
                        Toast.makeText(DXYGalleryActivity.this, "只能选择 " + maxSelectCount + " 张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        // toggleSelection returns +1 or -1, which keeps the count equal to the
                        // adapter's selection.
                        selectedCount += adapter.toggleSelection(view, position);
                        // The title never shows a count below zero.
                        if (selectedCount > 0) {
                            updateTitle(selectedCount);
                        } else {
                            updateTitle(0);
                        }
                    }
                }
            }
        });
        gridGallery.setAdapter(adapter);

        // Images are loaded only in the grant callback, so the grid starts with just the camera
        // cell.
        requestStoragePermission();
    }

    private void updateTitle(int selectedCount) {
        if (menuOk != null) {
            menuOk.setTitle(getString(R.string.dxy_gallery_selected_picture_count, selectedCount, maxSelectCount));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载菜单
        getMenuInflater().inflate(R.menu.dxy_gallery_ok, menu);
        menuOk = menu.findItem(R.id.action_ok);
        // Shows the initial zero count now that menuOk exists.
        updateTitle(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            ArrayList<ImageItem> selected = adapter.getSelectedItems();
            // With nothing picked, the screen stays open and shows a toast instead of returning an
            // empty array.
            if (selected != null && !selected.isEmpty()) {
                String[] paths = new String[selected.size()];
                for (int i = 0; i < paths.length; i++) {
                    // Paths follow the adapter's selection order, which is the order the user
                    // picked them.
                    paths[i] = selected.get(i).path;
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray("all_path", paths);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // setResult comes before finish so the result reaches the caller.
                setResult(RESULT_OK, intent);
                finish();
            } else {
                Toast.makeText(this, "您还没有选择图片", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            // Up navigation finishes without calling setResult, so the caller gets
            // RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ArrayList<ImageItem> loadImages() {
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        Cursor cursor = null;
        try {
            String[] arrayColumn = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME};
            // Rows are sorted by _ID ascending and reversed below, so images with higher IDs come
            // first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayColumn, null, null,
                    MediaStore.Images.Media._ID);

            ImageItem imageItem;
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // DATA holds the file path that the adapter hands to Glide and that the OK
                    // item returns.
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    imageItem = new ImageItem(path, false);
                    imageItems.add(imageItem);
                }
            }
        } catch (Exception e) {
            // A failed query is printed and yields whatever rows were read, possibly none.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 反序
        Collections.reverse(imageItems);
        return imageItems;
    }

    private void requestStoragePermission() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        onImagesLoaded();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Only a permanent denial leads to the settings dialog; an ordinary denial
                        // leaves the grid with just the camera cell.
                        if (AndPermission.hasAlwaysDeniedPermission(DXYGalleryActivity.this, Collections.singletonList(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                            // 该权限已被拒绝且选择了不再提醒按钮，需要手动开启。
                            PermissionSettingDialog.show(DXYGalleryActivity.this, R.string.permission_message_need_sdcard, new PermissionSettingDialog.Callback() {
                                @Override
                                public void onComeback() {
                                    // Asks again through the same flow once the user is back from
                                    // settings.
                                    requestStoragePermission();
                                }
                            });
                        }
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
                        new AlertDialog.Builder(DXYGalleryActivity.this)
                                .setTitle(R.string.permission_title_need_sdcard)
                                .setMessage(R.string.permission_message_has_denied_sdcard)
                                .setPositiveButton(R.string.permission_btn_grant, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Continues the paused storage request.
                                        executor.execute();
                                    }
                                })
                                .setNegativeButton(R.string.permission_btn_denied, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Drops the request, so no images are loaded.
                                        executor.cancel();
                                    }
                                }).show();
                    }
                })
                .start();
    }

    private void requestCameraPermission() {
        AndPermission.with(this).runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Opens the camera only after the permission is granted.
                        openCamera();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (AndPermission.hasAlwaysDeniedPermission(DXYGalleryActivity.this, Collections.singletonList(Manifest.permission.CAMERA))) {
                            // 该权限已被拒绝且选择了不再提醒按钮，需要手动开启。
                            PermissionSettingDialog.show(DXYGalleryActivity.this, R.string.permission_message_need_camera, new PermissionSettingDialog.Callback() {
                                @Override
                                public void onComeback() {
                                    requestCameraPermission();
                                }
                            });
                        }
                    }
                })
                .rationale(new RationaleDialog(R.string.permission_title_need_camera, R.string.permission_message_has_denied_camera))
                .start();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Keeps the file in a field so that onActivityResult knows where the photo was written,
        // since the result intent is not read for it.
        cameraFile = ImageFileHelper.createImageFile();
        Intent intent = ImageFileHelper.getCameraIntent(this, cameraFile);
        // Request code 500 is matched in onActivityResult.
        startActivityForResult(intent, 500);
    }

    private void onImagesLoaded() {
        // Appends after the camera cell, so images always stay behind entry 0.
        imageItems.addAll(loadImages());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 500: {
                if (resultCode == RESULT_OK) {
                    String path = null;
                    // Without a cameraFile the path stays null and nothing is added.
                    if (cameraFile != null) {
                        path = cameraFile.getAbsolutePath();
                        // Hands the new file to ImageFileHelper before the photo is added to the
                        // grid.
                        ImageFileHelper.onPhotoTaken(this, cameraFile);
                    }

                    if (!TextUtils.isEmpty(path)) {
                        // Below the limit the photo is inserted already picked and counted; e.g. a
                        // limit of 2 with 1 picked gives 2/2.
                        if (selectedCount < maxSelectCount) {
                            ImageItem imageItem = new ImageItem(path, true);
                            // Index 1 puts the new photo right after the camera cell, at the top
                            // of the images.
                            imageItems.add(1, imageItem);
                            adapter.addSelected(imageItem);
                            adapter.notifyDataSetChanged();

                            selectedCount += 1;
                            updateTitle(selectedCount);
                        } else {
                            // At the limit the photo still appears in the grid, but not picked.
                            imageItems.add(1, new ImageItem(path, false));
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
        }
    }
}
