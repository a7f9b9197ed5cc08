package cn.sylatec.android.aspirin.entity.healthevaluation;

import java.io.Serializable;

/**
 * One health evaluation (a web test page) of the list on HealthEvaluationActivity, handed to
 * HealthEvaluationDetailActivity as the "item" extra: the page to load (url), the address to share
 * (link) and the share card's title, summary and picture.
 */
public class HealthEvaluationItem implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String url;
    public String link;
    public String imageUrl;
}
