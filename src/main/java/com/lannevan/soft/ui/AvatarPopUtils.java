/*
 * Drives a full-screen product-option popup. The user picks a packing from a grid, and a quantity
 * field with plus and minus buttons keeps a purchase count within that packing's rules. setData
 * fills the grid and registers this popup with the adapter. callback(PackingBean) stores the
 * chosen packing, rewrites the price, stock, activity and unit labels, resets the count and
 * refreshes stock. The count is a public static field, and the button handlers, the editor action
 * and a text watcher keep it in step with the text field. Every click routed here is forwarded to
 * the listener set through the base class.
 */
package com.lannevan.soft.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.BitmapUtils;
import com.squareup.picasso.Picasso;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.AdapterCallBack;
import com.lannevan.soft.adapter.PackingsGridViewAdapter;
import com.lannevan.soft.beans.PackingBean;
import com.lannevan.soft.view.CarCountDialog;

import java.text.DecimalFormat;
import java.util.List;

public class AvatarPopUtils extends CommentPopUtils
       implements AdapterCallBack<PackingBean>, View.OnClickListener {

    private CheckBox follow_pop_cb;
    private TextView shopcardatainfo_pop_tv, addcart_pop_tv, shopcarddata_price;
    private LinearLayout cart_pop_ll, startshop_pop_ll;
    private ImageView dele;
    private TextView tv_num_add, tv_num_del, tv_counts, shopcarddata_name;
    /**
     * Shared by all instances and readable from outside. The constructor resets it to 1 for each
     * new popup, and every quantity handler writes it.
     */
    public static int count = 1;
    private MyGridView mMyGridView;
    ImageView imageView;
    private ListView listView;
    TextView tv_guige_price, tv_guige_choose, tv_guige_stock, tv_guige_act, addcart_cg_tv;
    private TextView id_maxcount, id_guige_unitcount, id_shangou_price;
    /**
     * Stock of the selected packing, set by setStock and again at the end of callback. The add
     * button and the typed-quantity check compare against it.
     */
    private int stock;
    public PackingsGridViewAdapter adapter;
    /**
     * 0 makes the add button enforce the stock and activity limits, and lets zero stock show the
     * arrival-notice label. Any other value, set by setData, skips both.
     */
    private int presaleType = 0;
    /**
     * When true, callback keeps the current count instead of resetting it to the minimum order.
     * The count dialog and setCountChange set it.
     */
    private boolean countChange = false;
    private NearShopWebUI mContext;
    private BitmapUtils bitmapUtils;
    private int sid;

    public void setCountChange(boolean countChange) {
        this.countChange = countChange;
    }

    public TextView getAddcart_pop_tv() {
        return addcart_pop_tv;
    }

    public void setAddcart_pop_tv(TextView addcart_pop_tv) {
        this.addcart_pop_tv = addcart_pop_tv;
    }

    public TextView getAddcart_cg_tv() {
        return addcart_cg_tv;
    }

    /**
     * Null or empty urls skip loading. Otherwise Picasso loads into the top image with dllogo on
     * error, and any exception is printed rather than thrown.
     */
    public void setImgurl(String imgurl) {
        try {
            if (imgurl != null && imgurl.length() != 0) {
                Picasso.with(mContext).load(imgurl)
                       .error(R.drawable.dllogo).into(imageView);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The base constructor calls initLayout before mContext is assigned here, so initLayout uses
     * its context argument. Handlers that read mContext only run later, on clicks.
     */
    public AvatarPopUtils(View v, NearShopWebUI context, int layout) {
        super(v, context, layout);
        mContext = context;
        count = 1;
        bitmapUtils = new BitmapUtils();
    }

    /**
     * Runs inside the base constructor, before this class's field initializers. Giving any view
     * field assigned here an initializer would overwrite the view found.
     */
    @Override
    public void initLayout(View v, Context context) {
        id_shangou_price = (TextView) v.findViewById(R.id.id_shangou_price);
        dele = (ImageView) v.findViewById(R.id.shopcardataindor_dele);
        shopcardatainfo_pop_tv = (TextView) v.findViewById(R.id.shopcardatainfo_pop_tv);
        addcart_pop_tv = (TextView) v.findViewById(R.id.addcart_pop_tv);
        cart_pop_ll = (LinearLayout) v.findViewById(R.id.cart_pop_ll);
        startshop_pop_ll = (LinearLayout) v.findViewById(R.id.startshop_pop_ll);
        follow_pop_cb = (CheckBox) v.findViewById(R.id.follow_pop_cb);
        tv_num_add = (TextView) v.findViewById(R.id.tv_num_add);
        tv_num_del = (TextView) v.findViewById(R.id.tv_num_del);
        tv_counts = (TextView) v.findViewById(R.id.tv_num_counts);
        shopcarddata_name = (TextView) v.findViewById(R.id.shopcardatainfo_tv);
        mMyGridView = (MyGridView) v.findViewById(R.id.id_guige_grid);
        imageView = (ImageView) v.findViewById(R.id.id_guige_topimg);
        tv_guige_price = (TextView) v.findViewById(R.id.id_guige_price);
        tv_guige_choose = (TextView) v.findViewById(R.id.id_guige_choose);
        tv_guige_stock = (TextView) v.findViewById(R.id.id_guige_stock);
        tv_guige_act = (TextView) v.findViewById(R.id.id_guige_act);
        addcart_cg_tv = (TextView) v.findViewById(R.id.addcart_cg_tv);
        id_guige_unitcount = (TextView) v.findViewById(R.id.id_guige_unitcount);
        shopcarddata_price = (TextView) v.findViewById(R.id.shopcardatainfo_price);

        // The add and minus buttons get this listener here, but the anonymous listeners set
        // further down replace it. onClick below therefore never sees those two.
        dele.setOnClickListener(this);
        addcart_pop_tv.setOnClickListener(this);
        cart_pop_ll.setOnClickListener(this);
        startshop_pop_ll.setOnClickListener(this);
        follow_pop_cb.setOnClickListener(this);
        tv_num_add.setOnClickListener(this);
        tv_num_del.setOnClickListener(this);
        addcart_cg_tv.setOnClickListener(this);
        tv_counts.setText("1");

        // A confirmed number no larger than stock becomes the count. A larger number resets the
        // field and count to 1, and unparsable text leaves count unchanged. Returning true
        // consumes every editor action.
        tv_counts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String counts = v.getText().toString();
                try {
                    if (stock >= Integer.parseInt(counts)) {
                        count = Integer.parseInt(counts);
                    } else {
                        count = 1;
                        tv_counts.setText("1");
                        Toast.makeText(mContext, "输入数量不能大于库存", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Only a real Enter key event hides the keyboard; IME actions that arrive with a
                // null event leave it open.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                           Context.INPUT_METHOD_SERVICE);//返回InputMethodManager对象
                    if (imm.isActive()) {//判断输入法是否激活
                        imm.hideSoftInputFromWindow(mContext.getCurrentFocus()
                               .getWindowToken(), 0);//隐藏软键盘
                    }
                }
                return true;
            }
        });

        // Adds one step: 1 for non-retail packings, otherwise mincount. For example, count 4,
        // mincount 6 and stock 12 give 4 + 6 = 10, within stock, so the field shows 10.
        // mPackingBean must already be set by callback.
        tv_num_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only non-presale mode re-reads the text and checks stock and the activity
                    // limit. Presale steps from the current static count with no checks.
                    if (presaleType == 0) {
                        count = Integer.parseInt(tv_counts.getText().toString());
                        if (count + (mPackingBean.getIsretail() == 0 ? 1 : mPackingBean.getMincount()) > stock) {
                            Toast.makeText(context, "商品库存不足", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // For activity type 6 with a positive max, a count already at or above
                        // that max blocks the increase; with max 3 and count 3 it stops here.
                        if (mPackingBean.getMaxcount() > 0
                               && mPackingBean.getActtype() == 6
                               && mPackingBean.getMaxcount() <= count) {
                            Toast.makeText(context, "活动商品不能大于限购数量", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mPackingBean.getIsretail() == 0) {
                            count++;
                        } else {
                            count += mPackingBean.getMincount();
                        }
                    } else {
                        if (mPackingBean.getIsretail() == 0) {
                            count++;
                        } else {
                            count += mPackingBean.getMincount();
                        }
                    }
                    tv_counts.setText(String.valueOf(count));
                } catch (NumberFormatException e) {
                    // Non-numeric text is only printed, and the field keeps its content.
                    e.printStackTrace();
                }
            }
        });

        // Refuses any count at or below the minimum order; with limitcount 2 and count 2 it only
        // toasts. Otherwise it steps down by 1, or by mincount for retail packings, and stops at 1
        // or at exactly mincount.
        tv_num_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    count = Integer.parseInt(tv_counts.getText().toString());
                    if (count <= mPackingBean.getLimitcount()) {
                        Toast.makeText(context, "购买数量不能小于最小购买量",
                               Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        if (mPackingBean.getIsretail() == 0) {
                            if (count == 1) {
                                Toast.makeText(context, "最少购买一件", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            count--;
                        } else {
                            if (count == mPackingBean.getMincount()) {
                                Toast.makeText(context, "最少购买一件", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            count -= mPackingBean.getMincount();
                        }
                    }
                    tv_counts.setText(String.valueOf(count));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

        // Only packings whose limitcount is exactly 1 get the count dialog. Its cap is maxcount
        // when positive, otherwise stock.
        tv_counts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int maxNumber;
                if (mPackingBean.getMaxcount() > 0) {
                    maxNumber = mPackingBean.getMaxcount();
                } else {
                    maxNumber = stock;
                }
                if (1 == mPackingBean.getLimitcount()) {
                    String text = tv_counts.getText().toString().trim();
                    int shown;
                    try {
                        // Empty text falls back to the static count as the dialog's starting
                        // value.
                        shown = TextUtils.isEmpty(text) ? count : Integer.valueOf(text);
                    } catch (NumberFormatException e) {
                        // a number too long for an int is over any maximum
                        shown = maxNumber;
                    }
                    CarCountDialog carCountDialog = new CarCountDialog(mContext, shown, maxNumber);
                    carCountDialog.setDialogClick(new CarCountDialog.DialogClickInterface() {
                        @Override
                        public void doEnter(int number) {
                            // Accepting sets countChange, so a later callback keeps this number
                            // instead of resetting to the minimum order.
                            count = number;
                            countChange = true;
                            tv_counts.setText(String.valueOf(count));
                        }

                        @Override
                        public void doCancel() {

                        }
                    });
                }
            }
        });

        //设置购物车数量
        if (!TextUtils.isEmpty(MyApplication.getInstance().getCounts())) {
            // Round-trips the stored cart count through an int, so text such as "007" is stored
            // back as "7". The badge then shows that value.
            int countsss = Integer.parseInt(MyApplication.getInstance().getCounts());
            MyApplication.getInstance().setCounts(String.valueOf(countsss));
            shopcardatainfo_pop_tv.setVisibility(View.VISIBLE);
            shopcardatainfo_pop_tv.setText(String.valueOf(MyApplication.getInstance().getCounts()));
        }
    }

    @Override
    public void onClick(View view) {
        // The close icon dismisses the popup, and the same click is still passed on to the outside
        // listener.
        if (view.getId() == R.id.shopcardataindor_dele) {
            dismiss();
        }
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    @Override
    public void onDismiss() {

    }

    public void setTitle(String title) {
        shopcarddata_name.setText(title);
    }

    /**
     * flags sets the follow checkbox; stock is replaced again by the next callback.
     */
    public void setStock(int stock, boolean flags) {
        this.stock = stock;
        follow_pop_cb.setChecked(flags);
    }

    /**
     * Builds a fresh adapter for listOne on every call and marks the first item's id as current.
     * This popup becomes the adapter's pop callback so a choice can reach callback(). An empty
     * list never enters the loop and sets no current id.
     */
    public void setData(AdapterCallBack<PackingBean> callBack, List<PackingBean> listOne, int presaleType) {
        this.presaleType = presaleType;
        adapter = new PackingsGridViewAdapter(mContext, listOne);
        adapter.setCallback(callBack);
        for (int i = 0; i < listOne.size(); i++) {
            adapter.setCurid(listOne.get(0).getId());
            System.out.println("==================sid2"
                   + listOne.get(i).getId());
        }
        adapter.setPopcallback(this);
        mMyGridView.setAdapter(adapter);
    }

    public PackingBean mPackingBean;

    @Override
    public void callback(PackingBean packingBean) {
        // Stored first because the quantity handlers read its isretail, mincount, maxcount,
        // limitcount and acttype.
        mPackingBean = packingBean;
        DecimalFormat df = new DecimalFormat("0.00");
        // Zero stock shows the arrival-notice label only outside presale; presale always offers
        // add-to-cart.
        if (presaleType == 0) {
            if (packingBean.getStock() == 0) {
                addcart_pop_tv.setText("到货通知");
            } else {
                addcart_pop_tv.setText("加入购物车");
            }
        } else {
            addcart_pop_tv.setText("加入购物车");
        }
        // maxcount 0 means no purchase cap, so the label shows only stock and the minimum order.
        // For example, stock 20, limitcount 2 and maxcount 5 give 库存20(起订量2,限购:5).
        if (packingBean.getMaxcount() == 0) {
            tv_guige_stock.setText("库存" + packingBean.getStock()
                   + "(起订量" + packingBean.getLimitcount() + ")");
            id_shangou_price.setText("");
        } else {
            if (packingBean.getMaxcount() == 0) {
                tv_guige_stock.setText("库存" + packingBean.getStock()
                       + "(起订量" + packingBean.getLimitcount());
            } else {
                tv_guige_stock.setText("库存" + packingBean.getStock()
                       + "(起订量" + packingBean.getLimitcount() + ",限购:"
                       + packingBean.getMaxcount() + ")");
            }
        }
        // A zero flash price clears that line; otherwise it shows with two decimals, so 9.5
        // becomes ￥9.50.
        if (packingBean.getSkiprice() == 0) {
            id_shangou_price.setText("");
        } else {
            id_shangou_price.setText("闪购价格:￥" + df.format(packingBean.getSkiprice()));
        }
        // A non-zero minimum order becomes the starting count (limitcount 5 gives 5) unless the
        // dialog already changed it. Zero falls back to 1 whatever countChange is.
        if (packingBean.getLimitcount() != 0) {
            if (!countChange) {
                tv_counts.setText(String.valueOf(packingBean.getLimitcount()));
                count = packingBean.getLimitcount();
            }
        } else {
            tv_counts.setText("1");
            count = 1;
        }

        // Keeps the static count equal to the typed text; text that fails to parse leaves count at
        // its last value.
        tv_counts.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // count here is the outer static field; the count parameters of the two
                    // methods above only shadow it inside those methods.
                    count = Integer.valueOf(tv_counts.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_guige_price.setText("￥" + df.format(packingBean.getPrice()));
        tv_guige_choose.setText("已选：" + "\"" + packingBean.getUint() + "\"");
        id_guige_unitcount.setText("包装数量：" + packingBean.getUnitcount());

        // Only activity type 2 shows its full-activity text; type 6 and all other types hide the
        // line.
        switch (packingBean.getActtype()) {
            case 2:
                tv_guige_act.setVisibility(View.VISIBLE);
                tv_guige_act.setText(packingBean.getFullactinfo());
                break;
            case 6:
                tv_guige_act.setVisibility(View.GONE);
                break;
            default:
                tv_guige_act.setVisibility(View.GONE);
                break;
        }

        // Stock is refreshed from the selected packing, overriding any earlier setStock value.
        stock = packingBean.getStock();
       sid = packingBean.getId();


    }
}
