/*
 * Keeps a list of arbitrary objects for an Android list view and calls notifyDataSetChanged after
 * each change made through setItems, addItems or clearItems; concrete subclasses must still supply
 * getView. Helpers resolve colors, set text on child views and load images through an ImageManager
 * created on first use. bindPartClickListener sends clicks on row parts to whatever listener
 * setOnListItemPartClickListener stored.
 */
package com.dalroro.android.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalroro.android.common.image.ImageManager;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.ViewHolder;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
    protected Context context;
    protected List items;
    protected LayoutInflater inflater;
    private boolean notifyOnChange = true;
    protected OnListItemPartClickListener itemPartClickListener;
    
    private ImageManager imageLoader; 
    
    public BaseListAdapter(Context context, List items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.notifyOnChange = true;
        // setItems turns a null list into an empty ArrayList, so items is non-null once
        // construction ends.
        setItems(items);
    }
    
    public int getColor(int resId)
    {
    	return context.getResources().getColor(resId);
    }
    
    public TextView setViewText(View convertView,int index,String value){
    	TextView tv = (TextView) ViewHolder.get(convertView, index);
    	tv.setText(value);
    	return tv;
    }
    
    public ImageManager getImageLoader(){
    	if(null == imageLoader)
    		imageLoader = ImageManager.getInstance(context);
    	return imageLoader;
    }
    
    /**
     * Replaces any listener already on view; obj and pos are fixed here, but the part listener is
     * read only at click time.
     */
    protected void bindPartClickListener(View view, Object obj, int pos) {
        view.setOnClickListener(new ItemClickListener(this, obj, pos));
    }

    public void setOnListItemPartClickListener(OnListItemPartClickListener listener) {
        this.itemPartClickListener = listener;
    }

    public void displayImage(String url,ImageView image,int defDrawableId){
    	if(null == imageLoader)
    		imageLoader = getImageLoader();
    	// Any exception from the loader is printed and not rethrown, so a failed image load does
    	// not reach the caller.
    	try{
    		imageLoader.displayImage(url, image, defDrawableId);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
    }
    
    
    
    public void setItems(List items) {
        // The caller's list is stored as is, not copied, so later clearItems or addItems calls
        // change that same list.
        this.items = items;
        
        if (this.items == null) {
            this.items = new ArrayList();
        }
        if(notifyOnChange) notifyDataSetChanged();
    }
    
    public void clearItems(){
    	if(null != this.items)
    		this.items.clear();
    	if(notifyOnChange) 
    		notifyDataSetChanged();
    }
    
    public boolean isEmpty(List list){
    	return list==null || list.size() < 1;
    }
    
    public List getItems() {
        return items;
    }
    
    public void addItems(List items){
    	// Null or empty input is logged and ignored; this.items is null here only if a subclass
    	// assigned null to the protected field.
    	if(isEmpty(items) || null==this.items)
    	{
    		Logger.print("list is null ");
        	return;
        }
        this.items.addAll(items);
        if(notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (isEmpty(items)) {
        	return 0;
        } else {
        	return items.size();
        }
    }
    
    @Override
    public Object getItem(int position) {
        if (isEmpty(items)) {
        	Logger.log("BaseAdapter", " getItem null ");
            return null;
        }
        // A position outside 0 to size-1 makes get throw IndexOutOfBoundsException.
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id shifts when items before it are added or removed.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyOnChange = true;
    }
}
