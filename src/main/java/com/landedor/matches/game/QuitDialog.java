/*
 * Exit confirmation dialog with three list items: the first finishes the activity, the second
 * cancels the dialog, and the third records an analytics event, opens a link taken from resources
 * and then cancels. The clicked row's index comes from the view's tag and must match the order in
 * createItems.
 */
package com.landedor.matches.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class QuitDialog extends ListViewDialog{
	
	/**
	 * Must be an Activity, since the first item casts it to one to finish it.
	 */
	Context context = null;
	

	public QuitDialog(Context context) {
		super(context, context.getString(R.string.exitDialogMessage));
		this.context = context;
		init(context);
	}

	@Override
	public void createItems() {
        
        items = new ArrayList<ItemData>();
        items.add(new ItemData(context.getString(R.string.yes) , "", R.drawable.iconok));
        items.add(new ItemData(context.getString(R.string.no), "", R.drawable.iconno));  
        items.add(new ItemData(context.getString(R.string.g0_promogame), "", R.drawable.numbers));  
	    
	}

	@Override
	public void onClick(View v) {
		
		// The tag must be an Integer index in the order items are added in createItems.
		int position = ((Integer)v.getTag()).intValue();
		switch (position) {
		case 0:
			((Activity)context).finish();
			break;
		case 1:
			dialog.cancel();
			break;
		case 2:	
			goToPromoGame();
			dialog.cancel();
			break;

		}
		
				
	}
	
	void goToPromoGame(){
		GoogleAnalyticsTracker tracker = GameActivity.get().getTracker();
		tracker.trackEvent("promotion", "onExitDialog", "onExitDialog", 0);
		// dispatch sends the queued event right away, before the link's activity starts.
		tracker.dispatch();
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.g0_promolink)));
		context.startActivity(i);	
	}

}
