/*
 * Shows each font model's text in a row inflated from tool_adapterfont, and passes row taps to an
 * AdapterView-style item click listener.
 */
package com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.Tool_Keyboard.IKT_FontsStyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorel.iphonetool.ikeyboard.ilauncher.icamera.R;

import java.util.ArrayList;

/**
 * Lists the styled strings of Tool_FontActivity, one per row. A row click is passed on to the
 * given listener with the row's position.
 */
public class Tool_AdapterFont extends RecyclerView.Adapter<Tool_AdapterFont.FontHolder> {
    Context context;
    ArrayList<Tool_ModelFont> fontList;
    AdapterView.OnItemClickListener listener;

    public Tool_AdapterFont(Context context, ArrayList<Tool_ModelFont> list, AdapterView.OnItemClickListener onItemClickListener) {
        this.context = context;
        fontList = list;
        listener = onItemClickListener;
    }

    @Override
    public FontHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FontHolder(LayoutInflater.from(context).inflate(R.layout.tool_adapterfont, parent, false));
    }

    @Override
    public void onBindViewHolder(final FontHolder holder, int position) {
        holder.tvFont.setText(fontList.get(position).fontText);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder when the row is clicked, so it reflects any
                // shift in the list since the row was bound.
                int pos = holder.getAdapterPosition();
                // There is no AdapterView, so null is passed as the parent, and the position also
                // serves as the id.
                listener.onItemClick(null, v, pos, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        TextView tvFont;

        FontHolder(View itemView) {
            super(itemView);
            tvFont = itemView.findViewById(R.id.tv_font);
        }
    }
}
