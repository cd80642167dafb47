/*
 * Groups a list of CityOrJobBean entries into sections keyed by their first value, for an
 * alphabetic index. resolveData walks the list once, putting each entry into mCitysMap under that
 * value, or under "#" when it is empty or does not match FORMAT, and records each new key in
 * mCitysSections. It then sorts the keys and walks them in order to store each section's starting
 * offset in mCitysIndexer and mCitysPositions. The constructor, Add and both refreshData methods
 * clear the derived collections before regrouping.
 */
package com.dalroro.fun.utils;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.bean.CityOrJobBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CitysData implements Serializable {
    
    private static final long serialVersionUID = -969344767651411128L;
    private final String FORMAT = "^[a-z,A-Z].*$";
    /**
     * The constructor stores the caller's list itself, so Add appends to that same list.
     */
    public ArrayList mCitys = new ArrayList();
    /**
     * Section key to the entries in that section, in input order.
     */
    public Map mCitysMap = new HashMap();
    /**
     * Section key to the index of its first entry in the flattened, section-ordered list.
     */
    public Map mCitysIndexer = new HashMap();
    public List mCitysSections = new ArrayList();
    /**
     * Start index of each section, in the same order as the sorted mCitysSections.
     */
    public List mCitysPositions = new ArrayList();

    public CitysData(ArrayList citys) {
        this.mCitys = citys;
        refreshData(mCitys);
    }
    
    // 解析城市数据，按首字母分组
    private void resolveData(ArrayList citys) {
        for (int i = 0; i < citys.size(); i++) {
            CityOrJobBean city = (CityOrJobBean)citys.get(i);
            // 如果遇到第一个字符是非字母的就放到"#"里
            if (StringUtils.isEmpty(city.first) || !city.first.matches(FORMAT)) {
                if (StringUtils.isEmpty(city.first)) {
                    city.first = "#";
                }
                if (StringUtils.isEmpty(city.pinyin)) {
                    city.pinyin = "#";
                }
                // mCitysSections doubles as the set of keys already in mCitysMap, so this decides
                // between appending and opening a new section.
                if (mCitysSections.contains("#")) {
                    ((List) mCitysMap.get("#")).add((CityOrJobBean)citys.get(i));
                } else {
                    mCitysSections.add("#");
                    List usernameList = new ArrayList();
                    usernameList.add((CityOrJobBean)citys.get(i));
                    mCitysMap.put("#", usernameList);
                }
            } else {
                 if (mCitysSections.contains(city.first)) {
                     ((List) mCitysMap.get(city.first)).add((CityOrJobBean)citys.get(i));
                 } else {
                     mCitysSections.add(city.first);
                     List usernameList = new ArrayList();
                     usernameList.add((CityOrJobBean)citys.get(i));
                     mCitysMap.put(city.first, usernameList);
                 }
            }
        }

        // sort the mCitysSections
        Collections.sort(mCitysSections);
        // After sorting, "#" precedes every letter, having a lower character code. With sections
        // "#" (2 entries), "A" (3) and "B" (1), positions come out as 0, 2 and 5.
        int position = 0;
        for (int i = 0; i < mCitysSections.size(); i++) {
            Map indexSections = new HashMap();
            for (int j = 0; j < ((List) mCitysMap.get(mCitysSections.get(i))).size(); j++) {
                CityOrJobBean city = (CityOrJobBean)((List)mCitysMap.get(mCitysSections.get(i))).get(j);
                if (StringUtils.isBlank(city.name)) {
                    continue;
                } else if (!StringUtils.isEmpty(Boolean.valueOf(indexSections.containsKey(city.name.substring(0, 1))))) {
                    indexSections.put(city.name.substring(0, 1), j + position);
                }
            }
            
            mCitysIndexer.put(mCitysSections.get(i), position);//添加首字母的真正位置
            mCitysPositions.add(position);
            // Advance by this section's size so the next section starts right after it.
            position += ((List) mCitysMap.get(mCitysSections.get(i))).size();
        }
    }
    
  
    /**
     * Appends and then regroups the whole list, so each call costs a full rebuild.
     */
    public void Add(CityOrJobBean city) {
        this.mCitys.add(city);
        refreshData(mCitys);
    }
    
    
    /**
     * 更新发送提来的数据
     */
    public void refreshData() {
        // resolveData only adds to these collections, so they are cleared first or every entry
        // would be counted again.
        this.mCitysMap.clear();
        this.mCitysSections.clear();
        this.mCitysPositions.clear();
        this.mCitysIndexer.clear();// 清除之前数据
        resolveData(mCitys);
    }

    public void refreshData(ArrayList citys) {
        this.mCitysMap.clear();
        this.mCitysSections.clear();
        this.mCitysPositions.clear();
        this.mCitysIndexer.clear();// 清除之前数据
        // Groups the given list without replacing mCitys, so a later Add or no-argument refresh
        // works from mCitys again.
        resolveData(citys);
    }
    
}
