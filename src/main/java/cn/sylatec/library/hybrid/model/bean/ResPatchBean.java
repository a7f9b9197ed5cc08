/*
 * Maps a response made of an integer status and a nested result carrying resource_version,
 * patch_url, sign_url and type. The fields have getters but no setters or constructors, so only
 * reflection, such as Gson's converter, can fill them.
 */
package cn.sylatec.library.hybrid.model.bean;

public class ResPatchBean {

    private int status;
    private ResultBean result;

    public int getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private int resource_version;
        private String patch_url;
        private String sign_url;
        private String type;

        public String getPatch_url() {
            return patch_url;
        }

        public String getSign_url() {
            return sign_url;
        }

        public String getType() {
            return type;
        }

        public int getResource_version() {
            return resource_version;
        }
    }
}
