/*
 * Describes a head image: its id, names, URL, storage paths at three sizes, a privacy flag and its
 * size.
 */
package cn.sylatec.aspirin.bean.common;

public class PersonHeadImage {
    public int id;
    public String original_name;
    public String url;
    public boolean is_private;
    public String path;
    public String path_medium;
    public String path_small;
    public int size;
}
