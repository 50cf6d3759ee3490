/*
 * Loads one product from GetProductDetail and shows it. loadProduct queues the request on the
 * shared Volley queue, with ProductResponseCallback for the answer and this activity as its
 * ErrorCallback. setupPager and bindProduct each take the answer's text: the first builds the
 * image pager, the second fills the text fields and keeps the product for the popup. A failed
 * request and a failed parse both end in onError, which shows the retry control. Retry calls
 * loadProduct again, which hides that control first.
 */
package com.talrerix.android.qufenqi;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talrerix.android.adapter.ProductCotnentViewPagerAdapter;
import com.talrerix.android.model.ContentImage;
import com.talrerix.android.model.ProductDetail;
import com.talrerix.android.utils.ErrorCallback;
import com.talrerix.android.utils.StringRequestUtil;
import com.talrerix.android.utils.VolleyManager;
import com.talrerix.android.view.ProductWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Product page for the product named by the detailId extra: its images in a pager, its fields
 * below, and a buy control that opens the instalment popup. A failed load shows the retry
 * control. The jpush extra marks a page opened from a push.
 */
public class ProductContent extends Activity implements ErrorCallback {

	/**
	 * True when the jpush extra was set, false when it is absent. Unlike the other fields it is
	 * package-visible.
	 */
	boolean fromPush;
	private String detailId;
	private ViewPager imagePager;
	private TextView nameText, priceText, monthlyText, stockText;
	private View retryButton;
	/**
	 * Null until bindProduct has read every field. showOrderPopup does nothing while it is null.
	 */
	private ProductDetail product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_content);
		// If the extra is missing, this is null and the query is built with the text null.
		detailId = getIntent().getStringExtra("detailId");
		fromPush = getIntent().getBooleanExtra("jpush", false);

		imagePager = (ViewPager) findViewById(R.id.product_pager);
		nameText = (TextView) findViewById(R.id.product_name);
		priceText = (TextView) findViewById(R.id.product_price);
		monthlyText = (TextView) findViewById(R.id.product_monthly);
		stockText = (TextView) findViewById(R.id.product_stock);
		retryButton = findViewById(R.id.product_retry);

		findViewById(R.id.product_back).setOnClickListener(new ProductBackClickListener(this));
		findViewById(R.id.product_buy).setOnClickListener(new ProductBuyClickListener(this));
		retryButton.setOnClickListener(new ProductRetryClickListener(this));
		// The request starts only after every view and listener is set, because its callbacks
		// write to those views.
		loadProduct();
	}

	final void loadProduct() {
		// Hidden first, so a retry that fails again shows it anew through onError. Each call
		// queues a new request, and earlier ones are not cancelled here.
		retryButton.setVisibility(View.GONE);
		StringRequestUtil.enqueueStringRequest(this,
				"http://shop-api.example/appservice/QFQProduct.asmx/GetProductDetail?QFQSaleProductSN="
						+ detailId, new ProductResponseCallback(this), this,
				VolleyManager.getInstance(this).getRequestQueue());
	}

	// 商品图片
	final void setupPager(String data) {
		// The two lists are built in step, so view i shows images[i]. Both go to the pager adapter
		// together.
		List<NetworkImageView> imageViews = new ArrayList<NetworkImageView>();
		List<ContentImage> images = new ArrayList<ContentImage>();
		try {
			// info.ImageList is an array of objects, and only their ImageUrl field is read.
			JSONArray list = new JSONObject(data).getJSONObject("info").getJSONArray("ImageList");
			for (int i = 0; i < list.length(); i++) {
				ContentImage image = new ContentImage();
				image.setUrl(list.getJSONObject(i).getString("ImageUrl"));
				images.add(image);
				// Each view shows the placeholder until Volley's image loader fills it from the
				// URL.
				NetworkImageView imageView = new NetworkImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setDefaultImageResId(R.drawable.productcontent_default);
				imageView.setImageUrl(image.getUrl(), VolleyManager.getInstance(this).getImageLoader());
				imageViews.add(imageView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A parse failure keeps the images read so far, and the adapter is still set, so the pager
		// may end up with fewer pages or none.
		imagePager.setAdapter(new ProductCotnentViewPagerAdapter(imageViews, images));
	}

	/*
	 * 解析 GetProductDetail
	 */
	final void bindProduct(String data) {
		try {
			// Every field is read with getString, which throws on a missing key, so one absent
			// field fails the whole parse.
			JSONObject info = new JSONObject(data).getJSONObject("info");
			ProductDetail p = new ProductDetail();
			p.setProductSn(info.getString("QFQSaleProductSN"));
			p.setName(info.getString("QFQSaleProductName"));
			p.setProductImage(info.getString("ProductImage"));
			p.setSalePrice(info.getString("SalePrice"));
			p.setMonthly(info.getString("Monthly"));
			p.setStock(info.getString("Stock"));
			p.setMaxPeriod(info.getString("MaxPeriod"));
			p.setMaxDownPayment(info.getString("MaxDownPayment"));
			p.setGoodsId(info.getString("GoodsId"));
			// product is set only after every field has been read, so a partial parse never
			// reaches the popup.
			product = p;
			nameText.setText(p.getName());
			priceText.setText("￥" + p.getSalePrice());
			// With Monthly 239.80 and MaxPeriod 12 this reads 月供 ￥239.80 × 12期.
			monthlyText.setText("月供 ￥" + p.getMonthly() + " × " + p.getMaxPeriod() + "期");
			stockText.setText("库存" + p.getStock() + "件");
		} catch (Exception e) {
			e.printStackTrace();
			// A malformed answer is handled like a failed request and shows retry.
			onError(e.getMessage());
		}
	}

	final void showOrderPopup() {
		// Until bindProduct succeeds, the buy click is silently ignored.
		if (product != null) {
			new ProductWindow(this, product).showAtLocation(getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * The product could not be loaded: the retry control shows.
	 */
	@Override
	public void onError(String error) {
		// Only the retry control changes, and any fields already filled stay as they were.
		retryButton.setVisibility(View.VISIBLE);
	}
}
