/*
 * Plain serializable record of one circle board. All its state is in private fields with getters
 * and setters, so the whole board can be passed between screens.
 */
package com.torravio.model.bean;

import java.io.Serializable;

/**
 * One board of the circle ("circlecategory/list"). Serializable because it travels in
 * an Intent to CircleCategoryActivity. hot is 1 for a hot board; count is the number of new
 * themes.
 */
public class CircleCategoryBean implements Serializable {

    /**
     * Integer identifier of the board, kept apart from its name and url.
     */
    private int category_id;

    private String name;

    private String description;

    private String url;

    private int hot;

    private int count;

    private int level;

    public int getCategory_id() { return category_id;}

    public int getCount() { return count;}

    public String getDescription() { return description;}

    public int getHot() { return hot;}

    public int getLevel() { return level;}

    public String getName() { return name;}

    public String getUrl() { return url;}

    public void setCategory_id(int category_id) { this.category_id = category_id;}

    public void setCount(int count) { this.count = count;}

    public void setDescription(String description) { this.description = description;}

    public void setHot(int hot) { this.hot = hot;}

    public void setLevel(int level) { this.level = level;}

    public void setName(String name) { this.name = name;}

    public void setUrl(String url) { this.url = url;}
}
