/*
 * Displays one image per URL from the list it was given, loading each into a row's ImageView with
 * Glide and a placeholder.
 */
package com.lorvelia.tubroker.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvelia.tubroker.R;

import java.util.List;

public class TResonImageAdapter extends RecyclerView.Adapter<TResonImageAdapter.ViewHolder> {

    private Context context;
    /**
     * Held as passed rather than copied, so its size at each getItemCount call sets the row count.
     */
    private List<String> imageUrls ;


    public TResonImageAdapter(Context context, List<String>imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls ;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored Context; the parent supplies layout params without the view
        // being attached to it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_order_reason_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide loads into the row's reused ImageView, so a recycled row shows the placeholder
        // until the new URL's image arrives.
        Glide.with(context).load(imageUrls.get(position)).placeholder(R.mipmap.default_placeholder_img).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

    }

}
