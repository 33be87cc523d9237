/*
 * Shows the saved favourite texts as a list, newest first, and lets the user share or delete each
 * one. onCreate builds a full-screen window, opens translate.db through TranslateDbHelper and
 * reads every favourite row. setupListView then switches between the list and an empty-state text,
 * and binds a FavouriteAdapter to a reversed copy of those rows. Each row's delete button looks up
 * the row id by its text, deletes it and restarts this activity so that onCreate reads the list
 * again.
 */
package tools.techno.voicetranslator;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.h;
import com.facebook.ads.k;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Neev_FavouriteActivity extends Activity {

	/**
	 * Both favouriteList and favourites hold the entries for this screen; favourites holds the
	 * rows as returned by getFavourites.
	 */
	public ArrayList<LanguageEntry> favouriteList = new ArrayList<LanguageEntry>();
	ListView listView;
	TranslateDbHelper dbHelper;
	SQLiteDatabase openedDatabase;
	ArrayList<LanguageEntry> favourites;
	LanguageEntry item;
	ArrayList<LanguageEntry> reversedItems;
	ImageView btnBack;
	private FavouriteAdapter adapter;
	private TextView noDataText;
	

	/**
	 * Must run after favourites is loaded and listView is found. An empty result shows the no-data
	 * text and hides the list; otherwise the reverse. The adapter is attached either way, with
	 * zero rows when empty.
	 */
	private void setupListView() {
		noDataText = (TextView) findViewById(R.id.txt_nodatafound);
		if (favourites.size() == 0) {
			noDataText.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
		}

		adapter = new FavouriteAdapter(this, buildItems());
		listView.setAdapter(adapter);
	}

	// Copies the stored favourites and puts the newest first
	private ArrayList<LanguageEntry> buildItems() {
		reversedItems = new ArrayList<LanguageEntry>();
		for (int i = 0; i < favourites.size(); i++) {
			// Each entry is rebuilt from its index and label, so the adapter holds new objects
			// rather than the ones in favourites.
			item = new LanguageEntry(favourites.get(i).getIndex(), favourites
					.get(i).getLabel());
			reversedItems.add(item);
		}

		// With rows read in the order A, B, C, the adapter receives C, B, A.
		Collections.reverse(reversedItems);
		return reversedItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView. The fullscreen flag hides the
		// status bar for this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.neev_activity_new_favourite);
		loadInterstitialAd();
		listView = (ListView) findViewById(R.id.lvFav);
		btnBack = (ImageView) findViewById(R.id.btnBack);

		dbHelper = new TranslateDbHelper(Neev_FavouriteActivity.this);
		// openDatabase copies translate.db from the app's assets when the file is missing, so it
		// has to run before getFavourites reads.
		openedDatabase = dbHelper.openDatabase();
		// getFavourites also sets the helper's static database field, which findFavouriteId later
		// queries when a delete button is pressed.
		favourites = dbHelper.getFavourites();

		setupListView();

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** Closes the handle that openDatabase returned and the helper's own database. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		openedDatabase.close();
		dbHelper.close();
	}

	/**
	 * Positions index straight into items. getItem and getItemId both return the position number
	 * itself, not an entry.
	 */
	public class FavouriteAdapter extends BaseAdapter {

		Activity activity;
		public List<LanguageEntry> items;
		LayoutInflater inflater = null;

		public FavouriteAdapter(Activity activity,
				ArrayList<LanguageEntry> items) {
			super();

			this.activity = activity;
			this.items = items;
			inflater = this.activity.getLayoutInflater();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Reuses a recycled row when convertView is given and reads its ViewHolder from the
			// tag. Otherwise it inflates neev_listhistory and caches the child views in a new
			// holder.
			ViewHolder holder;
			View view = convertView;

			if (null == view) {
				holder = new ViewHolder();
				view = inflater.inflate(R.layout.neev_listhistory, parent,
						false);

				holder.rowLayout = (RelativeLayout) view.findViewById(R.id.rl);
				holder.itemText = (TextView) view.findViewById(R.id.txtitem);

				holder.shareButton = (ImageView) view
						.findViewById(R.id.imgShare);
				holder.deleteButton = (ImageView) view
						.findViewById(R.id.imgDelete);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			// currentItem is a field shared by every bind and is overwritten each time, so it is
			// only meaningful within this call.
			currentItem = items.get(position);

			holder.itemText.setTag(position);

			holder.itemText.setText(currentItem.getLabel());
			holder.itemText.setTextColor(Color.parseColor("#000000"));

			// Listeners are replaced on every bind, so a recycled row's buttons always act on the
			// position bound last.
			holder.shareButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent mShareIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					mShareIntent.setType("text/plain");
					// The label is read from items at click time, using the captured position.
					String title = items.get(position).getLabel();
					mShareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Subject Here");
					mShareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							title);
					startActivity(Intent.createChooser(mShareIntent, "Share via"));

				}
			});

			holder.deleteButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The id is found by label, so if several favourites share the same text, the
					// first matching row is deleted.
					String id = dbHelper.findFavouriteId(items.get(position)
							.getLabel());
					dbHelper.deleteFavourite(id);
					// Restart the screen so the list is reloaded
					startActivity(new Intent(Neev_FavouriteActivity.this,
							Neev_FavouriteActivity.class));
					finish();

				}
			});
			return view;
		}

		private LanguageEntry currentItem;

		public class ViewHolder {

			RelativeLayout rowLayout;
			TextView itemText;
			ImageView shareButton;
			ImageView deleteButton;

		}

	}
	
	/**
	 * Assigned in loadInterstitialAd and read back inside its own listener.
	 */
	private h interstitialAd;
	/**
	 * Builds an h from the fb_inter string resource and registers a k listener whose only
	 * non-empty callback is the one-argument a. It then calls a() on the new instance.
	 */
	private void loadInterstitialAd(){
		
		interstitialAd = new h(this,getString(R.string.fb_inter));
		interstitialAd.a(new k() {
			
			@Override
			public void e(com.facebook.ads.a_2 ad) {
				
				
			}
			
			@Override
			public void d(com.facebook.ads.a_2 arg0) {
				
				
			}
			
			@Override
			public void c(com.facebook.ads.a_2 arg0) {
				
				
			}
			
			@Override
			public void b(com.facebook.ads.a_2 arg0) {
				
				
			}
			
			@Override
			public void a(com.facebook.ads.a_2 ad) {
				
				// c() runs only when the field is set and b() returns true; otherwise the callback
				// does nothing.
				if (interstitialAd != null) {
		            if(!interstitialAd.b()){
		                return;
		            }
		            interstitialAd.c();
		            
		        }
			}
			
			@Override
			public void a(com.facebook.ads.a_2 arg0, com.facebook.ads.c arg1) {
				
				
			}
		});
		
		interstitialAd.a();
		
		
	}

}
