/*
 * Carries one favorite request: the resource id and an action code. The single-argument
 * constructor sets action to 0.
 */
package cn.sylatec.android.aspirin.api.model;

import java.io.Serializable;

/**
 * 收藏操作对象
 */
public class FavItem implements Serializable {

    private static final long serialVersionUID = -7305563185680909232L;

    public int action; // 行为类型，默认为0
    public int id; // 资源id

    public FavItem(int id) {
        this.id = id;
        action = 0;
    }

    public FavItem(int id, int action) {
        this.id = id;
        this.action = action;
    }

}
