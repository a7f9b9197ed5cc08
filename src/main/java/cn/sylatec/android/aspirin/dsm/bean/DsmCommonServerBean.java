/*
 * Plain data holder for a server reply: a success flag, an id and an untyped list.
 */
package cn.sylatec.android.aspirin.dsm.bean;

import java.util.ArrayList;

public class DsmCommonServerBean{

    public boolean success;
    public int id;
    public ArrayList items;

}
