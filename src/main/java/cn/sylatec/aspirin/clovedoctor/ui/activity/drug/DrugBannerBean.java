package cn.sylatec.aspirin.clovedoctor.ui.activity.drug;

/**
 * One banner of the find-drug page: a drug group with its name, a short description, a local icon
 * and the tags that the drug list of the group is opened with.
 */
public class DrugBannerBean {

    public String name;

    public String desc;

    public int iconRes;

    public String tags;

    public DrugBannerBean() {
    }

    public DrugBannerBean(String name, String desc, int iconRes, String tags) {
        this.name = name;
        this.desc = desc;
        this.iconRes = iconRes;
        this.tags = tags;
    }
}
