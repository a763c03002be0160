package com.elterel.modules.model.bean;

/**
 * A weekly menu (getRecipesList): its first and last day and the addresses of its pictures,
 * separated by "|". Not the paged ui.recipes.RecipesListBean.
 */
public class RecipesListBean {

    private String StartDate;
    private String EndDate;
    private String ImgUrl;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
