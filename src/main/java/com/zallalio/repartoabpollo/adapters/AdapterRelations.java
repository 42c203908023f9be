package com.zallalio.repartoabpollo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.application.FunctionsApp;
import com.zallalio.repartoabpollo.models.Relaciones_Embarque;

import io.realm.RealmResults;

/**
 * Rows of the shipments list; a tap opens that shipment.
 */
public class AdapterRelations extends RecyclerView.Adapter<AdapterRelations.ViewHolder> {
    private final Context context;
    private final RealmResults<Relaciones_Embarque> listRelations;

    public AdapterRelations(Context context, RealmResults<Relaciones_Embarque> listRelations) {
        this.context = context;
        this.listRelations = listRelations;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_relation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Relaciones_Embarque relation = listRelations.get(position);
        holder.txtEmbarque.setText("Embarque #" + relation.getEmbarque());
        holder.txtSucursal.setText(relation.getNombre_sucursal());
        holder.txtDate.setText(relation.getFecha_texto());
        holder.txtEstadoActual.setText(relation.getEstado_actual());
        holder.txtPedidos.setText("Pedidos: " + relation.getPedidos());
        holder.itemView.setOnClickListener(v -> new FunctionsApp(context).goEmbarkActivity(relation.getEmbarque()));
    }

    @Override
    public int getItemCount() {
        return listRelations.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtEmbarque, txtSucursal, txtDate, txtEstadoActual, txtPedidos;

        ViewHolder(View itemView) {
            super(itemView);
            txtEmbarque = itemView.findViewById(R.id.txtEmbarque);
            txtSucursal = itemView.findViewById(R.id.txtSucursal);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtEstadoActual = itemView.findViewById(R.id.txtEstadoActual);
            txtPedidos = itemView.findViewById(R.id.txtPedidos);
        }
    }
}
