/*
 * Shows a phone-style numeric keypad as a GridView backed by its own KeyAdapter. keys and letters
 * are parallel arrays read by position: 1 to 9, a blank key (-1), 0 and a delete key (-100), each
 * key paired with its letter group. Each cell is a third of the screen width. The vertical divider
 * height is measured once a cell gives a positive height, then reused for later cells.
 */
package com.dalroro.fun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.fun.BaseActivity;
import com.dalroro.fun.R;
import com.dalroro.fun.utils.ViewTagCache;

public class KeyboardGridview extends GridView{
	/**
	 * -1 marks the blank key and -100 the delete key; getView switches on these values.
	 */
	int[] keys = new int[]{1,2,3,4,5,6,7,8,9,-1,0,-100};
	Context context;
	/**
	 * Letter labels matched to keys by position, so both arrays must keep the same length.
	 */
	String letters[] = new String[]{"", "ABC","DEF","GHI","JKL","MNO","PQRS","TUV","WXYZ","","",""};
	public KeyboardGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setAdapter(new KeyAdapter(this));
	}

	class KeyAdapter extends BaseAdapter{
		
		final KeyboardGridview gridview;
		/**
		 * Cached divider height; 0 means not measured yet, so changeDivider runs until a
		 * measurement comes back positive.
		 */
		int rightHeight = 0;
		KeyAdapter(KeyboardGridview gridview){
			this.gridview = gridview;
		}
		@Override
		public int getCount() {
			return gridview.keys.length;
		}

		@Override
		public Integer getItem(int position) {
			return gridview.keys[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(gridview.context).inflate(R.layout.keyboard_item_view, parent, false);
			}
			RelativeLayout layout = (RelativeLayout) ViewTagCache.findCachedView(convertView, R.id.keyboard_item_bg);
			TextView textView = (TextView) ViewTagCache.findCachedView(convertView, R.id.textView_content);
			TextView textView2 = (TextView) ViewTagCache.findCachedView(convertView, R.id.textView_content2);
			ImageView imageView = (ImageView) ViewTagCache.findCachedView(convertView, R.id.img_delete);
			// The digit view carries the key value as its tag, including -1 and -100.
			textView.setTag(getItem(position));
			// Recycled cells reset the delete icon and the digit before the key type decides.
			imageView.setVisibility(View.GONE);
			textView.setText("");
			if(getItem(position) == -1){
				layout.setBackgroundColor(gridview.context.getResources().getColor(android.R.color.darker_gray));
			}else if (getItem(position) == -100) {
				layout.setBackgroundResource(R.drawable.keyboard_delete_bg);
				imageView.setVisibility(View.VISIBLE);
			}else{
				layout.setBackgroundResource(R.drawable.keyboard_btn_selector);
				textView.setText(""+getItem(position));
			}
			// Keys with an empty letter group, such as 1, 0, blank and delete, hide the second
			// line but keep its space.
			if(StringUtils.isEmpty(gridview.letters[position])){
				textView2.setVisibility(View.INVISIBLE);
			}else{
				textView2.setText(gridview.letters[position]);
				textView2.setVisibility(View.VISIBLE);
			}
			
			// Each cell is a third of the screen width, e.g. 1080 px gives 360 px per cell.
			convertView.setLayoutParams(new AbsListView.LayoutParams(BaseActivity.getScreenWidth(gridview.context)/ 3, AbsListView.LayoutParams.WRAP_CONTENT));
			//获取分隔线的高度，并且设置垂直分隔线时设置好其高度
			TextView VerticalLineTV = (TextView) convertView.findViewById(R.id.vertical_line);
			
			if(rightHeight > 0){
				RelativeLayout.LayoutParams paramsLinePadding = (RelativeLayout.LayoutParams) VerticalLineTV.getLayoutParams();
				paramsLinePadding.width = 1;
				paramsLinePadding.height = rightHeight;
			}else{
				changeDivider(layout , VerticalLineTV);
			}
			
			return convertView;
		}
		
		
		//修改分隔线高度，获取item布局的高度函数
		private void changeDivider(RelativeLayout layout , TextView VerticalLineTV)
		{
			//测量item布局中内容的高度
			layout.measure(
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Measuring with unspecified specs gives the background layout's natural content
			// height, which becomes the cached divider height.
			rightHeight = layout.getMeasuredHeight();		
			RelativeLayout.LayoutParams paramsLinePadding = (RelativeLayout.LayoutParams) VerticalLineTV.getLayoutParams();
			paramsLinePadding.width = 1;
			paramsLinePadding.height = rightHeight;
		}
	}
}
