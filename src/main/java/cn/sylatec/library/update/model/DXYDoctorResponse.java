package cn.sylatec.library.update.model;

import java.util.List;

/**
 * Reply of version/check: data.items holds the newest version first.
 */
public class DXYDoctorResponse {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public List<DXYUpdateBean> items;
    }
}
