package com.zallalio.repartoabpollo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.models.Articulos_Embarques;

import io.realm.RealmResults;

/**
 * Rows of the articles of a delivery: code, name, unit and quantities.
 */
public class AdapterArticles extends RecyclerView.Adapter<AdapterArticles.ViewHolder> {
    private final Context context;
    private final RealmResults<Articulos_Embarques> listArticles;

    public AdapterArticles(Context context, RealmResults<Articulos_Embarques> listArticles) {
        this.context = context;
        this.listArticles = listArticles;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_article, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Articulos_Embarques article = listArticles.get(position);
        holder.txtClave.setText(article.getArticulo());
        holder.txtDescripcion.setText(article.getNombre_articulo());
        holder.txtUnidad.setText(article.getNombre_unidad());
        holder.txtCantidad.setText("Cantidad: " + article.getCantidad() + ", embarcada: " + article.getCantidad_embarcada()
                + ", recibida: " + article.getCantidad_recibida());
    }

    @Override
    public int getItemCount() {
        return listArticles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtClave, txtDescripcion, txtUnidad, txtCantidad;

        ViewHolder(View itemView) {
            super(itemView);
            txtClave = itemView.findViewById(R.id.txtClave);
            txtDescripcion = itemView.findViewById(R.id.txtDescripcion);
            txtUnidad = itemView.findViewById(R.id.txtUnidad);
            txtCantidad = itemView.findViewById(R.id.txtCantidad);
        }
    }
}
