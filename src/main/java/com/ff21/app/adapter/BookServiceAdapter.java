package com.ff21.app.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.ff21.app.R;
import com.ff21.app.model.ServiceCategory;
import com.ff21.app.ui.LatoTextView;

import java.util.List;

/**
 * Shows the service categories, each as an image with its name.
 */
public class BookServiceAdapter extends BaseAdapter {

    private Context context;
    private List<ServiceCategory> services;

    public BookServiceAdapter(Context context, List<ServiceCategory> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int i) {
        // This returns the position itself, not the ServiceCategory.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view keeps its holder in its tag and is filled again for this position.
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(2131492910, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Picasso.with(context).load(services.get(i).getCategoryImage()).placeholder(R.drawable.ic_store_holder).error(R.drawable.ic_store_holder).into(holder.imageButton);
        // An empty name leaves the view's current text in place.
        if (!TextUtils.isEmpty(services.get(i).getCategoryName()))
            holder.storeText.setText(services.get(i).getCategoryName());
        return view;
    }

    /**
     * Holds the views of one category cell. It is bound once per inflated row and kept in its tag.
     */
    static class ViewHolder {
        @BindView(R.id.imageButton)
        ImageView imageButton;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.storeText)
        LatoTextView storeText;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
