/*
 * Binds order beans into rows of the ptorder_item layout, showing product image, name, order
 * number, item count, points and a status label. The status decides whether a row shows a
 * confirm-receipt button, a delete button or neither. Either button opens a confirmation dialog.
 * Confirming posts the order id and the stored token to a server endpoint. On success the order is
 * removed from the shared list, and 0 is posted on the default EventBus under the tags refresh and
 * refreshqr.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.PtorderBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;

import org.simple.eventbus.EventBus;

/**
 * Row data comes from the base class's list field; T only needs the PtorderBean getters read
 * below.
 */
public class Ptorder_Lv_Adapter<T extends PtorderBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // Reports zero rows while the list field is null instead of throwing.
        return list == null ? 0 : list.size();
    }


    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        // Every item uses the single ptorder_item layout returned by getViewId, so all holders
        // share one view structure.
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.ptorder_item;
    }


    /**
     * Fields marked ViewInject are matched to the row layout's views by id. prepareData reads the
     * bean at the holder's position field each time the row is bound.
     */
    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.iv_jf_img)
        private ImageView collect_img;

        @ViewInject(R.id.tv_jf_name)
        private TextView tv_jf_name;

        @ViewInject(R.id.tv_jf_code)
        private TextView tv_jf_code;

        @ViewInject(R.id.tv_jf_count)
        private TextView tv_jf_count;

        @ViewInject(R.id.tv_jf_num)
        private TextView tv_jf_num;

        @ViewInject(R.id.tv_jf_status)
        private TextView tv_jf_status;

        @ViewInject(R.id.tv_qrsh)
        private TextView tv_qrsh;

        @ViewInject(R.id.tv_delete)
        private TextView tv_delete;

        public ViewHolder(Context context, int viewID) {
            super(context, viewID);
            // bitmapInfo receives the launcher drawable once per holder, before any bind displays
            // a product image.
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {

            bitmapUtils.display(collect_img, list.get(position).getProductimg());

            tv_jf_name.setText(list.get(position).getProductname());

            tv_jf_code.setText(list.get(position).getOrdernum());

            // The count is wrapped as 共N件, so a count of 3 reads 共3件.
            tv_jf_count.setText("共"+list.get(position).getProductcount()+"件");

            // Concatenating onto an empty string makes setText always receive a String. An int
            // passed directly would be read by TextView as a string resource id.
            tv_jf_num.setText(""+list.get(position).getPoints());

            // Converting to a string lets any status type be compared as text: a status of 2
            // becomes "2", and null becomes "null", which matches no branch.
            String tvStatus = list.get(position).getStatus()+"";
            // Status 1 means awaiting shipment, 2 awaiting receipt, 3 receipt confirmed. Any other
            // value leaves the status text as the layout or an earlier bind left it. Both buttons
            // start hidden on every bind.
            tv_qrsh.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            if(tvStatus.equals("1")){
                tv_jf_status.setText("待发货");
            }else if(tvStatus.equals("2")){
                tv_jf_status.setText("待收货");
                tv_qrsh.setVisibility(View.VISIBLE);
            }else if(tvStatus.equals("3")){
                tv_jf_status.setText("已确认收货");
                tv_delete.setVisibility(View.VISIBLE);
            }


            // Listeners are replaced on every bind, so a recycled row never keeps a handler tied
            // to its previous order.
            tv_qrsh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage("确定要收货吗？");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The request carries the stored token, ch=1 and the order id. The
                            // endpoint path is appended to the host string resource.
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("token", Util.getDataOut(context, "token"));
                            params.addBodyParameter("ch", "1");
                            params.addBodyParameter("ptorderid", "" + list.get(position).getId());
                            String url = context.getResources().getString(R.string.host);
                            url = url.concat(context.getString(R.string.receiveptorder));
                            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // This handler does not call notifyDataSetChanged. It closes
                                    // the dialog, removes the order from the shared list and posts
                                    // the two tagged events.
                                    Toast.makeText(context, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    list.remove(position);
                                    EventBus.getDefault().post(0, "refresh");
                                    EventBus.getDefault().post(0, "refreshqr");
                                }

                                @Override
                                public void onFailure(String msg) {

                                }
                            });
                        }

                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only closes the dialog; no request is sent.
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            // Follows the receipt flow but uses the delptorder endpoint. It is reachable only on
            // status 3 rows, where the delete button is visible.
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setMessage("确定要删除吗？");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            RequestParams params = new RequestParams();
                            params.addBodyParameter("token", Util.getDataOut(context, "token"));
                            params.addBodyParameter("ch", "1");
                            params.addBodyParameter("ptorderid", "" + list.get(position).getId());
                            String url = context.getResources().getString(R.string.host);
                            url = url.concat(context.getString(R.string.delptorder));
                            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    // Success handling matches receipt: the server's desc is
                                    // shown, the dialog closes, the order is removed and both
                                    // events are posted.
                                    Toast.makeText(context, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                    list.remove(position);
                                    EventBus.getDefault().post(0, "refresh");
                                    EventBus.getDefault().post(0, "refreshqr");
                                }

                                @Override
                                public void onFailure(String msg) {

                                }
                            });
                        }

                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });


        }
    }
}
