/*
 * Lists History entries, filling each row with name, nip, from, to, price and info text, a driver
 * picture fetched by nip, and a background colour chosen from the entry's type. The list is
 * managed like the other adapters here: the mutators change it in place and call
 * notifyDataSetChanged, and getView reuses row views through a HistoryHolder kept in each view's
 * tag. The context is kept to read colour resources.
 */
package com.bratedor.customer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bratedor.customer.R;
import com.bratedor.customer.constants.Const;
import com.bratedor.customer.models.History;
import com.bratedor.customer.utils.DownloadImageTask;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    private List<History> objects;

    public HistoryListAdapter(Context context) {
        this.context = context;
        objects = new ArrayList<History>();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public History getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends items after the existing entries in their given order; a null items list makes
     * addAll throw.
     */
    public void addObjects(List<History> items) {
        if (objects != null) {
            objects.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setObject(int location, History item) {
        objects.set(location, item);
        notifyDataSetChanged();
    }

    /**
     * Inserts at location and shifts the later entries, so the position-based ids of those rows
     * change by one.
     */
    public void addObject(int location, History item) {
        objects.add(location, item);
        notifyDataSetChanged();
    }

    public void clearObjects() {
        objects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        // check for reused HistoryHolder
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_history, null);
            holder = new HistoryHolder(convertView);
            // Storing the holder in the tag lets recycled rows skip the eight view lookups.
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        // assign values if the object is not null
        final History item = getItem(position);
        // With a null item, the reused row keeps the texts, picture and colour of whatever it
        // showed before.
        if (item != null) {
            holder.txtName.setText(item.getName());
            holder.txtNip.setText(item.getNip());
            holder.txtFrom.setText(item.getFrom());
            holder.txtTo.setText(item.getTo());
            holder.txtPrice.setText(item.getPrice());
            holder.txtInfo.setText(item.getInfo());

            // Each getView call starts a new download into this row's ImageView, including for
            // recycled rows and for rows scrolled back into view.
            loadPicture(holder.imgDriver, item.getNip());

            // The Bratedor class gets one background colour; every other value, including 0, gets the other.
            if (item.getType() == Const.Class.CLASS_BRATEDOR) {
                holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.bg_bratedor));
            } else {
                holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.bg_laks_limousine));
            }
        }

        return convertView;
    }

    /**
     * Builds the picture address by appending nip and a png suffix to a fixed base, then runs a
     * DownloadImageTask on it for _imgDriver. Any exception while creating or starting the task is
     * printed and not rethrown, so getView carries on.
     */
    private void loadPicture(ImageView _imgDriver, String nip) {
        try {
            String link = "http://online.example/picture/" + nip + ".png";
            DownloadImageTask task = new DownloadImageTask(_imgDriver);
            task.execute(link);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the views of one history row so getView can fill them without looking them up again.
     */
    static class HistoryHolder {
        @Bind(R.id.ll_bg)
        LinearLayout llBg;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_nip)
        TextView txtNip;
        @Bind(R.id.txt_from)
        TextView txtFrom;
        @Bind(R.id.txt_to)
        TextView txtTo;
        @Bind(R.id.txt_price)
        TextView txtPrice;
        @Bind(R.id.txt_info)
        TextView txtInfo;
        @Bind(R.id.img_driver)
        ImageView imgDriver;

        public HistoryHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
