/*
 * Callbacks reporting which list position was tapped or long-pressed.
 */
package com.zallalio.repartoabpollo.classes;

public interface RecyclerViewClickInterface {
    void onItemClick(int position);
    void onLongItemClick(int position);
}
