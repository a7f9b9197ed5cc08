package cn.sylatec.library.hybrid.model;

/**
 * One entry of a portion package's config.json: the file and its change ("add", "modify",
 * "delete").
 */
public class FileConfigBean {
    public String file;
    public String type;
}
