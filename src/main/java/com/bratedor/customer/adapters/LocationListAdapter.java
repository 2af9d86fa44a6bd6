/*
 * Lists Location entries by name, with one text view per row. The mutators change the internal
 * list in place and call notifyDataSetChanged. getView inflates list_item_location only when no
 * row is offered for reuse; otherwise it takes the LocationHolder stored in the row's tag, and
 * then it writes the entry's name.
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
import com.bratedor.customer.models.Location;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Location> objects = new ArrayList<Location>();

    public LocationListAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Location getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay the same across inserts or clears.
        return position;
    }

    /**
     * Appends in the given order; a null _items list makes addAll throw.
     */
    public void addObjects(List<Location> _items) {
        if (objects != null) {
            objects.addAll(_items);
        }
        notifyDataSetChanged();
    }

    /**
     * _location must lie between 0 and getCount() - 1, or the list throws.
     */
    public void setObject(int _location, Location _item) {
        objects.set(_location, _item);
        notifyDataSetChanged();
    }

    public void addObject(int _location, Location _item) {
        objects.add(_location, _item);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        LocationListAdapter.LocationHolder holder;
        // check for reused view
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_location, null);
            holder = new LocationListAdapter.LocationHolder(convertView);
            // The tag keeps the holder with the row, so a recycled view needs no new lookup.
            convertView.setTag(holder);
        } else {
            holder = (LocationListAdapter.LocationHolder) convertView.getTag();
        }

        // assign values if the object is not null
        final Location item = getItem(position);
        // When the entry is null, a recycled row keeps the name it showed before.
        if (item != null) {
            holder.txtName.setText(item.getName());
        }

        return convertView;
    }

    static class LocationHolder {
        @Bind(R.id.txt_name)
        TextView txtName;

        public LocationHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
