/*
 * Shows frame thumbnails loaded with Glide from the app's assets and reports the tapped frame's
 * entry and position through OnMyClick1. Row 0 is special: its entry is read from the assets root
 * instead of the frames folder, and it never shows the selection mark. A tap does not move the
 * mark by itself. The caller must call updatethumb, which stores the new index and rebinds all
 * rows.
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

public class BELSARA_Ad_Frames extends RecyclerView.Adapter<BELSARA_Ad_Frames.Holder> {

    ArrayList<String> allframes = new ArrayList<>();
    /**
     * -1 means no row is marked; only updatethumb changes it after construction.
     */
    int selected = -1;
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_Frames(Context context, ArrayList<String> allframes, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.allframes = allframes;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_frames, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        resize(holder);

        // Row 0 is excluded, so both updatethumb(0) and updatethumb(-1) leave no mark visible.
        if (selected == position && selected != 0) {
            holder.imgselected.setVisibility(View.VISIBLE);
        } else {
            holder.imgselected.setVisibility(View.GONE);
        }

        String url = "file:///android_asset/frames/" + allframes.get(position);
        if (position == 0) {
            url = "file:///android_asset/" + allframes.get(position);
        }

        Glide.with(context).load(url).into(holder.setthumb);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw list entry goes to the callback, not the built URL, so the receiver gets
                // the bare name for row 0 as well.
                onMyCommonItem.OnMyClick1(position, allframes.get(position));
            }
        });

    }

    private void resize(Holder holder) {
        BELSARA_MyUtils.setLLayout(context, holder.laymain, 188, 158);
    }

    @Override
    public int getItemCount() {
        return allframes.size();
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which hides the previous mark and shows the
     * new one in a single pass.
     */
    public void updatethumb(int selected) {
        this.selected = selected;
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
