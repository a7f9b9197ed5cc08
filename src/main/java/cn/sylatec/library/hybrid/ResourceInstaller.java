/*
 * Unpacks downloaded resource zips into app directories. A full package replaces the resource
 * directory outright. A portion package is unpacked to a separate staging directory, and its
 * config.json lists per-file add, modify or delete actions that are applied to the resource
 * directory; the staging directory is then cleared. A test package goes to its own test directory.
 * Each install returns the extractor's success flag.
 */
package cn.sylatec.library.hybrid;

import android.content.Context;

import cn.sylatec.library.hybrid.d.FileUtils;
import cn.sylatec.library.hybrid.d.ZipExtractor;
import cn.sylatec.library.hybrid.model.FileConfigBean;

import java.io.File;
import java.util.List;

/**
 * 资源包安装相关的逻辑
 */

public class ResourceInstaller {

    /**
     * 安装包含所有文件的全量包
     */
    public static boolean installFullPackage(Context context, File fullZipFile) {

        // Clearing first means files missing from the new package do not linger from an older one.
        FileUtils.clearResourceDir(context);

        String outputDir = FileUtils.getResourceDir(context) + File.separator;

        ZipExtractor zipExtractor = new ZipExtractor();

        return zipExtractor.extract(fullZipFile, outputDir);
    }

    /**
     * 安装包含了变动文件的增量包
     *
     * @param portionZipFile 包含变动文件 和 config.json 文件的增量包
     * @return 是否解压成功
     */
    public static boolean installPortionPackage(Context context, File portionZipFile) {

        // The package changes the installed copy: one on the SD card is kept, otherwise the
        // resource directory is rebuilt from the bundled assets.
        if (!"SDCard".equals(HybridPrefs.getResourcePath(context))) {
            // 清除资源目录
            FileUtils.clearResourceDir(context);

            // 创建 dxy_hybrid 文件
            FileUtils.prepareDir(context, "dxy_hybrid", FileUtils.getResourceDir(context) + File.separator);
        }

        // Staging in its own directory lets applyFileChange copy each listed file to its final
        // place by the same relative path.
        String outputDir = FileUtils.getPortionDir(context) + File.separator;

        ZipExtractor zipExtractor = new ZipExtractor();

        boolean installResult = zipExtractor.extract(portionZipFile, outputDir);

        // When extraction fails no change is applied, but the staging directory is still cleared
        // and false is returned.
        if (installResult) {

            // 解压完成，读取 config.json 资源包增量文件操作信息配置文件
            String configJsonPath = outputDir + "config.json";

            // 读取 config.json 文件~
            File configFile = new File(configJsonPath);
            // A null or empty list leaves the resource directory as prepared above, and the method
            // still returns true.
            List<FileConfigBean> fileConfigs = FileUtils.readConfig(configFile);

            // 按照 config.json 规则更新文件
            if (fileConfigs != null && fileConfigs.size() > 0) {

                for (FileConfigBean fileConfig : fileConfigs) {

                    applyFileChange(context, fileConfig);
                }
            }
        }

        // 清除portion文件
        FileUtils.clearPortionDir(context);

        return installResult;
    }

    /**
     * Both paths share the entry's relative name, so an add or modify entry copies that file from
     * the staging directory to the same path under the resource directory; a type other than add,
     * modify or delete does nothing.
     */
    public static void applyFileChange(Context context, FileConfigBean fileConfig) {

        String originPath = FileUtils.getResourceDir(context) + File.separator + fileConfig.file;
        String portionPath = FileUtils.getPortionDir(context) + File.separator + fileConfig.file;

        switch (fileConfig.type) {
            case "add": // 增加文件
            case "modify": // 修改文件

                FileUtils.copyFile(portionPath, originPath);

                break;

            case "delete": // 删除文件

                // The delete result is not checked, so deleting a file that is already gone has no
                // effect.
                new File(originPath).delete();

                break;
        }
    }

    /**
     * 安装测试包
     *
     * @return 是否测试包安装成功
     */
    public static boolean installTestPackage(Context context, File hybridZip) {

        // Only the test directory is cleared, so the installed normal resources stay as they are.
        FileUtils.clearTestDir(context);

        String outputDir = FileUtils.getTestDir(context) + File.separator;

        ZipExtractor zipExtractor = new ZipExtractor();

        return zipExtractor.extract(hybridZip, outputDir);
    }
}
