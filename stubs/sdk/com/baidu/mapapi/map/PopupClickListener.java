/*
 * Stand-in for the Baidu map SDK's popup listener (package com.baidu.mapapi.map), written from the
 * app's calls. PopupOverlay calls it with index 0 when its shown view is tapped.
 */
package com.baidu.mapapi.map;

public interface PopupClickListener {
    void onClickedPopup(int index);
}
