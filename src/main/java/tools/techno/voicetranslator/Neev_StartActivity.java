/*
 * Start screen with three image buttons, each opening one screen: the translator, the history list
 * or the favourites list. onCreate sets the layout, passes the native_ad_container layout to the
 * inherited showNativeAd, and then calls loadInterstitialAd before wiring the buttons.
 */
package tools.techno.voicetranslator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.h;
import com.facebook.ads.k;

import tools.techno.voicetranslator.adsplashexit.activity.AdBaseActivity;

public class Neev_StartActivity extends AdBaseActivity {

	ImageView btnTranslation,btnHistory,btnFavourite;
	private h interstitialAd;
	
	/**
	 * Same pattern as the list screens: an h built from the fb_inter resource, a k listener whose
	 * one-argument a calls c() only when b() returns true, then a() on the instance.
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neev_activity_start);
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
		// showNativeAd is inherited from AdBaseActivity and receives the container found in this
		// layout.
		showNativeAd(adContainer);
		
		loadInterstitialAd();

		btnTranslation = (ImageView)findViewById(R.id.btnTranslation);
		btnHistory = (ImageView)findViewById(R.id.btnHistory);
		btnFavourite = (ImageView)findViewById(R.id.btnFavourite);

		// None of the buttons call finish, so pressing back from any opened screen returns here.
		btnTranslation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Neev_StartActivity.this,Neev_ActivityTranslator.class));
			}
		});

		btnHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(Neev_StartActivity.this,Neev_HistoryActivity.class));
			}
		});

		btnFavourite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				startActivity(new Intent(Neev_StartActivity.this,Neev_FavouriteActivity.class));
			}
		});
	}
}
