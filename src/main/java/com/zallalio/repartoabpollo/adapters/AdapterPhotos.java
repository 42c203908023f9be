package com.zallalio.repartoabpollo.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.models.Fotos_Embarques;

import io.realm.RealmResults;

/**
 * The evidence photos of a delivery, read from their files.
 */
public class AdapterPhotos extends RecyclerView.Adapter<AdapterPhotos.ViewHolder> {
    private final Context context;
    private final RealmResults<Fotos_Embarques> listPhotos;

    public AdapterPhotos(Context context, RealmResults<Fotos_Embarques> listPhotos) {
        this.context = context;
        this.listPhotos = listPhotos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imgPhoto.setImageBitmap(BitmapFactory.decodeFile(listPhotos.get(position).getLocal_path()));
    }

    @Override
    public int getItemCount() {
        return listPhotos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
        }
    }
}
