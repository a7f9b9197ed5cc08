package cn.sylatec.library.hybrid.model;

/**
 * Body of the resource patch request: the installed resource version, the client, the user and,
 * for a test package, its id.
 */
public class ResRequestBean {

    public Resource resource = new Resource();
    public Client client = new Client();
    public User user;
    public Ext ext;

    public static class Resource {
        public int version;
    }

    public static class Client {
        public String type = "android";
        public String app_version;
        public String sys_version;
    }

    public static class User {
        public String name;
    }

    public static class Ext {
        public boolean develop_test;
        public String test_id;
    }
}
