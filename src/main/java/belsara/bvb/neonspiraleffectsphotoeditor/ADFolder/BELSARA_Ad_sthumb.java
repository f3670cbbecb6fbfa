/*
 * Shows spiral thumbnails from the assets and reports the tapped entry and position through
 * OnMyClick1. Rows after 0 load from the spiral/thumb folder, and row 0 loads from the assets
 * root. A selection mark appears on the row stored by updateSelected, except row 0, which never
 * shows it. A tap only reports the choice, so the caller must call updateSelected to move the
 * mark.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.ADFolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.util.ArrayList;

public class BELSARA_Ad_sthumb extends RecyclerView.Adapter<BELSARA_Ad_sthumb.Holder> {

    ArrayList<String> allthumb = new ArrayList<>();
    /**
     * -1 means nothing is marked; only updateSelected changes it after construction.
     */
    int selected = -1;
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_sthumb(Context context, ArrayList<String> allthumb, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.allthumb = allthumb;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_sthumb, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        resize(holder);

        String strFrame = "file:///android_asset/spiral/thumb/" + allthumb.get(position);
        if (position == 0) {
            strFrame = "file:///android_asset/" + allthumb.get(position);
        }

        // Row 0 is excluded, so choosing it clears the mark just as -1 does.
        if (selected == position && selected != 0) {
            holder.imgselected.setVisibility(View.VISIBLE);
        } else {
            holder.imgselected.setVisibility(View.GONE);
        }

        Glide.with(context).load(strFrame).into(holder.setthumb);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bare entry goes to the callback, not the thumbnail URL, so the receiver maps
                // the name to whatever spiral asset it needs.
                onMyCommonItem.OnMyClick1(position, allthumb.get(position));
            }
        });
    }

    private void resize(Holder holder) {
        BELSARA_MyUtils.setLLayout(context, holder.laymain, 188, 158);
    }

    @Override
    public int getItemCount() {
        return allthumb.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so the previous mark is hidden and the new
     * one shown without tracking the old index.
     */
    public void updateSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        ImageView setthumb;
        ImageView imgselected;

        public Holder(@NonNull View itemView) {
            super(itemView);

            laymain = itemView.findViewById(R.id.laymain);
            setthumb = itemView.findViewById(R.id.setthumb);
            imgselected = itemView.findViewById(R.id.imgselected);
        }
    }

}
