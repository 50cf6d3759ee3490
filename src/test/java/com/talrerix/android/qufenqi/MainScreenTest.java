package com.talrerix.android.qufenqi;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.talrerix.android.model.Product;

import org.junit.Test;

public class MainScreenTest extends ShopTestBase {

	@Test
	public void showsPageOneOfTheCatalogue() throws Exception {
		MainActivity activity = startMain();
		assertEquals(View.GONE, activity.errorView.getVisibility());
		assertEquals(4, activity.productAdapter.getCount());
		Product first = (Product) activity.productAdapter.getItem(0);
		assertEquals("智能手机 X1", first.getProductName());
		assertEquals("P1004", ((Product) activity.productAdapter.getItem(3)).getSaleProductSn());
	}
}
