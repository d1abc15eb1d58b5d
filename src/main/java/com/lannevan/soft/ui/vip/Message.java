/*
 * Shows the signed-in user's messages as a paged list, loaded by POST from the message-list
 * endpoint, with pull-down refresh and pull-up load-more. get_msg is the only loader, and the page
 * field decides whether a reply replaces the rows or is appended to them. Tapping a row opens
 * Message_Details with that message's id. A long press asks for confirmation, then sends a delete
 * request and removes the row locally. The activity is registered on EventBus from setControlBasis
 * until onDestroy, so a "refreshmsg" post reloads page 1.
 */
package com.lannevan.soft.ui.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.beans.MsgBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 我的消息列表
 */
@ContentView(R.layout.vip_msg)
public class Message extends BaseUI {
    @ViewInject(R.id.msg_list)
    ListView listView;
    /**
     * Stays null until the first non-empty page arrives. get_msg checks it together with page to
     * choose between building the list and appending to it.
     */
    private Msg_Adapter msgAdapter;
    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    /**
     * 1-based page sent to the server. Refresh and the "refreshmsg" event reset it to 1, load-more
     * adds 1, and a failed request steps it back.
     */
    private int page = 1;
    private int size = 10;
    /**
     * This is the same list object the adapter holds. Adding or removing through it, followed by
     * notifyDataSetChanged, changes the rows on screen.
     */
    List<MsgBean.DataBean> list;
    /**
     * Id of the message last tapped or chosen for deletion. get_deletemsg reads this field, so it
     * must be set just before that call.
     */
    private int ids;
    private String statas;
    @ViewInject(R.id.no_content)
    ImageView no_img;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        // Registration lets refreshmsg receive posts. It is matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setTitle("消息列表");
        // Installs the pull handlers before prepareData triggers the first load.
        initPtrClassicFrameLayout();
    }

    @Override
    protected void prepareData() {
        // First load uses the initial page value of 1.
        get_msg();
    }

    /**
     * Message_Details posts this tag when the user goes back, so the list reloads from page 1.
     */
    @Subscriber(tag = "refreshmsg")
    public void refreshmsg(int i) {
        // Resetting to page 1 makes the reply replace the rows instead of being appended to them.
        page = 1;
        get_msg();
    }

    /*
    * 获取消息列表
    * */
    private void get_msg() {
        // The body carries the stored login token, the current page and size, and fixed ch and
        // recetype values. page is read here, when the request is built.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("size", String.valueOf(size));
        params.addBodyParameter("recetype", "0");

        // The URL is the host string resource followed by the message-list path resource.
        String url = getResources().getString(R.string.host).concat(getString(R.string.MessageList));
        HttpUtils http = new HttpUtils();
        // The callback reads page when the reply arrives, so it sees any change made after the
        // request was sent.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                System.out.println("=====data=====" + result);
                try {
                    Gson gson = new Gson();
                    // The body is parsed twice: first as MainBean only to read code, then as
                    // MsgBean for the rows.
                    MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
                    int code = mainBean.getCode();
                    // Code 0 fills the list and -401 opens the login screen. Any other code leaves
                    // the screen unchanged.
                    if (code == 0) {
                        MsgBean bean = gson.fromJson(result, MsgBean.class);
                        // Example: the first load (page 1) builds the adapter. A load-more with
                        // page 2 and an existing adapter goes to the append branch.
                        if (page == 1 || msgAdapter == null) {
                            list = bean.getData();
                            // If data is null, size() throws and the exception is logged in the
                            // catch. An empty first page shows the no-content image instead of the
                            // list.
                            if (list.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                no_img.setVisibility(View.GONE);
                                // Every non-empty page-1 reply builds a new adapter and sets both
                                // listeners again, replacing the previous ones.
                                msgAdapter = new Msg_Adapter(Message.this, list);
                                listView.setAdapter(msgAdapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        //获取消息id
                                        ids = list.get(position).getId();

                                        //进入消息详情界面
                                        Intent intent = new Intent(Message.this, Message_Details.class);
                                        // The id travels as a string under "msgid", which
                                        // Message_Details reads with getStringExtra.
                                        Bundle b = new Bundle();
                                        b.putString("msgid", "" + ids);
                                        intent.putExtras(b);
                                        //获取消息的状态，用来更新
                                        String statas = String.valueOf(list.get(position).getStatus());
                                        startActivity(intent);
                                        if (statas.equals("0")) {
                                        } else {
                                        }
                                        msgAdapter.notifyDataSetChanged();
                                    }
                                });
                                //长按删除消息
                                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                        // The confirmation dialog is built on each long press. The
                                        // positive button deletes and the negative button only
                                        // dismisses.
                                        CustomDialog.Builder builder = new CustomDialog.Builder(Message.this);
                                        builder.setMessage("确定要删除消息吗？");
                                        builder.setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        // position is captured when the long press happens,
                                                        // so the row removed is the one that was pressed.
                                                        dialog.dismiss();
                                                        //调用删除消息接口
                                                        ids = list.get(position).getId();
                                                        // ids must be assigned before this call because
                                                        // get_deletemsg reads the field. The request is
                                                        // asynchronous.
                                                        get_deletemsg();
                                                        // The row is removed from the shared list
                                                        // immediately, without waiting for the delete reply.
                                                        list.remove(position);
                                                        msgAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                        builder.setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.create().show();
                                        // Returning true consumes the long press, so the
                                        // item-click listener does not also fire.
                                        return true;
                                    }
                                });
                            } else {
                                // An empty first page hides the list and shows the no-content
                                // image.
                                listView.setVisibility(View.GONE);
                                no_img.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // This branch runs only after an earlier page built list and
                            // msgAdapter; until then, results are handled as a first page.
                            list.addAll(bean.getData());
                            msgAdapter.notifyDataSetChanged();
                        }

                    } else if (code == -401) {
                        // The login screen opens on top of this activity; this activity is not
                        // finished.
                        startActivity(new Intent(Message.this, LoginUI.class));
                    }
                } catch (Exception e) {
                    // Parse errors, a null data field and UI update failures all end here. They
                    // are printed and also logged through LogHandle.
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Message/get_msg/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoing a load-more increment makes the next pull request the same page again.
                // Page 1 never goes below 1.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Configures the pull behaviour: pull resistance, the header-height ratio needed to trigger,
     * refresh on release rather than during the pull, header kept during refresh, and close
     * durations in milliseconds.
     */
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        // PtrDefaultHandler2 supplies both callbacks: pull-down refresh and pull-up load-more.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Waits 2000 ms, then resets the page and reloads. refreshComplete runs as soon as
                // get_msg has sent the request, so the header closes before the reply arrives.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        get_msg();
                        mPtrClassicFrameLayout.refreshComplete();

                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page is advanced before sending. onFailure steps it back if the request
                        // fails.
                        page++;
                        get_msg();
                        mPtrClassicFrameLayout.refreshComplete();

                    }
                }, 2000);
            }
        });
    }



    /*
    *
    *  消息列表Adapter
    *
    * */

    class Msg_Adapter extends BaseAdapter {

        /**
         * Holds the activity's list reference, so edits made there appear after
         * notifyDataSetChanged.
         */
        private List<MsgBean.DataBean> list;
        Context context;
        private LayoutInflater inflater;

        public Msg_Adapter(Context context, List<MsgBean.DataBean> list) {
            this.context = context;
            this.list = list;
            // 根据context上下文加载布局
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the message id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Map<String, Object> map = new HashMap<String, Object>();
            final ViewHodler vh;
            // Rows are recycled. A new view is inflated only when none is offered, and its child
            // views are cached in a ViewHodler stored as the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.msg_lv_item, null);
                //初始化组件
                vh = new ViewHodler();
                vh.title = (TextView) convertView.findViewById(R.id.tv_msg_title);
                vh.comtent = (TextView) convertView.findViewById(R.id.tv_msg_content);
                vh.time = (TextView) convertView.findViewById(R.id.tv_msg_time);
                vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_msg_img);
                vh.lin_item = (LinearLayout) convertView.findViewById(R.id.lin_item);
                vh.iv_status = (ImageView) convertView.findViewById(R.id.iv_msg_stutas);
                vh.delete = (TextView) convertView.findViewById(R.id.delete);
                //将设置好的布局保存到缓存中,并将其设置在Tag中
                convertView.setTag(vh);

            } else {
                vh = (ViewHodler) convertView.getTag();
            }
            // 获取当前item项中的值
            String type = list.get(position).getType() + "";
            // Types 1 to 4 each map to a fixed heading. Any other type sets no title text.
            if (type.equals("1")) {
                vh.title.setText("商品提醒");
            } else if (type.equals("2")) {
                vh.title.setText("物流通知");
            } else if (type.equals("3")) {
                vh.title.setText("会员动态");
            } else if (type.equals("4")) {
                vh.title.setText("订单提醒");
            }

            // The content line shows the message's title field.
            vh.comtent.setText(String.valueOf(list.get(position).getTitle()));
            vh.time.setText(list.get(position).getSendtime());
            // Status 1 shows the indicator. Status 0 hides it but keeps its space because it uses
            // INVISIBLE. Other values leave the view as it was.
            String statas = String.valueOf(list.get(position).getStatus());
            if (statas.equals("0")) {
                vh.iv_status.setVisibility(View.INVISIBLE);
            } else if (statas.equals("1")) {
                vh.iv_status.setVisibility(View.VISIBLE);
            }


            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only once per inflated row.
         */
        class ViewHodler {
            TextView comtent;
            TextView title;
            TextView time;
            TextView delete;
            ImageView iv_img;
            ImageView iv_status;
            LinearLayout lin_item;

        }
    }

    /*
    * 删除消息
    * */
    private void get_deletemsg() {
        // Sends the id the caller stored in ids together with ch. No token is added.
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "" + ids);
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat(getString(R.string.deleteMessageById));
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String result = responseInfo.result.toString();
                try {
                    JSONObject jo = new JSONObject(result);
                    String code = jo.getString("code");
                    // code is compared as a string. Only success shows the server's desc text;
                    // other codes, parse errors and failures show nothing.
                    if (code.equals("0")) {
                        makeText(jo.getString("desc"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Unregistering ends event delivery to this finished activity, matching the registration in
     * setControlBasis.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
