/*
 * Holds the state of one picked image: two flags, empty and success, a path string and an int id.
 * All are plain stored values that read false, false, null and 0 until set.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Value object of the v6 screens.
 */
public class SelectImageBean {
    private boolean empty;
    private boolean success;
    private String imagePath;
    private int id;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
