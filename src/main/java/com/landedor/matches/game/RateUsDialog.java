package com.landedor.matches.game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landedor.matches.R;
import com.landedor.matches.dao.Dao;

import java.util.ArrayList;

/**
 * Asks for a rating; the item order in createItems has to match the positions handled in onClick.
 */
public class RateUsDialog extends ListViewDialog {

	Context context = null;

	public RateUsDialog(Context context) {
		super(context, context.getString(R.string.rateUsDialogMessage));
		this.context = context;
		init(context);
	}

	@Override
	public void createItems() {
		items = new ArrayList<ItemData>();
		items.add(new ItemData(context.getString(R.string.rateNow), "", R.drawable.iconok));
		items.add(new ItemData(context.getString(R.string.rateLater), "", -1));
		items.add(new ItemData(context.getString(R.string.rateNever), "", R.drawable.iconno));
	}

	@Override
	public void onClick(View v) {
		// The tag holds the clicked item's position: 0 rates, 1 asks again later, 2 never asks again.
		int position = ((Integer) v.getTag()).intValue();
		// Position 1, "later", only closes the dialog and stores nothing, so the question can come
		// again.
		switch (position) {
		case 0:
			// Opens the store page of this app's own package name.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
			break;
		case 2:
			new Dao(context).setBoolValue("IS_NEVER_ASK_RATE", true);
			break;
		}
		// The dialog closes whatever item was chosen.
		dialog.cancel();
	}

}
