/*
 * Shows texture thumbnails from the assets and reports the tapped texture's entry and position
 * through OnMyClick1. Row 0 is read from the assets root, and every other row from the textture
 * folder. The adapter keeps no selection state, so nothing about a tap is remembered here. The row
 * count is the size of alltexture.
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

public class BELSARA_Ad_Texture extends RecyclerView.Adapter<BELSARA_Ad_Texture.Holder> {

    ArrayList<String> alltexture = new ArrayList<String>();
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_Texture(Context context, ArrayList<String> alltexture, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.alltexture = alltexture;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_texture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        resize(holder);

        String strTexture = "file:///android_asset/textture/" + alltexture.get(position);
        if (position == 0) {
            strTexture = "file:///android_asset/" + alltexture.get(position);
        }

        Glide.with(context).load(strTexture).into(holder.setthumb);

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The raw entry is sent for every row, including row 0, so the receiver sees the
                // same name no matter which folder the thumbnail came from.
                onMyCommonItem.OnMyClick1(position, alltexture.get(position));
            }
        });
    }

    private void resize(Holder holder) {

        BELSARA_MyUtils.setLLayout(context, holder.laymain, 188, 158);
    }

    @Override
    public int getItemCount() {
        return alltexture.size();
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
