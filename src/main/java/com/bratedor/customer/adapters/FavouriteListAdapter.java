/*
 * Lists saved Location entries, showing each address next to an add button that passes that entry
 * to the hosting ActFavouriteBratedor's doSaveFavorite. Items enter through addObjects, addObject
 * and setObject and leave through clearObjects, each followed by notifyDataSetChanged. getView
 * inflates or reuses a row, keeps a FavouriteHolder in the row's tag, and rebinds the text and the
 * click handler for the current position.
 */
package com.bratedor.customer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.activity.bratedor.ActFavouriteBratedor;
import com.bratedor.customer.models.Location;

import java.util.ArrayList;
import java.util.List;

public class FavouriteListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Created empty in the constructor and changed only in place, so the reference stays non-null.
     */
    private List<Location> objects;

    /**
     * The context is kept for the click handler and must be an ActFavouriteBratedor.
     */
    public FavouriteListAdapter(Context context) {
        this.context = context;
        objects = new ArrayList<Location>();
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
        return position;
    }

    /**
     * Appends items in their given order after the existing entries; items itself must not be
     * null, because addAll would throw.
     */
    public void addObjects(List<Location> items) {
        if (objects != null) {
            objects.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the entry at location, which must lie between 0 and getCount() - 1.
     */
    public void setObject(int location, Location item) {
        objects.set(location, item);
        notifyDataSetChanged();
    }

    public void addObject(int location, Location item) {
        objects.add(location, item);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FavouriteHolder holder;
        // check for reused FavouriteHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_favourite, null);
            holder = new FavouriteHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavouriteHolder) convertView.getTag();
        }

        // assign values if the object is not null
        final Location item = getItem(position);
        if (item != null) {
            holder.location.setText(item.getAddress());
            // A new listener is set on every bind, so a recycled row's button acts on the item now
            // shown, not the one the row was created for; when item is null, the previous listener
            // stays.
            holder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ActFavouriteBratedor) context).doSaveFavorite(item);
                }
            });
        }

        return convertView;
    }

    static class FavouriteHolder {
        @Bind(R.id.txt_location)
        TextView location;
        @Bind(R.id.btn_add)
        ImageView btnAdd;

        public FavouriteHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
