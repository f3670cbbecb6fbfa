/*
 * Shows one preview bitmap per row and reports which GPUImage filter the user tapped. allbitmap
 * and alleffect are parallel lists: row i shows allbitmap[i], and a tap hands alleffect[i] to
 * OnMyClick1 with the position. The row count comes from allbitmap, so alleffect must be at least
 * as long for every row to be tappable. The adapter keeps no selection state, and the caller
 * decides what to do with the chosen filter.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.ADFolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class BELSARA_Ad_Effect extends RecyclerView.Adapter<BELSARA_Ad_Effect.Holder> {

    ArrayList<Bitmap> allbitmap = new ArrayList<>();
    /**
     * Indexed by the same position as allbitmap; if it is shorter, tapping a trailing row throws
     * IndexOutOfBoundsException.
     */
    ArrayList<GPUImageFilter> alleffect = new ArrayList<>();
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_Effect(Context context, ArrayList<Bitmap> allbitmap, ArrayList<GPUImageFilter> alleffect, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.allbitmap = allbitmap;
        this.alleffect = alleffect;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // The row size is applied on every bind rather than once in the holder, passing 180 and
        // 158 to BELSARA_MyUtils.setLLayout each time a holder is reused.
        resize(holder);
        holder.setthumb.setImageBitmap(allbitmap.get(position));

        // The listener captures the position given at bind time and is replaced whenever the row
        // is rebound.
        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyCommonItem.OnMyClick1(position, alleffect.get(position));
            }
        });
    }

    private void resize(Holder holder) {
        BELSARA_MyUtils.setLLayout(context, holder.laymain, 180, 158);
    }

    @Override
    public int getItemCount() {
        // Only the bitmap list sets the count; alleffect is read only when a row is tapped.
        return allbitmap.size();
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
