/*
 * Runs the home screen: it builds the layout in code, requests a paged product list and a set of
 * banners, and keeps a countdown to 10:00 the next day. onCreate calls initViews, which wires
 * views and listeners and sends the first requests. parseProducts and parseHomeImages turn
 * response text into the shared list fields. refreshMode picks what loadProducts asks for, and
 * currentPage with totalPages decides when paging stops; computeCountdown sets the countdown
 * fields and tickCountdown lowers them one second at a time.
 */
package com.talrerix.android.qufenqi;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.NetworkImageView;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.talrerix.android.adapter.ProductListAdapter;
import com.talrerix.android.model.HomeBanner;
import com.talrerix.android.model.Product;
import com.talrerix.android.utils.SignatureChecker;
import com.talrerix.android.utils.StringRequestUtil;
import com.talrerix.android.utils.VolleyManager;
import com.talrerix.android.view.MyViewPager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	/**
	 * Static so code without a reference to this activity can read it; onResume sets it and
	 * onPause clears it.
	 */
	public static boolean isForeground = false;
	private View mainView;
	private RelativeLayout rootLayout;
	private FrameLayout contentFrame;
	private View headerView;
	private View centerView;
	ListView listView;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * 0 is a first load that shows the loading overlay, 1 reloads page 1 without it, and 2 asks
	 * for the next page; loadProducts reads it.
	 */
	int refreshMode = 0;
	/**
	 * Page count from the last parsed product response; it is 0 until then, so a next-page request
	 * before any parse sends nothing.
	 */
	private int totalPages = 0;
	/**
	 * Replaced by a new list on each parseProducts call, so it holds only the last parsed page.
	 */
	List<Product> products;

	/**
	 * Starts at 0, so the first back press always shows the exit toast.
	 */
	private long lastBackPressTime;
	PullToRefreshListView refreshListView;
	MyViewPager bannerPager;
	List<NetworkImageView> homeImageViews;
	List<HomeBanner> homeImages;

	private NetworkImageView bannerImage;
	private LinearLayout countdownLayout;
	private ViewGroup indicatorGroup;
	int bannerIndex = 0;
	ImageView[] indicators = null;
	Handler mainHandler = new TimeUpdateHandler(this);

	TextView hoursText, minutesText, secondsText;
	private long days;
	long hours, minutes, seconds;
	BannerPagerAdapter bannerAdapter;

	// 错误提示UI
	View errorView;
	LinearLayout errorLayout;
	ProgressBar loadingBar;

	private ImageView newOnRoadIcon;
	private ImageView reloadIcon;

	/**
	 * Zero gives an empty label rather than the epoch; any other value is formatted with the
	 * month-day hour:minute pattern.
	 */
	private String formatTime(long time) {
		if (0 == time) {
			return "";
		}
		return dateFormat.format(new Date(time));
	}

	ProductListAdapter productAdapter;

	// 首页Banner
	final List<HomeBanner> parseHomeImages(String data) {
		// Expects info.HomeImage to be an array whose entries carry LinkUrl, ImageSN and UrlType.
		// Both lists are replaced before parsing, so after a failure they never hold the previous
		// banners.
		homeImages = new ArrayList<HomeBanner>();
		homeImageViews = new ArrayList<NetworkImageView>();
		try {
			JSONObject root = new JSONObject(data);
			JSONArray info = root.getJSONObject("info").getJSONArray("HomeImage");
			for (int i = 0; i < info.length(); i++) {
				// 这里是每个元素的值
				JSONObject obj = info.getJSONObject(i);
				HomeBanner h = new HomeBanner();
				h.setLinkUrl(obj.getString("LinkUrl"));
				h.setImageSn(obj.getString("ImageSN"));
				h.setUrlType(obj.getInt("UrlType"));
				homeImages.add(h);
			}

			// Banner图片
			for (int j = 0; j < homeImages.size(); j++) {
				// bannerImage is overwritten for each banner; every new view stretches to fill,
				// shows the default drawable and loads its ImageSN address through the
				// VolleyManager image loader.
				bannerImage = new NetworkImageView(this);
				bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
				bannerImage.setDefaultImageResId(R.drawable.productcontent_default);
				bannerImage.setImageUrl(homeImages.get(j).getImageSn(), VolleyManager
						.getInstance(this).getImageLoader());
				homeImageViews.add(bannerImage);
			}

			// 指示器图标
			indicatorGroup.removeAllViews();
			// One dot per banner; dot 0 uses common_greenicon and the others common_grayicon.
			indicators = new ImageView[homeImages.size()];
			for (int i = 0; i < indicators.length; i++) {
				indicators[i] = new ImageView(MainActivity.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						15, 15);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.setMargins(6, 0, 6, 0);
				indicators[i].setLayoutParams(params);
				indicators[i].setPadding(20, 0, 20, 0);
				if (i == 0) {
					indicators[i].setBackgroundResource(R.drawable.common_greenicon);
				} else {
					indicators[i].setBackgroundResource(R.drawable.common_grayicon);
				}
				indicatorGroup.addView(indicators[i]);
			}

			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();

		} catch (Exception e) {
			// After a failure the lists may be only partly filled, and the indicator rebuild and
			// the calls that end the refresh and the load-more are skipped.
			e.printStackTrace();
		}
		return homeImages;
	}

	/**
	 * Builds the view tree in code and must run before any load, since loadProducts and the
	 * parsers use errorView, loadingBar, errorLayout, refreshListView and indicatorGroup, all
	 * assigned here.
	 */
	final void initViews() {
		rootLayout = new RelativeLayout(this);
		contentFrame = new FrameLayout(this);

		// header view not in list
		mainView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
		// RelativeLayout.BELOW finds its anchor by id, so without this id contentFrame would not
		// sit under the header.
		mainView.setId(1001);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rootLayout.addView(mainView, headerParams);

		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.BELOW, mainView.getId());
		rootLayout.addView(contentFrame, contentParams);

		errorView = LayoutInflater.from(this).inflate(R.layout.error_loading,
				null);
		refreshListView = new PullToRefreshListView(this);
		refreshListView.setBackgroundColor(getResources().getColor(R.color.white));
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		contentFrame.addView(refreshListView);
		// Added after the list, so the FrameLayout draws errorView over it; loadProducts toggles
		// its parts.
		contentFrame.addView(errorView);

		this.setContentView(rootLayout);

		loadingBar = (ProgressBar) errorView.findViewById(R.id.loading_bar);
		errorLayout = (LinearLayout) errorView.findViewById(R.id.ll_error);

		reloadIcon = (ImageView) errorView.findViewById(R.id.rload_iv);
		newOnRoadIcon = (ImageView) mainView.findViewById(R.id.new_onroad_iv);
		listView = refreshListView.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);// 防止闪烁
		listView.setSelector(R.color.white);
		listView.setDividerHeight(0);
		headerView = LayoutInflater.from(this).inflate(R.layout.view_top, null);
		centerView = LayoutInflater.from(this).inflate(R.layout.view_center,null);

		// 倒计时控件
		countdownLayout = (LinearLayout) centerView.findViewById(R.id.daojishi_rl);
		hoursText = (TextView) centerView.findViewById(R.id.hours_tv);
		minutesText = (TextView) centerView.findViewById(R.id.minutes_tv);
		secondsText = (TextView) centerView.findViewById(R.id.seconds_tv);

		listView.addHeaderView(headerView);
		// centerView is added as not selectable; both headers come before the product rows, so the
		// positions the item click listener gets are offset by the header count.
		listView.addHeaderView(centerView, null, false);
		bannerPager = (MyViewPager) headerView.findViewById(R.id.mviewpager);
		indicatorGroup = (ViewGroup) headerView.findViewById(R.id.viewGroup);

		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		bannerPager.setCurrentItem(5000);
		bannerPager.setOnTouchListener(touchListener);
		timerThread = new Thread(timerTask);// 定义计时器
		timerThread.start();
		// refreshMode is still 0 here, so the first product load shows the loading overlay; the
		// banner request follows, and both answers arrive later through callbacks.
		loadProducts();
		loadHomeImages();

		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
		listView.setOnItemClickListener(new ProductItemClickListener(this));
		updateRefreshTime();

		newOnRoadIcon.setOnClickListener(new OpenNewOnLoadClickListener(this));

		reloadIcon.setOnClickListener(new RetryNetworkClickListener(this));

		// 重新加载数据
		errorLayout.setOnClickListener(new RefreshClickListener(this));
	}

	// 轮播图片的点击事件
	View.OnTouchListener touchListener = new TouchScrollListener(this);

	private Thread timerThread;
	Runnable timerTask = new PageTickRunnable(this);
	private int currentPage;
	Handler timerHandler = new AutoScrollHandler(this);
	
	
	final void loadHomeImages() {
		StringRequestUtil.enqueueStringRequest(this,
				"http://shop-api.example/appservice/QFQProduct.asmx/GetHomeImage",
				new BannerLoadCallback(this), new NoOpErrorCallback((MyApplication) getApplication()),
				VolleyManager
						.getInstance(this).getRequestQueue());
	}
	
	
	/**
	 * Chooses the request from refreshMode, then tells the list through setHasMoreData(started)
	 * whether more can follow, and refreshes the time label.
	 */
	final void loadProducts() {
		boolean started = false;
		// Modes 0 and 1 both restart at page 1; only mode 0 shows the loading bar and hides the
		// error panel.
		if (refreshMode == 1 || refreshMode == 0) {
			if (refreshMode == 0) {
				errorView.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(View.GONE);
			}
			currentPage = 1;
			StringRequestUtil.enqueueStringRequest(
					this,
					"http://shop-api.example/appservice/QFQProduct.asmx/GetProduct?index="
							+ currentPage, new ListAdapterCallback(this),
							new ListFailureCallback(this),
					VolleyManager.getInstance(this).getRequestQueue());
			started = true;
		} else if (refreshMode == 2) {
			// The page advances before the bound check. Example: with totalPages 3 and currentPage
			// 3 this makes 4, sends nothing and leaves started false, so the list is told there is
			// no more data.
			currentPage = currentPage + 1;
			if (currentPage <= totalPages) {
				StringRequestUtil.enqueueStringRequest(
						this,
						"http://shop-api.example/appservice/QFQProduct.asmx/GetProduct?index="
								+ currentPage,
						new ProductListCallback(this), new RefreshEndCallback(this),
						VolleyManager
								.getInstance(this)
								.getRequestQueue());

				started = true;
			}
		} else {
			// Any other mode sends no request but still reports more data.
			started = true;
		}
		refreshListView.setHasMoreData(started);
		updateRefreshTime();
	}

	private void updateRefreshTime() {
		String time = formatTime(System.currentTimeMillis());
		refreshListView.setLastUpdatedLabel(time);
	}

	/*
	 * 解析 GetProduct?index=1
	 */
	final List<Product> parseProducts(String data) {
		// Reads info.totalPage, then turns each ProductList entry into a Product. A missing key
		// throws, ends both refresh indicators and returns the products read so far; text that is
		// not JSON leaves the list empty.
		try {
			products = new ArrayList<Product>();
			JSONObject root = new JSONObject(data);
			JSONObject info = root.getJSONObject("info");
			totalPages = info.getInt("totalPage");

			JSONArray productList = info.getJSONArray("ProductList");
			for (int i = 0; i < productList.length(); i++) {
				// 这里是每个元素的值
				JSONObject obj = productList.getJSONObject(i);
				Product p = new Product();
				p.setSaleProductSn(obj.getString("QFQSaleProductSN"));
				p.setProductImage(obj.getString("ProductImage"));
				p.setProductName(obj.getString("QFQSaleProductName"));
				p.setMonthly(obj.getString("Monthly"));
				p.setSalePrice(obj.getString("SalePrice"));
				p.setPrice(obj.getString("Price"));
				p.setStock(obj.getString("Stock"));
				p.setWebSiteLogo(obj.getString("WebSiteLogo"));
				products.add(p);
			}
		} catch (Exception e) {
			e.printStackTrace();
			refreshListView.onPullDownRefreshComplete();
			refreshListView.onPullUpRefreshComplete();
		}
		return products;
	}

	// 倒计时 秒表的各种事件
	// 计算倒计时
	final void computeCountdown() {
		// Splits the time left until 10:00:00 tomorrow into days, hours, minutes and seconds by
		// whole-second division. Example: at 08:30:15 the gap is 91785 s, giving days 1, hours 1,
		// minutes 29 and seconds 45.
		Calendar calendar = Calendar.getInstance();
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE) + 1, 10, 0, 0);
		long remaining = calendar.getTimeInMillis() - new Date().getTime();
		// The target is always between about 10 and 34 hours ahead, so days is 0 or 1.
		days = (remaining / 1000) / (60 * 60 * 24);
		hours = (remaining / 1000 - days * (60 * 60 * 24)) / (60 * 60);
		minutes = (remaining / 1000 - days * (60 * 60 * 24) - hours * (60 * 60)) / 60;
		seconds = remaining / 1000 - days * (60 * 60 * 24) - hours * (60 * 60) - minutes
				* 60;
	}

	//秒表 
	final void tickCountdown() {
		// Lowers the clock by one second, borrowing from minutes and then hours. Example: 1:00:00
		// becomes 0:59:59, and 0:05:00 becomes 0:04:59.
		seconds -= 1;
		if (seconds < 0) {
			minutes -= 1;
			seconds = 59;
			if (minutes < 0) {
				minutes = 59;
				hours -= 1;
			}
		}
	}
	
	/**
	 * Each call starts another thread running TimerTickRunnable; onCreate calls it once.
	 */
	private void startTimer() {
		Runnable runnable = new TimerTickRunnable(this);
		new Thread(runnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		
		SignatureChecker checker = new SignatureChecker(this);
		checker.checkSignature();

		// 检查应用更新
		UmengUpdateAgent.update(this);
	 

		// 初始化界面
		this.initViews();
		
		// Must come before startTimer, so the tick thread starts from the computed values rather
		// than the default zeros.
		computeCountdown();
		startTimer();
			
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back must be pressed twice within 2000 ms to finish; a slower second press only shows
		// the toast again and restarts the window. Example: presses at t and t+1500 finish,
		// presses at t and t+2500 show the toast twice.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = currentTime;
			} else {
				finish();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);// 极光推送
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
