/*
 * Fills the rows of a list with the child lines of an order. getView inflates a row or reuses one,
 * keeps its widgets in a ViewHolder, and then calls initializeViews to fill the row from the child
 * bean at that position. The class is generic, but initializeViews casts the whole item list to
 * order child beans, so the constructor's list must hold only those. The type string set at
 * construction drives two choices for every row: "2" makes the count field read-only, and "3"
 * relabels the count row for lines whose status is not the 待收货 value.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.beans.ShouHuoBean;
import com.lannevan.soft.utils.other.OrderStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QuerenshouhuoadapterAdapter<T> extends BaseAdapter {
	private List<T> objects = new ArrayList<T>();
	private BitmapUtils bitmapUtils = new BitmapUtils();
	private Context context;
	private LayoutInflater layoutInflater;
	private int id;
	private String str;
	private String num;
	private List<JSONObject> list;
	private List<OrderDatailsbean.DataBean.ChildrenBean> children;
	private TextView bt_qeren;
	private String type;

	List<ShouHuoBean> csBean;

	/**
	 * The raw List is stored as it is, not copied, so changes the caller makes to it show up after
	 * notifyDataSetChanged. type is assigned only here, so its branches in initializeViews act the
	 * same way for every row.
	 */
	public QuerenshouhuoadapterAdapter(Context context, List children, String type) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.objects = children;
		this.type = type;
	}

	public List<T> getObjects() {
		return objects;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated and tagged with a ViewHolder. A recycled row keeps its tag
		// and the widget state of its previous position, so initializeViews overwrites text and
		// visibility rather than relying on defaults.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.querenshouhuoadapter,
					null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
		return convertView;
	}

	protected class ViewHolder {
		private LinearLayout idItemLl;
		private ImageView imgOrder;
		private TextView tvOrderName;
		private TextView tvOrderPrice;
		private TextView tvOrderSum;
		private TextView idShishou;

		private TextView tv_status;
		private TextView tv_no_goods;
		private EditText edit_num;
		private LinearLayout idShishouLl;
		private final TextView tv_baozhuang;
		private TextView tv_unitcount;

		public ViewHolder(View itemView) {
			idItemLl = (LinearLayout) itemView.findViewById(R.id.id_item_ll);
			imgOrder = (ImageView) itemView.findViewById(R.id.img_order);
			tvOrderName = (TextView) itemView.findViewById(R.id.tv_order_name);
			tvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
			idShishouLl = (LinearLayout) itemView.findViewById(R.id.id_shishou_ll);
			idShishou = (TextView) itemView.findViewById(R.id.id_shishou);
			edit_num = (EditText) itemView
					.findViewById(R.id.edit_num);
			tvOrderSum = (TextView) itemView.findViewById(R.id.tv_order_sum);
			tv_status = (TextView) itemView.findViewById(R.id.tv_status);
			tv_no_goods = (TextView) itemView.findViewById(R.id.tv_no_goods);
			tv_baozhuang = (TextView) itemView.findViewById(R.id.tv_baozhuang);
			tv_unitcount = (TextView) itemView.findViewById(R.id.tv_unitcount);
		}
	}


	private void initializeViews(T object, final ViewHolder holder, final int position) {
		// This only disables the field and nothing here enables it again; because type never
		// changes after construction, every row of a "2" adapter is read-only.
		if (type.equals("2")){
			holder.edit_num.setEnabled(false);
		}
		// This is an unchecked cast of the whole item list. An element of any other type throws
		// ClassCastException when it is read below.
		this.children = (List<OrderDatailsbean.DataBean.ChildrenBean>) objects;
		holder.tv_baozhuang.setText("包装: "+children.get(position).getUnitvalue() + " , 数量: "+children.get(position).getUnitcount());
		holder.tvOrderName.setText(children.get(position).getProductname());
		// The count and the unit are joined with no separator, so a count of 5 with unit value
		// "box" reads as "订货: 5box", followed by the out count.
		holder.tvOrderSum.setText("订货: " + children.get(position).getProductcount() + children.get(position).getUnitvalue() + " 出库: " + children.get(position).getOutcount());
		children.get(position).getProductcount();
		holder.tvOrderPrice.setText("￥" + children.get(position).getProductprice());
		// An empty image path shows the bundled placeholder drawable. Any other value is passed to
		// BitmapUtils, which displays it in the ImageView.
		if (children.get(position).getProductimg().equals("")) {
			holder.imgOrder.setImageResource(R.drawable.zanwu);
		} else {
			bitmapUtils.display(holder.imgOrder, children.get(position).getProductimg());
		}

		// There are three exclusive cases. The 待收货 status shows the count row and hides the status
		// text. Otherwise, type "3" shows the count row with the 销售: label. Anything else hides
		// the row and shows the text mapped from the status number as a string.
		int status = children.get(position).getStatus();
		if (status == OrderStatus.orderschildtatus.待收货.getValue()) {
			holder.idShishouLl.setVisibility(View.VISIBLE);
			holder.tv_status.setVisibility(View.GONE);
		}else if (type.equals("3")){

			holder.idShishouLl.setVisibility(View.VISIBLE);
			holder.idShishou.setText("销售:");
		} else {
			holder.idShishouLl.setVisibility(View.GONE);
			holder.tv_status.setVisibility(View.VISIBLE);
			holder.tv_status.setText(OrderStatus.StatusIdToShowText(String.valueOf(status)));
		}
		// This runs after the price text is set and overwrites it: a price of 0 or below shows the
		// red 赠品 label instead of "￥0".
		if(children.get(position).getProductprice() <=0){
			holder.tvOrderPrice.setText(Html.fromHtml("<font color='red'>赠品</font>"));
		}

		// Both branches set the stock label's visibility and the count field, so a recycled row
		// never keeps the previous line's values. An out-of-stock line shows 0 whatever its out
		// count is.
		if(children.get(position).isIsOOSFlag()){
			holder.tv_no_goods.setVisibility(View.VISIBLE);
			holder.tv_no_goods.setText("(缺货)");
			holder.edit_num.setText("0");
		}else{
			holder.tv_no_goods.setVisibility(View.GONE);
			holder.edit_num.setText(""+children.get(position).getOutcount());
		}
	}


	/**
	 * Callback type with one method that receives a single order child bean.
	 */
	public interface childrenInterface {
		void callbackChildren(OrderDatailsbean.DataBean.ChildrenBean childrenBean);
	}

}
