/*
 * Caches a city row's title, clickable layout and section label so that CitySectionAdapter can
 * rebind recycled rows without findViewById.
 */
package com.dalroro.fun.view.adapter;

import android.widget.TextView;

import com.dalroro.fun.widget.material.MaterialRelativeLayout;

class CitySectionHolder {
final CitySectionAdapter adapter;

    CitySectionHolder(CitySectionAdapter citySectionAdapter) {
        this.adapter = citySectionAdapter;
    }
TextView title;
    MaterialRelativeLayout layout;
    TextView sectionLabel;
}
