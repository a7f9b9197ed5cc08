/*
 * Holds one favorited drug together with its interactions in list, which
 * DrugFavoriteList.parseList fills with DrugToAction items.
 */
package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏药品
 */
public class DrugFavorite implements Serializable {

    private static final long serialVersionUID = -2020032755400007096L;

    public int cf;
    public int drugId;
    public int type;
    public int yb;
    public String medicareType;
    public String company;
    public String showName;
    public String vsName;

    public List list;
    public boolean success;

    public DrugFavorite() {
        // Starts each favorite with an empty list, so a new favorite has a non-null list.
        list = new ArrayList();
    }
}
