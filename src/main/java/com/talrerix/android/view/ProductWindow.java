/*
 * Popup that shows a product's price and installment plan. The constructor fills the views from a
 * ProductDetail, attaches the listener classes that share its package-private fields, and sends a
 * request asking whether the product is valid. The stepper listeners and PaymentWatcher change the
 * period or down payment and then call updatePeriod. updatePeriod looks up that period's interest
 * rate in stored preferences and shows the result of calcInstallment. ValidityListener later picks
 * between the buy and over buttons using inStock, which the constructor sets before sending the
 * request.
 */
package com.talrerix.android.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.talrerix.android.model.ProductDetail;
import com.talrerix.android.qufenqi.R;
import com.talrerix.android.utils.StringRequestUtil;
import com.talrerix.android.utils.VolleyManager;

import java.math.BigDecimal;

import org.json.JSONObject;

public class ProductWindow extends PopupWindow {

    /**
     * These fields are package-private so the listener classes can reach them directly, for
     * example to start activities, read the period and payment views and toggle the buttons.
     */
    Context context;
    View contentView;
    private NetworkImageView productImage;
    private TextView productName, priceView, monthlyPriceView, monthlyView, periodPriceView, periodCountView;
    private ImageView backImage;
    Button periodBuyButton, overButton;
    TextView periodText;
    private ImageView subImage, addImage;
    EditText paymentEdit;
    TextView paymentText;
    /**
     * Static, so all instances share it; each constructor reassigns it from the "Common"
     * preferences before any updatePeriod call can run.
     */
    private static SharedPreferences preferences;
    private TextView noStockText;
    /**
     * False only when the stock string is "0"; ValidityListener shows the buy button only while
     * this is true.
     */
    boolean inStock = true;
    /**
     * Highest period the add button may reach; it starts at the product maximum and PaymentWatcher
     * lowers or resets it.
     */
    int maxPeriod;

    public ProductWindow(final Context context, final ProductDetail product) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the popup's content and the root that
        // OutsideTouchListener watches.
        contentView = inflater.inflate(R.layout.product_content_windows, null);

        // A non-numeric getMaxPeriod() makes the constructor throw here. This is the starting upper
        // bound for the period stepper.
        maxPeriod = Integer.parseInt(product.getMaxPeriod());

        productImage = (NetworkImageView) contentView.findViewById(R.id.iv_pcwindow);
        productName = (TextView) contentView.findViewById(R.id.tv_pcwindow_name);
        priceView = (TextView) contentView.findViewById(R.id.tv_price);
        monthlyPriceView = (TextView) contentView.findViewById(R.id.tv_pcwindow_monthlyprice);
        monthlyView = (TextView) contentView.findViewById(R.id.tv_pcwindow_monthly);
        periodPriceView = (TextView) contentView.findViewById(R.id.tv_pcwindow_periodprice);
        periodCountView = (TextView) contentView.findViewById(R.id.tv_pcwindow_periodcount);

        backImage = (ImageView) contentView.findViewById(R.id.iv_pcwindow_back);
        periodBuyButton = (Button) contentView.findViewById(R.id.btn_pcwindow_periodbuy);
        overButton = (Button) contentView.findViewById(R.id.btn_pcwindow_over);
        periodText = (TextView) contentView.findViewById(R.id.tv_pcwindow_period);
        subImage = (ImageView) contentView.findViewById(R.id.iv_pcwindow_sub);
        addImage = (ImageView) contentView.findViewById(R.id.iv_pcwindow_add);
        paymentEdit = (EditText) contentView.findViewById(R.id.et_pcwindow_payment);
        paymentText = (TextView) contentView.findViewById(R.id.tv_pcwindow_payment);
        noStockText = (TextView) contentView.findViewById(R.id.tv_pcwindow_nostock);

        preferences = this.context.getSharedPreferences("Common", Context.MODE_PRIVATE);

        productImage.setImageUrl(product.getProductImage(), VolleyManager.getInstance(context).getImageLoader());
        productName.setText(product.getName());
        priceView.setText("￥" + product.getSalePrice() + " （库存 " + product.getStock() + " 件）");
        monthlyPriceView.setText("￥" + product.getMonthly());
        monthlyView.setText(product.getMaxPeriod());
        periodPriceView.setText("￥" + product.getMonthly());
        periodCountView.setText("×" + product.getMaxPeriod() + "期");
        // The period starts at the product maximum, and the monthly amount shows the product's own
        // figure until updatePeriod recomputes it.
        periodText.setText(product.getMaxPeriod());

        // Stock is compared as text, so only the exact string "0" counts as out of stock.
        if (product.getStock().equals("0")) {
            periodPriceView.setVisibility(View.GONE);
            periodCountView.setVisibility(View.GONE);
            noStockText.setVisibility(View.VISIBLE);
            inStock = false;
        } else {
            periodPriceView.setVisibility(View.VISIBLE);
            periodCountView.setVisibility(View.VISIBLE);
            noStockText.setVisibility(View.GONE);
            inStock = true;
        }

        // The listeners act on the views looked up above, so they are attached after those
        // lookups.
        backImage.setOnClickListener(new DismissListener(this));
        subImage.setOnClickListener(new DecreaseListener(this, product));
        addImage.setOnClickListener(new IncreaseListener(this, product));
        paymentEdit.addTextChangedListener(new PaymentWatcher(this, product));
        periodBuyButton.setOnClickListener(new BuyListener(this, product));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Touches on the root view outside the inner layout close the popup through
        // OutsideTouchListener.
        contentView.setOnTouchListener(new OutsideTouchListener(this));

        // The validity request completes asynchronously. Until ValidityListener runs, the buttons
        // stay as inflated, and SilentErrorListener ignores any request error.
        StringRequestUtil.enqueueStringRequest(context, "http://s.shop-service.example/appservice/QFQProduct.asmx/GetProductIsValid?QFQSaleProductSN=" + product.getProductSn(), new ValidityListener(this),
                new SilentErrorListener(this), VolleyManager.getInstance(this.context).getRequestQueue());

    }

    // Maximum number of installments allowed for the amount left after the down payment
    int getMaxPeriods(double maxPrice, double downPayment) {
        // Bands on the remaining amount pick the period count. Below 1, or from 100000000 up, no
        // band matches and 1 is returned. Example: a 1200 sale with 300 down leaves 900, which
        // falls in the 500 to 999 band and gives 9.
        int periods = 1;
        double remaining = maxPrice - downPayment;
        if (remaining >= 1 && remaining < 100) {
            periods = 1;
        } else if (remaining >= 100 && remaining < 500) {
            periods = 5;
        } else if (remaining >= 500 && remaining < 999) {
            periods = 9;
        } else if (remaining >= 999 && remaining < 1499) {
            periods = 12;
        } else if (remaining >= 1499 && remaining < 1999) {
            periods = 15;
        } else if (remaining >= 1999 && remaining < 100000000) {
            periods = 24;
        }
        return periods;
    }

    /**
     * Recomputes and shows the installment for the given period and sale price, treating an empty
     * down payment as 0. The rate comes from the stored "interestRate" JSON, keyed by the period
     * number under "info". A missing preference, a missing key or a bad number throws before any
     * label is set, so the catch leaves every label as it was.
     */
    void updatePeriod(int period, double maxPrice) {
        try {
            double payment = (TextUtils.isEmpty(paymentEdit.getText().toString()) ? 0
                    : Double.parseDouble(paymentEdit.getText().toString()));
            double principal = maxPrice - payment;
            JSONObject jsonObject = new JSONObject(preferences.getString("interestRate",""));
            double interestRate = Double.parseDouble(jsonObject.getJSONObject("info").getString(String.valueOf(period)));
            double installment = calcInstallment(principal, interestRate, period);
            BigDecimal b = new BigDecimal(installment);
            double rounded = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            monthlyPriceView.setText("￥" + String.valueOf(rounded));
            monthlyView.setText(String.valueOf(period));
            periodPriceView.setText("￥" + String.valueOf(rounded));
            periodCountView.setText("×" + String.valueOf(period) + "期");
            periodText.setText(String.valueOf(period));
        } catch (Exception ex) {
        }
    }

    // Equal monthly installment for the given annual interest rate in percent
    public double calcInstallment(double price, double rate, int period) {
        double installment;

        // The principal is rounded half-up to cents before use, e.g. 900.456 becomes 900.46.
        BigDecimal b = new BigDecimal(price);
        double principal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        // Annuity formula P·r·(1+r)^n / ((1+r)^n − 1) with monthly rate r = rate/100/12. Example:
        // 1200 at 12% over 12 periods gives r = 0.01 and 106.62 per period. A rate of 0 (free of
        // interest) splits the principal evenly, as the formula's 0/0 has no value.
        installment = rate == 0 ? principal / period
                : (principal * (rate/100/12) * Math.pow((1 + rate/100/12), period) / (Math
                .pow((1 + rate/100/12), period) - 1));

        // new BigDecimal throws NumberFormatException when installment is infinite or NaN, as with
        // a period of 0; the catch in updatePeriod absorbs it.
        b = new BigDecimal(installment);

        installment = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        return installment;
    }

}
