/*
 * Item-click listener for a list on PlayFriendsActivity. A tap on a row runs no code.
 */
package com.dalroro.fun.view.my;

import android.view.View;
import android.widget.AdapterView;

class PlayFriendsItemClickListener implements AdapterView.OnItemClickListener {
    final PlayFriendsActivity activity;

    PlayFriendsItemClickListener(PlayFriendsActivity playFriendsActivity) {
        this.activity = playFriendsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
