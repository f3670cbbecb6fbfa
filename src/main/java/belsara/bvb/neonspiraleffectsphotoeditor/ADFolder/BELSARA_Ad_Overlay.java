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

public class BELSARA_Ad_Overlay extends RecyclerView.Adapter<BELSARA_Ad_Overlay.Holder> {

    ArrayList<String> alloverlay = new ArrayList<>();
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;
    /**
     * -1 means no row is marked; only updateThumb changes it.
     */
    private int selected = -1;

    public BELSARA_Ad_Overlay(Context context, ArrayList<String> alloverlay, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.alloverlay = alloverlay;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context)
                .inflate(R.layout.belsara_ad_overlay, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        resize(holder);
        // The mark is hidden for row 0 even when it is selected, so selecting the first entry
        // looks the same as selecting nothing.
        if (selected == position && selected != 0) {
            holder.imgselected.setVisibility(View.VISIBLE);
        } else {
            holder.imgselected.setVisibility(View.GONE);
        }

        String strOverlay = "file:///android_asset/overlay/" + alloverlay.get(position);
        if (position == 0) {
            strOverlay = "file:///android_asset/none.png";
        }
        Glide.with(context)
                .load(strOverlay)
                .into(holder.setthumb);
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the list entry, not the URL that was loaded, so for row 0 it
                // receives alloverlay.get(0) rather than none.png.
                onMyCommonItem.OnMyClick1(position, alloverlay.get(position));
            }
        });

    }

    private void resize(Holder holder) {

        BELSARA_MyUtils.setLLayout(context, holder.laymain, 188, 158);
    }

    @Override
    public int getItemCount() {
        return alloverlay.size();
    }

    /**
     * Rebinding all rows through notifyDataSetChanged lets the old marked row hide its mark and
     * the new one show it.
     */
    public void updateThumb(int position) {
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
