/*
 * Feeds a list of Product objects to a ListView, one row per product. getView reuses a recycled
 * row when the list offers one, reading its widgets from the ViewHolder kept in the row's tag. It
 * then writes the product's name, prices, monthly amount and stock into the text views, and starts
 * two image loads through the ImageLoader taken at construction.
 */
package com.talrerix.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.talrerix.android.model.Product;
import com.talrerix.android.qufenqi.R;
import com.talrerix.android.utils.VolleyManager;
import com.talrerix.android.view.MyImageView;

import java.util.List;

public class ProductListAdapter extends BaseAdapter{
	
	/**
	 * Held by reference and not copied, so changes to this list show once notifyDataSetChanged is
	 * called.
	 */
	private List<Product> products;
	private Context context;
	private ImageLoader imageLoader = null;
	

	public ProductListAdapter(Context context, List<Product> products) {
		super();
		this.context = context;
		this.products = products;
		// Fetched once and reused for every row's icon and site logo loads.
		imageLoader = VolleyManager.getInstance(context).getImageLoader();
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids move when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {  
		ViewHolder holder;
		// Only a new row is inflated and searched with findViewById; a recycled row already
		// carries its holder in its tag.
		if(v == null){  
            holder = new ViewHolder();  
            v = LayoutInflater.from(context).inflate(R.layout.home_item_adapter, null);
            holder.icon = (MyImageView) v.findViewById(R.id.home_item_icon);
            holder.title = (TextView)v.findViewById(R.id.home_item_title);
            holder.discountPrice = (TextView)v.findViewById(R.id.home_sdiscount_price);
            holder.originalPrice = (TextView)v.findViewById(R.id.home_soriginal_price);
            holder.discountLogo = (TextView)v.findViewById(R.id.home_discount_logo);
            holder.stockCount = (TextView)v.findViewById(R.id.home_stock_count);
            holder.siteLogo = (MyImageView) v.findViewById(R.id.from_site);
            
            v.setTag(holder);
        }else{  
        	holder = (ViewHolder)v.getTag();  
        }
		
        holder.title.setText(products.get(position).getProductName());
        // Prices are strings from the model and are shown as given, with no number formatting;
        // only the original price and the monthly amount get the currency sign prefix.
        holder.discountPrice.setText(products.get(position).getSalePrice());
        holder.originalPrice.setText("￥" +products.get(position).getPrice());
        // 原价加删除线
        holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.discountLogo.setText("￥"+products.get(position).getMonthly());
        // Stock is placed between a fixed prefix and suffix.
        holder.stockCount.setText("库存"+products.get(position).getStock()+"件");
       
        // The same drawable is used while loading and on error. Because rows are recycled, each
        // bind cancels the requests of the product the row showed before and starts new ones for
        // this row's own images, so a late answer cannot paint the previous product.
        if(holder.iconRequest != null) holder.iconRequest.cancelRequest();
        if(holder.siteLogoRequest != null) holder.siteLogoRequest.cancelRequest();
        ImageLoader.ImageListener iconListener = ImageLoader.getImageListener(holder.icon,R.drawable.productcontent_default,R.drawable.productcontent_default);
        holder.iconRequest = imageLoader.get(products.get(position).getProductImage(),iconListener);
        //网址
        ImageLoader.ImageListener siteLogoListener = ImageLoader.getImageListener(holder.siteLogo,R.drawable.goods_logo,R.drawable.goods_logo);
        System.out.println("----"+products.get(position).getWebSiteLogo());
        holder.siteLogoRequest = imageLoader.get(products.get(position).getWebSiteLogo(),siteLogoListener);
		return v;
	}
	
	
}
