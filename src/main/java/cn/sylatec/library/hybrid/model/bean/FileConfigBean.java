/*
 * Holds a file string and its type, exposed through getters only.
 */
package cn.sylatec.library.hybrid.model.bean;

public class FileConfigBean {
    private String file;
    private String type;

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }
}
