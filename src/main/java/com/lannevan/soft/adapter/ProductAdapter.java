/*
 * Binds one store's cart lines (Skuscd) into rows with image, name, price, stock, count, purchase
 * limits and any gift or reduction text, and wires each row's controls to the ShopCarUI activity
 * passed in. Count changes come from the plus and minus buttons, the count field's editor action
 * or the count dialog. Each one makes the same calls in order: context.add with the cart line id
 * and new count, then product.setCount on the bound bean, then context.getCount. The checkbox
 * sends selCart with the opposite of the state it was bound with, and the image opens
 * NearShopWebUI on a product page. A nonzero presaleType, fixed for the adapter, lifts the stock
 * check on increments.
 */
package com.lannevan.soft.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Asd;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.shopcar.ShopCarUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.core.StringUtils;
import com.lannevan.soft.view.CarCountDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
	/**
	 * Static, so setFresh on any instance changes the value every ProductAdapter reads.
	 */
	public static boolean isFresh = true;
    /**
     * Nothing in this class adds to this list; getSelect returns it as it is.
     */
    private final List<Boolean> selected = new ArrayList<Boolean>();
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently; the listeners below capture product and
	 * flag, not this field.
	 */
	private ViewHolder holder = null;

	private List<Skuscd> mSkuscds ;
	private StoreAdapter adapter;
	private ShopCarUI context;
	private int storePosition;
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, CheckBox> hashMap = new HashMap<Integer, CheckBox>();//存放 Checkbox 的 hashMap
	private BitmapUtils bitmapUtils = new BitmapUtils();
	private int presaleType = 0; // 预售类型：0非预售

	public ProductAdapter(ShopCarUI context, List<Skuscd> mSkuscds,StoreAdapter adapter,int storePosition, int presaleType) {
		inflater = LayoutInflater.from(context);
		this.storePosition = storePosition;
		this.presaleType = presaleType;
		this.mSkuscds = mSkuscds;
		this.adapter = adapter;
		this.context = context;
	}


	public boolean isFresh() {
		return isFresh;
	}

	public void setFresh(boolean isFresh) {
		this.isFresh = isFresh;
	}

	public List<Boolean> getSelect(){
		return selected ;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are looked up once per inflated row and kept in the tag; recycled rows read
		// them back instead of searching again.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shopcar_two_item, null);
			holder = new ViewHolder();
			holder.cb_select = (CheckBox) convertView.findViewById(R.id.shopcar_two_item_cb);
			holder.tv_content = (TextView) convertView.findViewById(R.id.shopcar_two_item_tv);
			holder.tv_price = (TextView) convertView.findViewById(R.id.shopcar_two_item_price);
			holder.tv_count = (TextView) convertView.findViewById(R.id.count);
			holder.tv_add = (TextView) convertView.findViewById(R.id.tv_num_add);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_num_del);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.shopcar_two_item_iv);
			holder.counts_et=(TextView) convertView.findViewById(R.id.counts_et);

			holder.small_ll=(LinearLayout) convertView.findViewById(R.id.small_ll);
			holder.tv_samll=(TextView) convertView.findViewById(R.id.tv_samll);
			holder.tv_manjian=(TextView) convertView.findViewById(R.id.tv_manjian);
			holder.tv_manjian_name=(TextView) convertView.findViewById(R.id.tv_manjian_name);
			holder.tv_specsinfo=(TextView) convertView.findViewById(R.id.tv_specsinfo);
			holder.tv_xg=(TextView) convertView.findViewById(R.id.tv_xg);
			holder.tv_stock=(TextView) convertView.findViewById(R.id.tv_stock);

			holder.zenpin_ll=(LinearLayout) convertView.findViewById(R.id.zenpin_ll);

			holder.l_cart_xianzhi=(LinearLayout) convertView.findViewById(R.id.l_cart_xianzhi);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DecimalFormat df = new DecimalFormat("0.00");
		hashMap.put(position, holder.cb_select);
		final Skuscd product = mSkuscds.get(position);
		// Only the first Asd entry decides the promotion line.
		List<Asd> Lasd=mSkuscds.get(position).getAsd();

		holder.tv_content.setText(product.getName());
		if(!StringUtils.isNull(product.getActruleinfo())){

			holder.tv_content.setText(Html.fromHtml(
					product.getName()+"(<font color='red'>"+product.getActruleinfo()+"</font>)"));
		}
		if(!Lasd.isEmpty()){
			Asd asd=Lasd.get(0);
			// Types 1 and 3 list gifts and type 0 shows a money reduction; any other type, an
			// unselected entry or an empty list hides zenpin_ll.
			if(asd.getIsselect()){
				if(asd.getType()==3||asd.getType()==1){
                    // Each pass of this loop builds and sets the same full coupon text, so the
                    // result does not depend on how many coupons there are. Each line is the face
                    // value, "元优惠券 x " and the count, with "(已赠完)" added when that coupon's stock
                    // is 0 or less. Lines are joined by line breaks, with none after the last, so
                    // coupons of 5 and 10 with counts 1 and 2 give "5元优惠券 x 1" and then "10元优惠券 x
                    // 2".
                    for (int j = 0; j <asd.getGifscd().size(); j++) {
                        holder.zenpin_ll.setVisibility(View.VISIBLE);
                        holder.tv_manjian_name.setText("赠品:  ");
                        StringBuilder stringBuilder = new StringBuilder();
                        for(int i=0;i<asd.getGifscd().size();i++){
                            String name=asd.getGifscd().get(i).getFacevalue()+"元优惠券 x "+asd.getGifscd().get(i).getCount();
                            if(asd.getGifscd().get(i).getStock()>0) {
								stringBuilder.append(name);
							}else{
								stringBuilder.append(name+"(已赠完)");
							}
							if(asd.getGifscd().size()>0&&i<asd.getGifscd().size()-1){
								stringBuilder.append("\r\n");
							}
                        }
                        holder.tv_manjian.setText(stringBuilder.toString());
                    }
                    // The SKU gift text is listed after any coupon text.
                    String couponText = asd.getGifscd().isEmpty() ? "" : holder.tv_manjian.getText() + "\r\n";
                    // With coupons present, the text just set becomes the prefix and a line break
                    // separates the two lists; with none, the SKU list starts empty, dropping any
                    // text left in a recycled view.
                    for (int l = 0; l < asd.getSkuscd().size(); l++) {
                        holder.zenpin_ll.setVisibility(View.VISIBLE);
                        holder.tv_manjian_name.setText("赠品:  ");
                        StringBuilder stringBuilder = new StringBuilder(couponText);
                        for(int i=0;i<asd.getSkuscd().size();i++){
                            String name=asd.getSkuscd().get(i).getName()+" x "+asd.getSkuscd().get(i).getCount();
                            // A gift SKU is marked "(已赠完)" by its own count, not by a stock value
                            // as coupons are.
                            if(asd.getSkuscd().get(i).getCount()>0) {
								stringBuilder.append(name);
							}else{
								stringBuilder.append(name+"(已赠完)");
							}
							if(asd.getSkuscd().size()>0&&i<asd.getSkuscd().size()-1){
								stringBuilder.append("\r\n");
							}
						}
						holder.tv_manjian.setText(stringBuilder.toString());
					}

				}else if (asd.getType()==0){
					holder.zenpin_ll.setVisibility(View.VISIBLE);
					holder.tv_manjian_name.setText("减免:  ");
					// The reassignment keeps the same "0.00" pattern used for the price below.
					df = new DecimalFormat("0.00");
					holder.tv_manjian.setText(df.format(asd.getDelmoney())+"元");
				}else{
                    holder.zenpin_ll.setVisibility(View.GONE);
                }
			}else{
                holder.zenpin_ll.setVisibility(View.GONE);
            }
		}else{
            holder.zenpin_ll.setVisibility(View.GONE);
        }
        holder.tv_stock.setText(""+product.getStock());
		holder.tv_price.setText(df.format(product.getPrice()));
		// Written on every bind, so the stored "price_car" value is the price of whichever row was
		// bound last.
		Util.saveDataInto(context, "price_car",df.format(product.getPrice()));
		holder.tv_count.setText(String.valueOf(product.getCount()));
		holder.counts_et.setText(String.valueOf(product.getCount()));
		holder.cb_select.setChecked(product.getIsselected());
		bitmapUtils.display(holder.iv_img, product.getImg());
		if(product.getLimitcount()>0){
			holder.small_ll.setVisibility(View.VISIBLE);
			holder.tv_samll.setText(""+product.getLimitcount());
		}else{
			// small_ll is shown or hidden by the limit count, as l_cart_xianzhi is by the max count.
			holder.small_ll.setVisibility(View.GONE);
		}
		// A max count of 0 hides the cap; any other value, negative included, shows it in tv_xg.
		if(product.getMaxcount()==0){
			holder.l_cart_xianzhi.setVisibility(View.GONE);
		}else{
			holder.l_cart_xianzhi.setVisibility(View.VISIBLE);
			holder.tv_xg.setText(""+product.getMaxcount());
		}
		holder.tv_specsinfo.setText(product.getSpecsinfo());


		// Captured at bind time from the bean's isselected value. The click sends 0 when the line
		// was bound selected and 1 otherwise, whatever the checkbox shows after the click.
		final Boolean flag=holder.cb_select.isChecked();
		holder.counts_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

				String counts=textView.getText().toString();
				// An empty field is sent as 0; text that is not a whole number is ignored.
				int number;
				try {
					number = TextUtils.isEmpty(counts)? 0 : Integer.parseInt(counts);
				} catch (NumberFormatException e) {
					return true;
				}
				// Zero from an empty field goes to context.add unchanged; no stock or limit check
				// applies on this path.
				context.add(product.getShopcartproid(), number);
				product.setCount(number);
				context.getCount();
				// The keyboard is hidden only for an Enter key event; a call with a null event
				// leaves it open.
				if(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER){
					  InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					  if(inputMethodManager.isActive()){
						  inputMethodManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), 0);
					  }
				}
				return true;
			}
		});
		holder.cb_select.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.selCart(product.getShopcartproid(),flag?0:1);
			}
		});


		holder.counts_et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only a line whose limit count is exactly 1 gets the count dialog, seeded with
				// the current count and the stock; any other limit shows the minimum-quantity
				// toast instead.
				if(1==product.getLimitcount()) {
					int counts = product.getCount();
					CarCountDialog carCountDialog = new CarCountDialog(context, counts,product.getStock());
					carCountDialog.setDialogClick(new CarCountDialog.DialogClickInterface() {
						@Override
						public void doEnter(int number) {
							// The chosen number goes through the same add, setCount, getCount
							// calls as the buttons, with no further check here.
							Integer counts=number;
							int id = product.getShopcartproid();
							context.add(id,counts);
							product.setCount(counts);
							context.getCount();
						}
						@Override
						public void doCancel() {
						}
					});
				}else {
					Toast.makeText(context, "不能小于最小购买量", Toast.LENGTH_SHORT).show();
				}
			}
		});

		
        holder.tv_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int counts = product.getCount();
				// Stock caps the count only for non-presale items (presaleType 0), when the next
				// step would pass the stock.
				if(presaleType==0&&counts+(product.getIsretail()==0?1:product.getMincount())>product.getStock()){
					Toast.makeText(context, "商品库存不足", Toast.LENGTH_SHORT).show();
					return;
				}
				// The step is 1 for lines with isretail 0 and mincount otherwise. With presaleType
				// 0, a count of 4, mincount 3 and stock 6, the check sees 4 + 3 = 7 > 6 and
				// refuses; with a nonzero presaleType the count becomes 7.
				if(product.getIsretail()==0) {
					counts += 1;
				}else{
					counts += product.getMincount();
				}
				int id = product.getShopcartproid();
				context.add(id,counts);
				product.setCount(counts);
				context.getCount();
			}
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int counts = product.getCount();
				// The limit-count check runs first for both kinds of line, so a count of 0 with
				// limit count 0 also stops here.
				if(counts==product.getLimitcount()){
					Toast.makeText(context, "商品数量最少为"+product.getLimitcount()+"件！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(product.getIsretail()==0) {
					if (counts <= 1) {
						Toast.makeText(context, "商品数量最少为1件！", Toast.LENGTH_SHORT).show();
						return;
					}
					counts -= 1;
				}else{
					// Retail lines step down by mincount and refuse at or below it: with mincount
					// 3, a count of 5 becomes 2 and a count of 3 is refused.
					if (counts <= product.getMincount()) {
						Toast.makeText(context, "商品数量最少为1件！", Toast.LENGTH_SHORT).show();
						return;
					}
					counts -= product.getMincount();
				}
				int id = product.getShopcartproid();
				context.add(id,counts);
				product.setCount(counts);
				context.getCount();
			}
        });
        holder.iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,NearShopWebUI.class);
		    	// The page is a bundled HTML asset given the line's id, a ch value of 1 and the
		    	// value Util keeps under "token"; presaleType travels alongside as isYsType.
		    	String url = "file:///android_asset/h5/ProductDetails.html?sid="
		    			+ mSkuscds.get(position).getId()+"&ch=1"+"&token="+Util.getDataOut(context, "token");
		    	intent.putExtra("url", url);
		    	intent.putExtra("isYsType", presaleType);
		    	context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public int getCount() {
		// A null mSkuscds throws NullPointerException here, unlike PageItemAdapter, which counts a
		// null list as empty.
		return mSkuscds.size();
	}

	@Override
	public Object getItem(int position) {
		return mSkuscds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}


	public HashMap<Integer, CheckBox> getHashMap() {
		return hashMap;
	}


	/**
	 * Replaces the map each bind writes into, so checkboxes bound afterwards go into the new map.
	 */
	public void setHashMap(HashMap<Integer, CheckBox> hashMap) {
		this.hashMap = hashMap;
	}


	/**
	 * Views of one row, looked up once when the row is inflated and reused through the view's tag.
	 */
	public class ViewHolder{
    	ImageView iv_img;
    	CheckBox cb_select;
    	TextView tv_content;
    	TextView tv_price;
    	TextView tv_count;
    	TextView tv_add;
    	TextView tv_del;
		TextView counts_et;
		TextView tv_samll,tv_xg,tv_manjian,tv_manjian_name,tv_specsinfo,tv_stock,tv_counts;
		LinearLayout small_ll,zenpin_ll,l_cart_xianzhi;
    }

}
