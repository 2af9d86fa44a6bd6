/*
 * Lists Location entries using two row layouts: favourite entries get a layout that shows only the
 * name, and the others get one that shows name and address. getItemViewType picks the type from
 * isFavourite, getViewTypeCount declares two types, and the list view uses these to hand getView
 * only recycled views of the same type, which is what makes the tag casts in getView hold. Entries
 * are managed like the other adapters here, with notifyDataSetChanged after each change.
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

public class LocationLimousineListAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FAVOURITE = 1;
    /**
     * Must equal the number of distinct values getItemViewType returns, here two; the list view
     * expects every type to fall in the range 0 to COUNT - 1.
     */
    private int COUNT = 2;

    private LayoutInflater mInflater;
    private List<Location> objects = new ArrayList<Location>();

    public LocationLimousineListAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemViewType(int position) {
        // Entries must be non-null: isFavourite is called with no check, and getView calls this
        // method before its own null check.
        Location item = getItem(position);
        return item.isFavourite() ? TYPE_FAVOURITE : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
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
        return position;
    }

    public void addObjects(List<Location> _items) {
        if (objects != null) {
            objects.addAll(_items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replacing an entry may change its view type; notifyDataSetChanged makes the list ask for the
     * type again.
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
        final int type = getItemViewType(position);
        // A convertView offered here came from a row of the same type, so its tag holds the holder
        // type created in this same branch and the cast below matches.
        if (type == TYPE_ITEM) {
            LocationHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_location_limousine, null);
                holder = new LocationHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LocationHolder) convertView.getTag();
            }

            // assign values if the object is not null
            final Location item = getItem(position);
            if (item != null) {
                holder.txtLocation.setText(item.getName());
                holder.txtAddress.setText(item.getAddress());
            }
        } else {
            LocationFavouriteHolder holder;
            if (convertView == null) {
                // Favourite rows use their own layout and holder, and only the name is set; no
                // address is shown.
                convertView = mInflater.inflate(R.layout.list_item_location_limousine_favorit, null);
                holder = new LocationFavouriteHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (LocationFavouriteHolder) convertView.getTag();
            }

            // assign values if the object is not null
            final Location item = getItem(position);
            if (item != null) {
                holder.txtLocation.setText(item.getName());
            }
        }

        return convertView;
    }

    static class LocationHolder {
        @Bind(R.id.txt_location)
        TextView txtLocation;
        @Bind(R.id.txt_address)
        TextView txtAddress;

        public LocationHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class LocationFavouriteHolder {
        @Bind(R.id.txt_location)
        TextView txtLocation;

        public LocationFavouriteHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
