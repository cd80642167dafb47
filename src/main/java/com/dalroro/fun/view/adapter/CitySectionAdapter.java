/*
 * Lists cities grouped into sections from a CitysData, for a list with a pinned section header.
 * mCitysSections holds the titles, mCitysPositions holds each section's starting flat position in
 * ascending order, and mCitysMap maps a title to its cities. Row data comes from these structures,
 * while getCount comes from the flat cities list. onScroll passes the first visible item to
 * PinnedHeaderListView1, which reads getPinnedHeaderState and configurePinnedHeader.
 */
package com.dalroro.fun.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dalroro.fun.R;
import com.dalroro.fun.bean.CityOrJobBean;
import com.dalroro.fun.utils.CitysData;
import com.dalroro.fun.widget.PinnedHeaderListView1;
import com.dalroro.fun.widget.PinnedHeaderListView1.PinnedHeaderAdapter;
import com.dalroro.fun.widget.material.MaterialRelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CitySectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener, SectionIndexer, PinnedHeaderAdapter {

    private CitysData citys;
    private Context context;
    /**
     * The flat list's size is the row count. count caches that size for the bounds check in
     * getSectionForPosition, so the two have to change together, as updateData does.
     */
    private ArrayList cities;
    private int count;
    CitySelectListener listener;

    public CitySectionAdapter(Context context, CitysData citys, CitySelectListener listener) {
        this.context = context;
        this.citys = citys;
        cities = citys.mCitys;
        count = citys.mCitys.size();
        this.listener = listener;
    }

    /**
     * Rows are drawn from data, but the count comes from list, so list must line up with data's
     * sections.
     */
    public void updateData(ArrayList list, CitysData data) {
        cities = list;
        citys = data;
        count = list.size();
        notifyDataSetChanged();
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int sectionForPosition = getSectionForPosition(position);
        if (sectionForPosition != -1) {
            String sectionTitle = (String) getSections()[sectionForPosition];
            TextView textView = (TextView) header.findViewById(R.id.city_section_header);
            textView.setText(sectionTitle);
        }
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns 2 for the last row of a section and 1 otherwise. With section starts 0 and 5,
     * position 4 gives 2 and position 3 gives 1. Rows of the last section always get 1, because
     * getPositionForSection returns -1 past the end.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        int section = getSectionForPosition(position);
        if (section != -1) {
            int nextSectionPosition = getPositionForSection(section + 1);
            if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
                return 2;
            }
        }
        return 1;
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections give -1, which every caller here treats as "no section".
        if (section < 0 || section >= citys.mCitysSections.size()) {
            return -1;
        }
        return ((Integer) citys.mCitysPositions.get(section)).intValue();
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        // Binary search over the ascending start positions. An exact hit is the section that
        // starts there. Otherwise the search returns -(insertion point)-1, and -index-2 picks the
        // section before the insertion point. With starts [0,5,9] and position 7, index is -3 and
        // the result is 1. A position before the first start gives -1.
        int index = Arrays.binarySearch(citys.mCitysPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return citys.mCitysSections.toArray();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is built only for a new row; recycled rows carry theirs in the tag.
        CitySectionHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_section, null);
            holder = new CitySectionHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.item_name);
            holder.layout = (MaterialRelativeLayout) convertView.findViewById(R.id.mrl);
            holder.sectionLabel = (TextView) convertView.findViewById(R.id.text_section_label);
            convertView.setTag(holder);
        } else {
            holder = (CitySectionHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        if (section != -1) {
            // Finds the city by section title and offset from the section start. Position 7 in a
            // section starting at 5 is element 2 of that section's list.
            CityOrJobBean city = (CityOrJobBean) ((List) citys.mCitysMap.get(citys.mCitysSections.get(section))).get(
                    position - getPositionForSection(section));

            holder.title.setText(city.name);
            holder.sectionLabel.setText((CharSequence) citys.mCitysSections.get(section));
            // The label shows only on the first row of a section.
            if (getPositionForSection(section) == position && !cities.isEmpty()) {
                holder.sectionLabel.setVisibility(View.VISIBLE);
            } else {
                holder.sectionLabel.setVisibility(View.GONE);
            }

            // A new listener is attached on each bind, so a recycled row reports the city it now
            // shows.
            holder.layout.setOnClickListener(new CityClickListener(this, city));
        }

        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView1) {
            ((PinnedHeaderListView1) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
