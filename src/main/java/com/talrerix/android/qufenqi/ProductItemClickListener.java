/*
 * Item-click handler for the product list. It opens ProductContent for a Product row, passing that
 * row's sale product SN as detailId.
 */
package com.talrerix.android.qufenqi;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talrerix.android.model.Product;

/**
 * Opens the product page for the tapped row. The two list headers hold no product and open
 * nothing.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	ProductItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Through the header-wrapping adapter, header positions yield their header data rather
		// than a Product. The instanceof test therefore skips them, and it also skips null.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Product) {
			Intent intent = new Intent(activity, ProductContent.class);
			intent.putExtra("detailId", ((Product) item).getSaleProductSn());
			activity.startActivity(intent);
		}
	}
}
