/*
 * Holds the four home-page lists: adverts, business types, recommended sellers and recommended
 * tasks. Each list has a setter taking a ready ArrayList and an overload taking a JSONArray, which
 * hands the array to JsonUtils.parseList with its element class and stores what that returns. If
 * parsing throws, the error is logged under the class's simple name and the setter's name, and the
 * field becomes null. Getters return the stored list itself, so callers share it with the bean.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 首页数据bean
 */
public class IndexDataBean implements Serializable {

    private static final long serialVersionUID = 7798184476331603333L;

    /**
     * These are raw lists; when filled by the JSONArray setters they hold AdvertBean,
     * BusinessTypeBean, BusinessBean and TaskBean objects.
     */
    private ArrayList adverts;
    private ArrayList types;
    private ArrayList recommendSellers;
    private ArrayList recommendTasks;

    public ArrayList getAdverts() {
        return adverts;
    }

    public ArrayList getRecommendSellers() {
        return recommendSellers;
    }

    public ArrayList getRecommendTasks() {
        return recommendTasks;
    }

    public ArrayList getTypes() {
        return types;
    }

    public void setAdverts(ArrayList adverts) {
        this.adverts = adverts;
    }

    public void setAdverts(JSONArray adverts) {
        // A null array leaves the current adverts as they were instead of clearing them.
        if (null != adverts) {
            ArrayList list = null;
            try {
                list = JsonUtils.parseList(adverts,
                        AdvertBean.class);
            } catch (Exception e) {
                Logger.error(IndexDataBean.class.getSimpleName(),
                        "setAdverts", e);
            }
            // Runs after both success and failure; on failure list is still null, so the old
            // adverts are dropped.
            this.adverts = list;
        }
    }

    public void setRecommendSellers(ArrayList recommendSellers) {
        this.recommendSellers = recommendSellers;
    }

    @SuppressWarnings("unchecked")
    public void setRecommendSellers(JSONArray recommendSellers) {
        ArrayList list = null;

        try {
            list = JsonUtils.parseList(recommendSellers, BusinessBean.class);
        } catch (Exception e) {
            Logger.error(IndexDataBean.class.getSimpleName(),
                    "setRecommendSellers", e);
        }

        this.recommendSellers = list;
    }

    public void setRecommendTasks(ArrayList recommendTasks) {
        this.recommendTasks = recommendTasks;
    }

    @SuppressWarnings("unchecked")
    public void setRecommendTasks(JSONArray recommendTasks) {
        ArrayList list = null;

        try {
            list = JsonUtils.parseList(recommendTasks,
                    TaskBean.class);
        } catch (Exception e) {
            Logger.error(IndexDataBean.class.getSimpleName(),
                    "setRecommendTasks", e);
        }

        this.recommendTasks = list;
    }

    public void setTypes(ArrayList types) {
        this.types = types;
    }

    @SuppressWarnings("unchecked")
    public void setTypes(JSONArray types) {
        ArrayList list = null;

        try {
            list = JsonUtils
                    .parseList(types, BusinessTypeBean.class);
        } catch (Exception e) {
            Logger.error(IndexDataBean.class.getSimpleName(), "setTypes", e);
        }

        this.types = list;
    }
}
