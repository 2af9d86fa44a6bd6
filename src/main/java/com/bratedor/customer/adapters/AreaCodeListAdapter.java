/*
 * Backs a list of area codes, showing each AreaCode's code in one text view per row. Callers fill
 * or change the internal list through addObjects, setObject, addObject and clearObjects, and each
 * of these calls notifyDataSetChanged so the list redraws. getView then reads rows through getItem
 * and reuses row views by keeping an AreaCodeHolder in each view's tag.
 */
package com.bratedor.customer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.models.AreaCode;

import java.util.ArrayList;
import java.util.List;

public class AreaCodeListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    /**
     * Owned by the adapter and starts empty; the mutators change it in place and it is never
     * reassigned, so getCount and getItem always read the same list.
     */
    private List<AreaCode> objects = new ArrayList<AreaCode>();

    public AreaCodeListAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public AreaCode getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so the ids of later rows shift when addObject inserts an
        // item.
        return position;
    }

    public void addObjects(List<AreaCode> _items) {
        if (objects != null) {
            objects.addAll(_items);
        }
        notifyDataSetChanged();
    }

    public void setObject(int _location, AreaCode _item) {
        objects.set(_location, _item);
        notifyDataSetChanged();
    }

    /**
     * Inserts at _location and shifts later items down by one; _location may range from 0 to
     * getCount(), where getCount() appends.
     */
    public void addObject(int _location, AreaCode _item) {
        objects.add(_location, _item);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        AreaCodeListAdapter.AreaCodeHolder holder;
        // check for reused view
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_area_code, null);
            holder = new AreaCodeListAdapter.AreaCodeHolder(convertView);
            // Storing the holder in the tag lets a recycled row skip the view lookup on later
            // calls.
            convertView.setTag(holder);
        } else {
            holder = (AreaCodeListAdapter.AreaCodeHolder) convertView.getTag();
        }

        // assign values if the object is not null
        AreaCode item = getItem(position);
        // When the entry is null, a recycled row keeps the code it showed before.
        if (item != null) {
            holder.txtAreaCode.setText(item.getCode());
        }

        return convertView;
    }

    static class AreaCodeHolder {
        @Bind(R.id.txt_area_code)
        TextView txtAreaCode;

        public AreaCodeHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
