/*
 * Feeds a list view from an in-memory list of aartiinfo entries. AddAll swaps in a new data set
 * and asks the view to redraw. getView binds each row's name, set in a font loaded from assets,
 * and a drawable looked up by the entry's imageName. The constructor also runs the DatabaseHelper
 * setup once and closes it again, and the adapter reads no rows from it.
 */
package com.zenrania.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrania.hindichalisa.R;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.DatabaseHelper;

public class aartiAdapter extends BaseAdapter {

    public Typeface type;
    private ArrayList<aartiinfo> data;
    private Context context;
    public Drawable img;
    public DatabaseHelper db;
    public int pos=0;


    public aartiAdapter(Context context) {
        super();
        this.data = new ArrayList<>();
        this.context = context;
        initDatabase(context);

        type = Typeface.createFromAsset(context.getAssets(), "fonts/shruti.ttf");
    }
    /**
     * An IOException during create or open is only printed, so construction goes on and the
     * typeface is still loaded.
     */
    private void initDatabase(Context context) {
        db = new DatabaseHelper(context);
        try {
            db.createDatabase();
            db.openDatabase();
            db.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Clearing first makes this a full replacement: calling it twice with the same three items
     * leaves three rows, not six.
     */
    public void AddAll(ArrayList<aartiinfo> newData) {
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }
    /**
     * Looks the resource up by name at runtime. An unknown name gives identifier 0, and
     * getDrawable then throws Resources.NotFoundException.
     */
    public Drawable getImage(String name) {
        return context.getResources().getDrawable(context.getResources().getIdentifier(name,
                "drawable", context.getPackageName()));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflation and typeface setup happen only for new rows, and recycled rows get their
        // holder back from the view tag.
        if (view == null) {
            holder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.row_itemlist, null);
            holder.image = view.findViewById(R.id.ivGods);
            holder.title = view.findViewById(R.id.text_view);
            holder.title.setTypeface(type);
            holder.image.setImageDrawable(img);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Image and title are set outside the inflate branch because a recycled row still shows
        // the item it last held.
        img=getImage(data.get(position).imageName);
        try {
            holder.title.setText(data.get(position).name);
        } catch (Exception e) {

        }
        holder.image.setImageDrawable(img);


        return view;
    }
    @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public aartiinfo getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    public final class ViewHolder {
        public TextView title;
        public ImageView image;
    }
}
