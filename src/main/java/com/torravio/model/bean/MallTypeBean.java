/*
 * Serializable holder for one mall type entry: topname with toptype, midname with midtype, and a
 * selected flag.
 */
package com.torravio.model.bean;

import java.io.Serializable;

public class MallTypeBean implements Serializable{

    String topname;

    String midname;

    int midtype;

    int toptype;

    /**
     * False on a new instance until setSelected is called; nothing here clears it on other
     * instances.
     */
    boolean selected;


    public String getMidname() { return midname;}

    public int getMidtype() { return midtype;}

    public String getTopname() { return topname;}

    public int getToptype() { return toptype;}

    public boolean isSelected() { return selected;}

    public void setMidname(String midname) { this.midname = midname;}

    public void setMidtype(int midtype) { this.midtype = midtype;}

    public void setSelected(boolean selected) { this.selected = selected;}

    public void setTopname(String topname) { this.topname = topname;}

    public void setToptype(int toptype) { this.toptype = toptype;}
}
