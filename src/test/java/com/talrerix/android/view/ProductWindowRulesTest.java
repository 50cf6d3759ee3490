/*
 * Checks ProductWindow's cap on the number of periods and its instalment arithmetic, for a product
 * with at most 12 periods, stock 3 and price 1200.
 */
package com.talrerix.android.view;

import static org.junit.Assert.assertEquals;

import com.talrerix.android.model.ProductDetail;
import com.talrerix.android.qufenqi.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ProductWindowRulesTest extends ShopTestBase {

	@Test
	public void maxPeriodsFollowTheAmountLeftAndInstalmentsTheAnnuity() {
		ProductDetail product = new ProductDetail();
		product.setMaxPeriod("12");
		product.setStock("3");
		product.setSalePrice("1200");
		ProductWindow window = new ProductWindow(RuntimeEnvironment.getApplication(), product);
		// Each pair is an amount left and the cap expected for it. The call gets left + 300 and
		// 300, so the difference is the amount left: 0–99 gives 1, 100–499 gives 5, 500–998 gives
		// 9, 999–1498 gives 12, 1499–1998 gives 15, 1999 up to 99999999 gives 24, and 100000000
		// falls back to 1.
		int[][] leftAndPeriods = {{0, 1}, {99, 1}, {100, 5}, {499, 5}, {500, 9}, {998, 9}, {999, 12},
				{1498, 12}, {1499, 15}, {1998, 15}, {1999, 24}, {99999999, 24}, {100000000, 1}};
		for (int[] pair : leftAndPeriods) {
			assertEquals("left " + pair[0], pair[1], window.getMaxPeriods(pair[0] + 300, 300));
		}
		// At 12 a year, r = 0.01 a month: 1200 × 0.01 × 1.01^12 / (1.01^12 − 1) = 13.522 / 0.1268
		// ≈ 106.62. At rate 0 the amount is simply split, 1200 / 12 = 100.
		assertEquals(106.62, window.calcInstallment(1200, 12, 12), 0);
		// interest-free
		assertEquals(100, window.calcInstallment(1200, 0, 12), 0);
	}
}
