/*
 * Shows a review screen for one order. It fetches the order's items and renders one row per item,
 * each with a star bar, a text box, a show-name check box and a photo grid. When submitted, it
 * posts one combined review to the server. If photos were picked, a worker thread first uploads
 * each one and groups the returned URLs by the item id stored on the photo, then signals the
 * main-thread handler, which builds the request; with no photos the request is built directly.
 * Per-item input lives in each order child's CommentBean, which the adapter's listeners fill in as
 * the user edits. Picked photos flow from the picker result through the adapter's add method into
 * the shared static list and into the tapped row's grid, and two static helpers resolve a Uri to a
 * file path and decode a downsampled bitmap.
 */
package com.lannevan.soft.ui.vip;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.UploadImgGridExAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CommentBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Bimp;
import com.lannevan.soft.utils.ImageItem;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.DelImgsCallBack;
import com.lannevan.soft.utils.other.UploadUtil;
import com.lannevan.soft.view.MyProcessDialog;
import com.lannevan.soft.view.NoScrollListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The ContentView and ViewInject annotations name the layout and view ids that the xUtils
 * injection library binds to these fields; DelImgsCallBack lets a photo grid report a removed
 * image back to this activity.
 */
@ContentView(R.layout.order_assess)
public class Evaluate extends BaseUI implements DelImgsCallBack {
    /**
     * Request code used to start the image picker; onActivityResult passes every result to the
     * adapter, whose add method acts only on this code.
     */
    public static final int REQUEST_CODE1 = 0x1;
    @ViewInject(R.id.ratingbar1)
    RatingBar ratingBar1;
    @ViewInject(R.id.ratingbar2)
    RatingBar ratingBar2;
    @ViewInject(R.id.ratingbar3)
    RatingBar ratingBar3;

    @ViewInject(R.id.comment_btn)
    Button comment_btn;
    /**
     * These start at 0 and change only when a bar listener fires; addsatisfaction sends 5 for any
     * score that is still 0.
     */
    private int gooddescription, sellerattitude, logisticsspeed;//描述，态度，物流 的数值
    /**
     * Maps an item id, the sid copied from the grid tag, to the URLs returned for that item's
     * photos; uploadPic builds a new map on each run, and it stays null if no upload has run.
     */
    HashMap<String, List<String>> uploadurls;
    @ViewInject(R.id.comment_list)
    NoScrollListView listView;
    /**
     * Created only when the order info call returns code 0; addsatisfaction leaves out the comment
     * list while it is null, and onActivityResult calls it directly.
     */
    private Comment_Adapter adapter;
    private MyProcessDialog dialog;
    private String orderid, shopid;
    /**
     * Holds the URL read from the most recent upload response inside uploadPic's loop.
     */
    private String imgurl;
    private String aaaapath;
    private EditText cb;
    int count;
    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the main
     * thread for an activity field. This lets uploadPic, running on a worker thread, hand off to
     * addsatisfaction, which shows toasts and touches the dialog; a failed upload (2) closes the
     * dialog with a message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final android.os.Message msg) {
            // uploadPic sends 1 only after its whole loop finishes without throwing.
            if (msg.what == 1) {
                addsatisfaction();
            } else if (msg.what == 2) {
                dialog.dismiss();
                makeText("图片上传失败");
            }
        }
    };
    /**
     * The grid of the row whose add cell was tapped last, set just before the picker opens, so the
     * picker result is added to that row.
     */
    public MyGridView myGridView;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void setControlBasis() {
        // Registers this screen with the application's own activity list.
        MyApplication.getInstance().addActivity(this);
        setTitle("商品评价");
        dialog = new MyProcessDialog(this);
        // The list is static, so clearing it here keeps photos from an earlier review out of this
        // one.
        uploadImgs.clear();
        // The order id is sent as "oid" when loading details and as "orderid" when submitting; the
        // "spuid" extra is sent as shopid.
        orderid = getIntent().getStringExtra("orderid");//订单号
        shopid = getIntent().getStringExtra("spuid");
        // The bars are set to 5 before their listeners are attached, so these calls do not reach
        // the fields, which stay 0 and are later sent as 5.
        ratingBar1.setRating(5);
        ratingBar2.setRating(5);
        ratingBar3.setRating(5);
        get_data();
//店铺描述评分
        ratingBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                // A user change stores the rating truncated to an int, so 4.5 becomes 4; a
                // programmatic change stores the bar's star count, not the rating passed in.
                if (fromUser) {
                    gooddescription = (int) rating;
                } else {
                    gooddescription = ratingBar.getNumStars();
                }
            }
        });
//        卖家服务评分
        ratingBar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (fromUser) {
                    sellerattitude = (int) rating;
                } else {
                    sellerattitude = ratingBar.getNumStars();
                }
            }
        });
//        物流速度评分
        ratingBar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                if (fromUser) {
                    logisticsspeed = (int) rating;
                } else {
                    logisticsspeed = ratingBar.getNumStars();
                }
            }
        });
    }

    /**
     * Posts the token, order id and ch=1 to the order info endpoint and, on code 0, builds the
     * adapter from the order's children. The dialog is closed on every path: success, a non-zero
     * code (which leaves the list empty with no message), a parse exception and a network failure.
     */
    private void get_data() {
        dialog.show();
        String url = getResources().getString(R.string.host)
                .concat(getResources().getString(R.string.order_info));
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("oid", orderid);
        params.addBodyParameter("ch", "1");
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            OrderDatailsbean odb = gson.fromJson(
                                    responseInfo.result.toString(), OrderDatailsbean.class);
                            int code = odb.getCode();
                            if (code == 0) {
                                List<OrderDatailsbean.DataBean.ChildrenBean> children = odb.getData().getChildren();
                                adapter = new Comment_Adapter(Evaluate.this, children);
                                listView.setAdapter(adapter);
                            }
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHandle.error("Vipui", "", e, "/Evaluate/get_data/onSuccess");
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        makeText(msg);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Shows the progress dialog for the whole submit; it is closed later by the handler's failure
     * branch, by addsatisfaction's early return, or by its network callbacks.
     */
    @OnClick(R.id.comment_btn)
    public void Onclik(View v) {
        dialog.show();
        // UploadUtil.uploadFile returns the server response directly, so it blocks, and the
        // uploads run on a new thread; with no photos the request is built on the main thread at
        // once.
        if (uploadImgs.size() > 0) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    uploadPic();
                }
            }).start();
        } else {
            addsatisfaction();
        }
    }

    /**
     * This list is static, so it outlives this activity; setControlBasis empties it for each review.
     * delcallback removes entries, and the picker result adds them.
     */
    static List<ImageItem> uploadImgs = new ArrayList<>();

    /**
     * Builds the form parameters: token, order and shop ids, the three shop scores, ch=1 and, when
     * the adapter has items, a JSON array of the per-item comments under "commentstr". On success
     * it shows a toast, finishes the screen and posts 0 with the tag "refresh" on EventBus so that
     * subscribers can reload.
     */
    private void addsatisfaction() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("orderid", orderid);
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("shopid", shopid);
        // A score of 0 means its listener never fired, so the same 5 the bar showed at start is
        // sent.
        if (gooddescription == 0) {
            params.addBodyParameter("gooddescription", "5");
        } else {
            params.addBodyParameter("gooddescription", gooddescription + "");
        }
        if (sellerattitude == 0) {
            params.addBodyParameter("sellerattitude", "5");
        } else {
            params.addBodyParameter("sellerattitude", sellerattitude + "");
        }
        if (logisticsspeed == 0) {
            params.addBodyParameter("logisticsspeed", "5");
        } else {
            params.addBodyParameter("logisticsspeed", logisticsspeed + "");
        }
        params.addBodyParameter("ch", "1");
        try {
            // Without an adapter, which happens when the order info failed, the request is still
            // sent but has no commentstr.
            if (adapter != null) {//商品评论
                List<OrderDatailsbean.DataBean.ChildrenBean> list = adapter.getList();
                if (list != null) {
                    ArrayList<CommentBean> comments = new ArrayList<>();
                    for (OrderDatailsbean.DataBean.ChildrenBean childrenBean : list) {
                        CommentBean comment = childrenBean.getComment();
                        String content = comment.getContent();
                        // Content is written by each row's text watcher and is trimmed, so a row
                        // left blank or holding only spaces stops the whole submission with a
                        // prompt.
                        if (TextUtils.isEmpty(content)) {
                            makeText("请输入内容");
                            dialog.dismiss();
                            return;
                        }
                        // This string is the same id getView stored as the grid tag and the picker
                        // result copied into each photo's sid, which is how uploaded URLs are
                        // matched back to their item.
                        String sid = String.valueOf(childrenBean.getId());
                        if (uploadurls != null && uploadurls.size() > 0) {
                            if (uploadurls.containsKey(sid)) {
                                List<String> urls = uploadurls.get(sid);
                                // Joins the URLs with commas and no trailing separator; for
                                // example, ["u1","u2","u3"] becomes "u1,u2,u3".
                                StringBuffer buffer = new StringBuffer();
                                for (int j = 0; j < urls.size(); j++) {
                                    buffer.append(urls.get(j));
                                    if (j != urls.size() - 1) {
                                        buffer.append(",");
                                    }
                                }
                                String strings = buffer.toString().trim();
                                comment.setCommimg(strings);
                            } else {
                                // items without uploaded images are sent with an empty image field
                                comment.setCommimg("");
                            }
                        } else {
                            comment.setCommimg("");
                        }
                        comments.add(comment);
                    }
                    // Gson writes each CommentBean as one object in a JSON array, carrying the
                    // content, star, show-name, ids, type and image string set above and in
                    // getView.
                    Gson gson = new Gson();
                    String json = gson.toJson(comments);
                    params.addBodyParameter("commentstr", json);

                }
            }

        } catch (Exception e) {
            // After this catch the method still goes on to send the request below, with whatever
            // parameters were already added.
            e.printStackTrace();
            dialog.dismiss();
        }
        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.addordercomment));
        NetUtils.getNetUtils().send(url, params,
                new NetUtils.NetBack() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The screen is finished before the "refresh" event is posted, and the
                        // dialog is closed last.
                        try {
                            makeText("评价成功!");
                            finish();
                            EventBus.getDefault().post(0, "refresh");
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogHandle.error("Vipui", "", e, "/Evaluate/addsatisfaction/onSuccess");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        makeText(msg);
                        dialog.dismiss();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result goes to the adapter along with the last-tapped grid; add ignores
        // any request code other than REQUEST_CODE1 and returns when there is no result data.
        adapter.add(requestCode, resultCode, data, myGridView);
    }

    @Override
    public void delcallback(ImageItem item) {
        try {
            // Removes by ImageItem equality; add puts the same object into both this list and the
            // grid's list, so a removal reported by the grid matches it here.
            uploadImgs.remove(item);
        } catch (Exception e) {

        }
    }


    /**
     * An inner class, so it can reach uploadImgs and myGridView and start the picker through
     * Evaluate.this. It holds the order's children, and addsatisfaction reads the filled-in
     * comments back through getList.
     */
    class Comment_Adapter extends BaseAdapter {
        private List<OrderDatailsbean.DataBean.ChildrenBean> children;
        private LayoutInflater inflater;
        Context context;


        public Comment_Adapter(Context context,
                               List<OrderDatailsbean.DataBean.ChildrenBean> children) {
            this.context = context;
            this.children = children;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The grid is rejected only when it already holds more than 3 images; with 3 it still
         * accepts the picked images. Each picked path becomes an ImageItem whose sid is the grid's
         * tag, and the item goes into both the shared upload list and that grid's own list before
         * the grid refreshes.
         */
        public void add(int requestCode, int resultCode, Intent data, MyGridView myGridView) {
            if (requestCode == REQUEST_CODE1) {
                if (data == null) {
                    return;
                }
                UploadImgGridExAdapter uploadadapter = (UploadImgGridExAdapter) myGridView
                        .getAdapter();
                if (uploadadapter.getImglist().size() > 3) {
                    Toast.makeText(context, "请选择上传的图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picker returns its selection as a serialized list under the
                // "extra_result_items" key.
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                for (int i = 0; i < images.size(); i++) {
                    if (images.size() > 0) {
                        com.lzy.imagepicker.bean.ImageItem imageItem = images.get(i);
                        String path = imageItem.path;
                        System.out.println("==============" + path);
                        ImageItem item = new ImageItem();
                        item.setImagePath(path);
                        // The tag is the child id set in getView; a photo without a tag keeps a
                        // null sid, and no item in addsatisfaction looks up a null key.
                        if (myGridView.getTag() != null) {
                            item.setSid(myGridView.getTag().toString());
                        }
                        uploadImgs.add(item);//上传图片的集合
                        uploadadapter.getImglist().add(item);
                        uploadadapter.notifyDataSetChanged();
                    }
                }

            }
        }

        public List<OrderDatailsbean.DataBean.ChildrenBean> getList() {
            return children;
        }

        @Override
        public int getCount() {
            // A null children list counts as no rows, which is what the list shows before the
            // order info arrives.
            return children == null ? 0 : children.size();
        }

        @Override
        public Object getItem(int position) {
            return children != null ? children.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is made for every call but is replaced by the cached one when the row
            // is recycled, so the grid, its tag and its upload adapter are set only when a row is
            // first inflated.
            ViewHodler Vh = new ViewHodler();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.goods_comment_item, null);
                Vh.ll_item = (LinearLayout) convertView.findViewById(R.id.id_ll_item);
                Vh.img = (ImageView) convertView.findViewById(R.id.comment_img);
                Vh.name = (TextView) convertView.findViewById(R.id.comment_name);
                Vh.rating_des = (RatingBar) convertView.findViewById(R.id.rating_comment);
                Vh.et_content = (EditText) convertView.findViewById(R.id.edit_comment);
                Vh.checkbox = (CheckBox) convertView.findViewById(R.id.cb_showname);
                Vh.grid_img = (MyGridView) convertView.findViewById(R.id.grid_img);
                // This tag is the item's id; it becomes the sid of every photo picked in this grid
                // and groups that item's uploaded URLs.
                Vh.grid_img.setTag(children.get(position).getId());
                UploadImgGridExAdapter uploadadapter = new UploadImgGridExAdapter(context);
                Vh.grid_img.setAdapter(uploadadapter);
                Vh.grid_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {
                        // The grid is found through the tapped cell's parent instead of the local
                        // adapter, so the handler works on whichever grid the cell belongs to.
                        MyGridView mygvid = (MyGridView) arg1.getParent();
                        UploadImgGridExAdapter imgadapter = (UploadImgGridExAdapter) mygvid
                                .getAdapter();
                        // A position equal to the image count is the cell after the last image;
                        // for example, with 2 images only a tap at position 2 opens the picker,
                        // and taps at 0 or 1 do nothing here.
                        if (arg2 == imgadapter.getImglist().size()) {
                            ((Evaluate) context).myGridView = (MyGridView) arg1.getParent();
                            ImagePicker mImagePicker = ImagePicker.getInstance();
                            // ImagePicker.getInstance returns a shared instance, so these
                            // single-select and crop settings stay in effect for later uses of the
                            // picker.
                            mImagePicker.setMultiMode(false);
                            mImagePicker.setCrop(true);
                            Intent intent1 = new Intent(Evaluate.this, ImageGridActivity.class);
                            Evaluate.this.startActivityForResult(intent1, REQUEST_CODE1);
                        }
                    }
                });
                convertView.setTag(Vh);
            } else {
                Vh = (ViewHodler) convertView.getTag();
            }
            try {
                // Loads the product image through the application's shared BitmapUtils and shows
                // the product name; an exception here is printed and the row is still bound below.
                MyApplication.bitmapUtils.display(Vh.img, children.get(position).getProductimg());
                Vh.name.setText(children.get(position).getProductname());
                Vh.rating_des.getNumStars();
                Vh.et_content.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each call rewrites this item's CommentBean id and spu values whenever the row is
            // drawn; its star and show-name are set by the row's own bar and check box.
            OrderDatailsbean.DataBean.ChildrenBean bean = children.get(position);
            CommentBean comment = bean.getComment();
            // Rebinds the text box to this position's comment, replacing the watcher a recycled
            // row may still carry.
            watchEtContent(Vh.et_content, comment);//该商品评论内容
            // A new listener replaces the old one on each draw, so the bar writes to the comment
            // of the position it currently shows.
            Vh.rating_des.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        comment.setStar((int) rating);
                    } else {
                        comment.setStar(ratingBar.getNumStars());
                    }
                }
            });
            // Gives an item whose star was never set the value 5, so an untouched bar is submitted
            // as 5.
            if (comment.getStar() == 0) {
                comment.setStar(5);
            }

            // Writes the item id as the order detail id and the sku id as spuid each time the row
            // is drawn, so every visible item carries them when serialized.
            comment.setOrderdetaileid(children.get(position).getId());//订单详情id
            comment.setSpuid(children.get(position).getSkuId());//sku商品id
            // Checked stores 1 and unchecked stores 0; an item whose box is never toggled keeps
            // whatever show-name value its bean already had.
            Vh.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        comment.setShowname(1);
                    } else {
                        comment.setShowname(0);
                    }
                }
            });
            // Every item is submitted with type 1.
            comment.setType(1);
            return convertView;
        }

        /**
         * The EditText's tag holds its current watcher, which is removed before a new one is
         * added; without this, a recycled box would keep earlier watchers that also write its text
         * into other items' comments. Each edit stores the trimmed text, so "  good " is saved as
         * "good".
         */
        private void watchEtContent(EditText ed, final CommentBean comment) {
            Object tag = ed.getTag();
            if (tag != null) {
                TextWatcher textWatcher = (TextWatcher) tag;
                ed.removeTextChangedListener(textWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString().trim();
                    comment.setContent(content);
                }
            };
            ed.addTextChangedListener(watcher);
            ed.setTag(watcher);
        }

        /**
         * Cached in the row view's tag so that a recycled row reuses its looked-up children
         * instead of searching for them again.
         */
        class ViewHodler {
            EditText et_title, et_content;
            ImageView img;
            TextView name;
            RatingBar rating_des;
            LinearLayout ll_item;
            MyGridView grid_img;
            CheckBox checkbox;
        }

    }

    /**
     * Runs on the worker thread started by Onclik and uploads the photos one at a time in list
     * order. For each response it reads the "data" array and takes its first element as the URL.
     * Paths that are empty or the literal "null" are skipped. For example, two photos with sid
     * "12" and one with sid "15" give {"12":[u1,u2],"15":[u3]}.
     */
    private void uploadPic() {
        try {
            int size = uploadImgs.size();
            // Onclik calls this method only when the list is not empty, so this branch is not
            // reached from there.
            if (size == 0) {
                Toast.makeText(this, "请选择上传的图片", Toast.LENGTH_SHORT).show();
                return;
            }
            // A new map on each run means URLs from an earlier failed attempt are not mixed into a
            // retry.
            uploadurls = new HashMap<>();
            // Token, relationtype=0 and ch=1 are sent as query parameters, while UploadUtil sends
            // the file itself.
            String url = getResources().getString(R.string.host)
                    .concat(getString(R.string.upload))
                    .concat("?relationtype=0&token=" + Util.getDataOut(this, "token") + "&ch=1");
            for (int i = 0; i < size; i++) {
                ImageItem imageItem = uploadImgs.get(i);
                String imagePath = imageItem.getImagePath();
                String sid = imageItem.getSid();
                if (!TextUtils.isEmpty(imagePath) && !"null".equals(imagePath)) {
                    String result = UploadUtil.uploadFile(imagePath, url, null);
                    JSONArray data = JSON.parseObject(result).getJSONArray("data");
                    imgurl = String.valueOf(data.get(0));
                    // The first photo for an item creates that item's list; later photos append to
                    // it, so URL order follows the order of uploadImgs.
                    if (uploadurls.containsKey(sid)) {
                        uploadurls.get(sid).add(imgurl);
                    } else {
                        uploadurls.put(sid, new ArrayList<String>());
                        uploadurls.get(sid).add(imgurl);
                    }
                }
            }
            // This message goes out only after every image in the loop has been uploaded. If any
            // upload or parse throws, the catch below skips it and no comment is submitted; it
            // closes the dialog and tells the user instead.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
            LogHandle.error("Vipui", "", e, "/Evaluate/uploadPic");
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the shared Bimp selection when the screen closes; uploadImgs is cleared instead
        // in setControlBasis.
        Bimp.tempSelectBitmap.clear();

    }

    /**
     * Resolves a Uri to a file path. A null Uri returns null. A Uri with no scheme or with the
     * file scheme returns its path. A content Uri returns the MediaStore DATA column of the first
     * row, and any other scheme, an empty result or a missing column returns null. The cursor is
     * closed whenever the query returns one.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Decodes the file twice. The first pass reads only the bounds, and the second decodes pixels
     * with a sample size doubled once per loop pass, in RGB_565, which uses two bytes per pixel.
     * For example, 1600x1200 goes to 533x600 (scale 2), then 177x300 (scale 4), and stops because
     * 177/2 is below 100, so the bitmap is decoded at inSampleSize 4.
     */
    public static Bitmap convertThumbnailBitmap(
            File files) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;

        FileInputStream firstStream = new FileInputStream(
                files.getAbsolutePath());
        BitmapFactory.decodeStream(firstStream, null, opts);
        firstStream.close();

        int destWidth = 100;
        int destHeight = 100;

        int width_tmp = opts.outWidth;
        int height_tmp = opts.outHeight;
        int scale = 1;

        while (true) {
            // The loop stops as soon as halving either side would fall below 100 pixels, so an
            // image already under 200 pixels on a side keeps scale 1.
            if (width_tmp / 2 < destWidth || height_tmp / 2 < destHeight) {
                break;
            }
            width_tmp /= 3;
            height_tmp /= 2;
            scale *= 2;
        }

        opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565; // 默认像素压缩比例，压缩为原图的1/2
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        opts.inSampleSize = scale;
        // 按比例创建bitmap
        FileInputStream secondStream = new FileInputStream(
                files.getAbsolutePath());
        Bitmap photoBitmap = BitmapFactory.decodeStream(secondStream, null,
                opts);
        secondStream.close();
        return photoBitmap;
    }
}
