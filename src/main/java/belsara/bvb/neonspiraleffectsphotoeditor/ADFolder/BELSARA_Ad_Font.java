/*
 * Lists font files from the app's assets, drawing each name in its own typeface and reporting the
 * tapped typeface to the caller. Each entry in allfont is a file name under the assets' fonts
 * folder. It is loaded once to style the row and again on tap, and the new Typeface goes to
 * OnMyClick1 with the row position. The highlighted row is fixed by the selected index given to
 * the constructor: that row gets pink text and a visible tick, and every other row gets black text
 * with no tick.
 */
package belsara.bvb.neonspiraleffectsphotoeditor.ADFolder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belsara.bvb.neonspiraleffectsphotoeditor.InterFaceFol.BELSARA_OnMyCommonItem;
import belsara.bvb.neonspiraleffectsphotoeditor.R;
import belsara.bvb.neonspiraleffectsphotoeditor.vcUtils.BELSARA_MyUtils;

import java.util.ArrayList;

public class BELSARA_Ad_Font extends RecyclerView.Adapter<BELSARA_Ad_Font.Holder> {

    ArrayList<String> allfont = new ArrayList<>();
    /**
     * Position of the highlighted row; -1, or any value outside 0 to size-1, leaves every row
     * unhighlighted. Nothing in this class changes it after construction.
     */
    int selected = -1;
    Context context;
    BELSARA_OnMyCommonItem onMyCommonItem;

    public BELSARA_Ad_Font(Context context, ArrayList<String> allfont, int selected, BELSARA_OnMyCommonItem onMyCommonItem) {
        this.context = context;
        this.allfont = allfont;
        this.selected = selected;
        this.onMyCommonItem = onMyCommonItem;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.belsara_ad_font, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // Entries are relative to the fonts asset folder, so an entry x.ttf is loaded from
        // fonts/x.ttf. Typeface.createFromAsset throws if that file is missing.
        String ffont = "fonts/" + allfont.get(position);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), ffont);
        holder.settext.setText(allfont.get(position));
        holder.settext.setTypeface(typeface);
        // The tick view is sized by passing 52 to BELSARA_MyUtils.setLSquare on each bind.
        BELSARA_MyUtils.setLSquare(context, holder.btntick, 52);

        // Both branches set the colour and the visibility, so a recycled holder never keeps the
        // highlight of the row it showed before.
        if (selected == position) {
            holder.settext.setTextColor(context.getResources().getColor(R.color.colorpink));
            holder.btntick.setVisibility(View.VISIBLE);
        } else {
            holder.settext.setTextColor(Color.BLACK);
            holder.btntick.setVisibility(View.GONE);
        }

        holder.laymain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typeface is built again on tap rather than reused from the bind, so the
                // callback receives a newly created Typeface object.
                String ff = "fonts/" + allfont.get(position);
                Typeface typefacee = Typeface.createFromAsset(context.getAssets(), ff);
                onMyCommonItem.OnMyClick1(position, typefacee);
            }
        });

    }

    @Override
    public int getItemCount() {
        return allfont.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout laymain;
        TextView settext;
        ImageView btntick;


        public Holder(@NonNull View itemView) {
            super(itemView);

            laymain = itemView.findViewById(R.id.laymain);
            settext = itemView.findViewById(R.id.settext);
            btntick = itemView.findViewById(R.id.btntick);
        }
    }
}
