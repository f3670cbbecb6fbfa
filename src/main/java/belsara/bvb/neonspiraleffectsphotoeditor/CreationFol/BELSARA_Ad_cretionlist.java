/*
 * Shows a list of image files as a grid of rounded, centre-cropped thumbnails and reports taps on
 * them through OnMyCommonItem. The adapter keeps the caller's list itself rather than a copy. The
 * caller can therefore clear and refill that list and then call notifyDataSetChanged to show the
 * new contents. getItemCount and each bind read the list at the moment they run.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.CreationFol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.io.File;
import java.util.ArrayList;

public class BELSARA_Ad_cretionlist extends  RecyclerView.Adapter<BELSARA_Ad_cretionlist.Holder> {


    Context cn ;
    OnMyCommonItem onMyCommonItem;

   ArrayList<File> allfile = new ArrayList<>();
    public BELSARA_Ad_cretionlist(Context cn,
                                   ArrayList<File> allfile,
                                   OnMyCommonItem onMyCommonItem) {
        this.cn = cn;
        this.allfile = allfile;
        this.onMyCommonItem = onMyCommonItem;
    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row's root view its layout params.
        View v = LayoutInflater.from(cn).inflate(R.layout.belsara_ad_creationlist, parent, false);

        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {

        resize(holder);

        File file = allfile.get(position);

        Glide.with(cn)
                .load(file.getAbsolutePath())
                .transform(new CenterCrop(), new RoundedCorners(24))
                .into(holder.setimg);




        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // On a tap, reports the bound position and the file found at it; OnMyClick1 is the
                // only callback this adapter calls.
                onMyCommonItem.OnMyClick1(position,allfile.get(position));
            }
        });




    }

    private void resize(Holder holder) {

        BELSARA_MyUtils.setLSquare(cn,holder.laymain,456);
        BELSARA_MyUtils.setLSquare(cn,holder.setimg,422);


    }

    @Override
    public int getItemCount() {
        return allfile.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        LinearLayout laymain;
        ImageView setimg;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // Both views are looked up once per holder, so each bind reuses them instead of
            // searching the row again.
            laymain = itemView.findViewById(R.id.laymain);
            setimg = itemView.findViewById(R.id.setimg);

        }
    }



    public interface OnMyCommonItem extends BELSARA_OnMyCommonItem
    {
        void OnMyClick1(int position, Object item);
        void OnMyClick2(int position, Object item);
    }


}
