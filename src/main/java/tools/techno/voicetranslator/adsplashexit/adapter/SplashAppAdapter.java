/*
 * Binds AppItem entries to rows of ad_list_appstore_second_splash, with a LinearLayout card in
 * place of the RelativeLayout the exit adapter uses. Each SplashAppViewHolder sends clicks on the
 * card and on the download button to the item's link through ACTION_VIEW. bindApp sets the name,
 * clips the logo to its outline and loads the icon. a() returns the list size, and the other two
 * overrides hand off to inflateHolder and bindApp.
 */
package tools.techno.voicetranslator.adsplashexit.adapter;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.c_2;
import com.b.a.g.e;

import java.util.ArrayList;

import tools.techno.voicetranslator.R;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;

public class SplashAppAdapter extends RecyclerView.a_2 {
    /**
     * The constructor overwrites this with the caller's list, which the adapter then reads
     * directly.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Holds only the latest row produced by inflateHolder.
     */
    View rowView;

    class SplashAppViewHolder extends RecyclerView.x {
        Button downloadButton;
        ImageView logoImage;
        TextView nameText;
        LinearLayout cardLayout;

        public SplashAppViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txtName);
            // Selected state is what lets a marquee-ellipsized name scroll, if the row layout asks
            // for marquee.
            this.nameText.setSelected(true);
            this.logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            this.cardLayout = (LinearLayout) itemView.findViewById(R.id.cvApp);
            this.downloadButton = (Button) itemView.findViewById(R.id.btn_download);
            // Both listeners resolve the item through the holder's e() at click time. A device
            // with no matching activity gets a long toast.
            this.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SplashAppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashAppAdapter.this.apps.get(SplashAppViewHolder.this.e()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(SplashAppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SplashAppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashAppAdapter.this.apps.get(SplashAppViewHolder.this.e()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(SplashAppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public SplashAppAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int a() {
        return this.apps.size();
    }

    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @TargetApi(21)
    public void a(RecyclerView.x holder, int position) {
        bindApp((SplashAppViewHolder) holder, position);
    }

    @TargetApi(21)
    public void bindApp(SplashAppViewHolder holder, int position) {
        holder.nameText.setText(this.apps.get(position).getName());
        holder.logoImage.setClipToOutline(true);
        c_2.b(this.context).f().a(this.apps.get(position).getIconUrl()).a(new e().e().a(R.mipmap.ic_launcher)).a(holder.logoImage);
    }

    /**
     * Inflated with attachToRoot false, so the row gets the parent's layout params and
     * RecyclerView adds it itself.
     */
    public SplashAppViewHolder inflateHolder(ViewGroup parent, int viewType) {
        this.rowView = this.inflater.inflate(R.layout.ad_list_appstore_second_splash, parent, false);
        return new SplashAppViewHolder(this.rowView);
    }
}
