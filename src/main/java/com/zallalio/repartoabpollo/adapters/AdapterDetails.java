package com.zallalio.repartoabpollo.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zallalio.repartoabpollo.R;
import com.zallalio.repartoabpollo.classes.RecyclerViewClickInterface;
import com.zallalio.repartoabpollo.models.Detalles_Relaciones;

import io.realm.RealmResults;

/**
 * Rows of the deliveries of a shipment; taps and long presses go to the screen's
 * RecyclerViewClickInterface.
 */
public class AdapterDetails extends RecyclerView.Adapter<AdapterDetails.ViewHolder> {
    private final Context context;
    private final RealmResults<Detalles_Relaciones> listDetails;
    private final RecyclerViewClickInterface clickInterface;

    public AdapterDetails(Context context, RealmResults<Detalles_Relaciones> listDetails, RecyclerViewClickInterface clickInterface) {
        this.context = context;
        this.listDetails = listDetails;
        this.clickInterface = clickInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_detail_embark, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Detalles_Relaciones detail = listDetails.get(position);
        holder.txtFolio.setText(detail.getTipo().trim() + " #" + detail.getFolio());
        holder.txtCliente.setText(detail.getNombre_cliente());
        holder.txtDescripcionDomicilio.setText(detail.getDescripcion_domicilio());
        holder.txtFechaPromesaEntrega.setText("Promesa de entrega: " + detail.getFecha_promesa());
        holder.txtEstadoActual.setText(detail.getEstado_actual());
        holder.txtRecibio.setText("Recibió: " + detail.getRecibio());
        holder.layoutSended.setVisibility(detail.isEnviado() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> clickInterface.onItemClick(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            clickInterface.onLongItemClick(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return listDetails.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFolio, txtCliente, txtDescripcionDomicilio, txtFechaPromesaEntrega, txtEstadoActual, txtRecibio;
        View layoutSended;

        ViewHolder(View itemView) {
            super(itemView);
            txtFolio = itemView.findViewById(R.id.txtFolio);
            txtCliente = itemView.findViewById(R.id.txtCliente);
            txtDescripcionDomicilio = itemView.findViewById(R.id.txtDescripcionDomicilio);
            txtFechaPromesaEntrega = itemView.findViewById(R.id.txtFechaPromesaEntrega);
            txtEstadoActual = itemView.findViewById(R.id.txtEstadoActual);
            txtRecibio = itemView.findViewById(R.id.txtRecibio);
            layoutSended = itemView.findViewById(R.id.layoutSended);
        }
    }
}
