/*
 * Binds a list of AppItem entries to rows of ad_list_appstore_exit for the exit screen's grid.
 * inflateHolder creates each ExitAppViewHolder, whose card and download button both open the
 * item's link with ACTION_VIEW, and bindApp fills in the name and icon. a() reports the list size,
 * and the two other overrides hand off to inflateHolder and bindApp.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.c_2;
import com.b.a.g.e;

import java.util.ArrayList;

import tools.techno.voicetranslator.R;
import tools.techno.voicetranslator.adsplashexit.model.AppItem;

public class ExitAppAdapter extends RecyclerView.a_2 {
    /**
     * The constructor replaces this list with its argument, so the adapter holds the caller's list
     * and not a copy.
     */
    ArrayList<AppItem> apps = new ArrayList<>();
    Context context;
    LayoutInflater inflater;
    /**
     * Holds only the most recently inflated row.
     */
    View rowView;

    class ExitAppViewHolder extends RecyclerView.x {
        Button downloadButton;
        ImageView logoImage;
        TextView nameText;
        RelativeLayout cardLayout;

        public ExitAppViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.txtName);
            // Selected state lets a marquee ellipsize, if the row layout sets one, scroll the
            // name.
            this.nameText.setSelected(true);
            this.downloadButton = (Button) itemView.findViewById(R.id.btn_download);
            this.logoImage = (ImageView) itemView.findViewById(R.id.imgLogo);
            this.cardLayout = (RelativeLayout) itemView.findViewById(R.id.cvApp);
            // Both listeners take the list index from the holder's e() when clicked, not from a
            // position saved at bind time. If no activity handles the link, they show a long
            // toast.
            this.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ExitAppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ExitAppAdapter.this.apps.get(ExitAppViewHolder.this.e()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ExitAppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
            this.downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ExitAppAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ExitAppAdapter.this.apps.get(ExitAppViewHolder.this.e()).getLink())));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(ExitAppAdapter.this.context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    public ExitAppAdapter(Context context, ArrayList<AppItem> apps) {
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
    @TargetApi(16)
    public void a(RecyclerView.x holder, int position) {
        bindApp((ExitAppViewHolder) holder, position);
    }

    /**
     * Sets the name, then passes the item's icon URL, with R.mipmap.ic_launcher, through the c_2
     * call chain into logoImage.
     */
    @TargetApi(16)
    public void bindApp(ExitAppViewHolder holder, int position) {
        holder.nameText.setText(this.apps.get(position).getName());
        c_2.b(this.context).f().a(this.apps.get(position).getIconUrl()).a(new e().e().a(R.mipmap.ic_launcher)).a(holder.logoImage);
    }

    /**
     * Inflates with attachToRoot false. The parent supplies layout params, and RecyclerView
     * attaches the row itself.
     */
    public ExitAppViewHolder inflateHolder(ViewGroup parent, int viewType) {
        this.rowView = this.inflater.inflate(R.layout.ad_list_appstore_exit, parent, false);
        return new ExitAppViewHolder(this.rowView);
    }
}
