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

public class BELSARA_Ad_Sticker extends RecyclerView.Adapter<BELSARA_Ad_Sticker.Holder> {

    ArrayList<String> allsticker = new ArrayList<String>();
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_Sticker(Context context, ArrayList<String> allsticker, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.allsticker = allsticker;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        resize(holder);
        String strSticker = "file:///android_asset/sticker/" + allsticker.get(position);
        Glide.with(context)
                .load(strSticker)
                .into(holder.setthumb);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The bare entry goes to the callback, so the receiver has to add the sticker
                // folder prefix itself if it needs the asset path.
                onMyCommonItem.OnMyClick1(position, allsticker.get(position));
            }
        });
    }

    private void resize(Holder holder) {

        // Passes 188 and 158 to BELSARA_MyUtils.setLLayout on every bind, the same numbers used by
        // the frame, overlay and spiral lists.
        BELSARA_MyUtils.setLLayout(context, holder.laymain, 188, 158);
    }

    @Override
    public int getItemCount() {
        return allsticker.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        ImageView setthumb;

        public Holder(@NonNull View itemView) {
            super(itemView);

            laymain = itemView.findViewById(R.id.laymain);
            setthumb = itemView.findViewById(R.id.setthumb);
        }
    }

}
