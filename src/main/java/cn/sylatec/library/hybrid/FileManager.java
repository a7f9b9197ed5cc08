/*
 * Applies a verified download to the resource folder on the device. operateFileZip handles normal
 * updates: a complete package replaces the folder, while an incremental one is unpacked into the
 * tmp folder and applied entry by entry from a config list that FileUtils reads.
 * operateTestFileZip backs up the current resources into the tmp folder before unpacking a test
 * package, so DXYHybridSDK.disposeResourceFile can restore them later. A successful pass switches
 * HybridConfig to path 2 and records the version.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.sylatec.library.hybrid.model.bean.FileConfigBean;
import cn.sylatec.library.hybrid.utils.DecompressUtils;
import cn.sylatec.library.hybrid.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FileManager {

    /**
     * 处理下载的Hybrid资源包
     * 全量包直接解压，增量包按配置文件增删改资源
     */
    public void operateFileZip(Context context, int resVersion, boolean isAllPackage) {
        String zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid.zip";
        if (isAllPackage) {
            // The old folder is cleared before unpacking, so a failed unzip leaves no downloaded
            // pages; path 1 then sends page loading back to the bundled assets, and the stored
            // version stays as it was.
            FileUtils.deleteRdsResourceFile(context);
            File zipFile = new File(zipFilePath);
            String localFolderPath = FileUtils.getHybridResourceFile(context) + File.separator;

            DecompressUtils decompressUtil = new DecompressUtils();
            boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath);
            if (isOk) {
                HybridConfig.setHybridPath(context, 2);
                HybridConfig.setHybridVersion(context, resVersion);
            } else {
                HybridConfig.setHybridPath(context, 1);
            }
            int v = HybridConfig.getHybridVersion(context);
            Log.i("cn.sylatec.android.aspirin", "资源包的版本号1: " + resVersion + ", isOk: " + isOk + ", v: " + v);
        } else { //增量包
            File zipFile = new File(zipFilePath);
            // Incremental contents go to the tmp folder first and are copied over entry by entry,
            // so the resource folder only receives files named in the config.
            String localFolderPath = FileUtils.getHybridTmpFile(context) + File.separator;

            DecompressUtils decompressUtil = new DecompressUtils();
            boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath);
            if (isOk) {
                // An empty resource folder is first seeded from the bundled assets, so the changes
                // apply on top of a full base set of files.
                boolean isHasChildFile = FileUtils.isExitRdsResourceFile(context);
                if ( !isHasChildFile) {
                    FileUtils.copyAssetsFileToSDCard(context);
                }

                List<FileConfigBean> configJsonList = FileUtils.readConfigJson(context);
                if (configJsonList != null && configJsonList.size() > 0) {
                    for (FileConfigBean item : configJsonList) {
                        // Entries whose relative path would resolve outside either the resource
                        // folder or the tmp folder, such as paths using "..", are skipped.
                        if ( !isInsideFolder(FileUtils.getHybridResourceFile(context), item.getFile())
                                || !isInsideFolder(FileUtils.getHybridTmpFile(context), item.getFile())) {
                            continue;
                        }
                        // Types other than add, delete and modify are ignored; delete uses
                        // File.delete, which removes files but only empty directories.
                        if (item.getType().equals("add")) {
                            String tmpAddFile = FileUtils.getHybridTmpFile(context) + File.separator + item.getFile();
                            String resourcePath = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                            FileUtils.copyDirFile(tmpAddFile, resourcePath);
                        } else if (item.getType().equals("delete")) {
                            String delFile = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                            File file = new File(delFile);
                            file.delete();
                        } else if (item.getType().equals("modify")) {
                            //先删除，再增加
                            String delFile = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                            File file = new File(delFile);
                            file.delete();
                            //增加
                            String tmpAddFile = FileUtils.getHybridTmpFile(context) + File.separator + item.getFile();
                            String resourcePath = FileUtils.getHybridResourceFile(context) + File.separator + item.getFile();
                            FileUtils.copyDirFile(tmpAddFile, resourcePath);
                        }
                    }
                    // Path and version change only for a non-empty config list; a null or empty
                    // list, or a failed unzip, leaves the config untouched and keeps the tmp
                    // folder contents.
                    HybridConfig.setHybridPath(context, 2);
                    HybridConfig.setHybridVersion(context, resVersion);
                    FileUtils.deleteRdsTmpFile(context);
                }
            }
            int v = HybridConfig.getHybridVersion(context);
            Log.i("cn.sylatec.android.aspirin", "资源包的版本号1: " + resVersion + ", isOk: " + isOk + ", v: " + v);
        }
    }

    /**
     * Resolves both paths canonically and requires the target to lie strictly below the folder.
     * Example: with folder /data/rds, "js/app.js" passes, "../x" resolves to /data/x and fails,
     * and an empty path resolves to the folder itself and fails; any IOException also fails.
     */
    private static boolean isInsideFolder(File folder, String relativePath) {
        try {
            String base = folder.getCanonicalPath();
            String target = new File(folder + File.separator + relativePath).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 处理测试包的文件，先将当前资源备份到rds_tmp
     * 然后解压新的测试包
     */
    public void operateTestFileZip(Context context, int resVersion) {
        // The tmp folder is emptied first so the backup holds only the current resources; if the
        // deletion fails, nothing else is touched.
        boolean isDelOk = FileUtils.deleteRdsTmpFile(context);
        if (isDelOk) {
            File resourcePath = FileUtils.getHybridResourceFile(context);
            File tmpPath = FileUtils.getHybridTmpFile(context);
            int path = HybridConfig.getHybridPath(context);
            // With path 1, pages come from assets, so the backup is copied from the bundled asset
            // folder; otherwise the downloaded resource folder is copied.
            if (path == 1) {
                FileUtils.copyFile(context, "dxy_hybrid", tmpPath.getAbsolutePath());
            } else {
                FileUtils.copyFolder(resourcePath, tmpPath);
            }

            //开始解压测试包
            FileUtils.deleteRdsResourceFile(context);
            String zipFilePath = FileUtils.getHybridDownloadFile(context) + File.separator + "hybrid_test.zip";
            File zipFile = new File(zipFilePath);
            String localFolderPath = FileUtils.getHybridResourceFile(context) + File.separator;

            DecompressUtils decompressUtil = new DecompressUtils();
            boolean isOk = decompressUtil.upZipFile(zipFile, localFolderPath); //解压资源包
            if (isOk) {
                HybridConfig.setHybridPath(context, 2);
                HybridConfig.setHybridTestVersion(context, resVersion);
                // Setting the use-tmp flag makes the next checkUpdate restore this backup before
                // it checks for normal updates.
                HybridConfig.setUseTmp(context, true);
                Toast.makeText(context, "新资源包操作完成!", Toast.LENGTH_SHORT).show();
            } else {
                //解压失败，退回到上一个版本去
                FileUtils.copyFolder(tmpPath, resourcePath);
                Toast.makeText(context, "解压失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "无法移除解压存放的目录", Toast.LENGTH_SHORT).show();
        }
    }
}
