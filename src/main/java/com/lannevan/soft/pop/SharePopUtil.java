/*
 * Shows a share-choice popup, using the view_pop_share_choice layout, with four targets (WeChat
 * friend, WeChat moments, QQ and QZone) and a cancel button. The constructor stores the content to
 * share. initLayout wires each target to putShareData with its SHARE_MEDIA platform and then
 * closes the popup. putShareData builds Umeng media from the type string, and results flow through
 * mShareListener to the ShareInterface given to setShareClick.
 */
package com.lannevan.soft.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.lannevan.soft.R;
import com.lannevan.soft.utils.BitmapUtil;

/*
    分享
 */
public class SharePopUtil extends CorePopUtil {
    /**
     * This field is static, so the listener from the latest setShareClick call on any instance
     * receives callbacks for every instance.
     */
    private static ShareInterface shareInterface;
    private String url;
    private String mContent;
    private String imgPath;
    private String type;
    private String title;
    private Context mContext;

    /**
     * The context must be an Activity, because every share click casts it to Activity and a
     * different context would throw ClassCastException. The type selects the media kind handled in
     * putShareData.
     */
    public SharePopUtil(View cityList, Context context, String type, String url, String title, String mContent, String imgPath) {
        super(cityList, context, R.layout.view_pop_share_choice);
        this.url = url;
        this.type = type;
        this.title = title;
        this.mContent = mContent;
        this.imgPath = imgPath;
        this.mContext = context;
    }

    @Override
    public void initLayout(View cityList, Context context) {
        TextView tv_share_cancle = (TextView) cityList.findViewById(R.id.tv_share_cancle);
        RelativeLayout rl_wx = (RelativeLayout) cityList.findViewById(R.id.rl_wx);
        RelativeLayout rl_pyq = (RelativeLayout) cityList.findViewById(R.id.rl_pyq);
        RelativeLayout rl_qq = (RelativeLayout) cityList.findViewById(R.id.rl_qq);
        RelativeLayout rl_kj = (RelativeLayout) cityList.findViewById(R.id.rl_kj);

        // The listeners read the fields only when clicked, so they see the values assigned in the
        // constructor.
        tv_share_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPop();
            }
        });

        // 朋友圈分享
        rl_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShareData((Activity) mContext, type, url, title, mContent, imgPath, SHARE_MEDIA.WEIXIN_CIRCLE);
                dismissPop();
            }
        });

        // 微信好友分享
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShareData((Activity) mContext, type, url, title, mContent, imgPath, SHARE_MEDIA.WEIXIN);
                dismissPop();
            }
        });
        // QQ分享
        rl_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShareData((Activity) mContext, type, url, title, mContent, imgPath, SHARE_MEDIA.QQ);
                dismissPop();
            }
        });
        // QQ空间分享
        rl_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                putShareData((Activity) mContext, type, url, title, mContent, imgPath, SHARE_MEDIA.QZONE);
                dismissPop();
            }
        });
    }

    public interface ShareInterface {
        void shareSucc(SHARE_MEDIA share_media);

        void shareError(SHARE_MEDIA share_media, Throwable throwable);

        void shareCancel(SHARE_MEDIA share_media);
    }

    /**
     * Builds one share for the given platform. Type "1" or "2" shares a web link, "3" shares a
     * video and "4" shares an image. Any other type shares nothing and fires no callback.
     */
    private void putShareData(final Activity activity, String type, final String url, final String title, final String content,
                              String webImagePath, SHARE_MEDIA platform) {
        // Built up front as the thumbnail for types 1 to 3 when a path is given. Type 4 does not
        // use it.
        UMImage image = new UMImage(activity, webImagePath);


        if ("1".equals(type)) {
            // Types "1" and "2" build the same web share and differ only in the order the title
            // and description are set.
            UMWeb web = new UMWeb(url);
            // A null or empty path falls back to the launcher icon as the thumbnail.
            if (TextUtils.isEmpty(webImagePath)) {
                web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            } else {
                web.setThumb(image);
            }
            //缩略图
            web.setTitle(title);//标题
            web.setDescription(content);//描述
            new ShareAction(activity).withMedia(web)
                    .setPlatform(platform)
                    .setCallback(mShareListener).share();
        } else if ("2".equals(type)) {
            UMWeb web = new UMWeb(url);
            if (TextUtils.isEmpty(webImagePath)) {
                web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            } else {
                web.setThumb(image);
            }
            //缩略图
            web.setDescription(content);//描述
            web.setTitle(title);//标题
            new ShareAction(activity).withMedia(web)
                    .setPlatform(platform)
                    .setCallback(mShareListener).share();
        } else if ("3".equals(type)) {
            UMVideo video = new UMVideo(url);
            video.setTitle(title);//视频的标题
            if (TextUtils.isEmpty(webImagePath)) {
                video.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
            } else {
                video.setThumb(image);
            }
            video.setDescription(content);//视频的描述
            new ShareAction(activity).withMedia(video)
                    .setPlatform(platform)
                    .setCallback(mShareListener).share();

        } else if ("4".equals(type)) {
            try {
                // For this type, imgPath holds base64 image data rather than a path or URL. If
                // decoding yields null or throws, nothing is shared and no ShareInterface callback
                // fires.
                Bitmap bitmap = BitmapUtil.base64ToBitmap(webImagePath);
                if (bitmap != null) {
                    UMImage umimage = new UMImage(activity, bitmap);
                    umimage.setTitle(title);
                    new ShareAction(activity).withMedia(umimage)
                            .setPlatform(platform)
                            .setCallback(mShareListener).share();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    //分享回调监听
    private UMShareListener mShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // The start event is only logged and is not forwarded to shareInterface.
            Log.d("platks","platform"+platform);
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // shareInterface is used without a null check, so setShareClick must be called before
            // any share result arrives.
            shareInterface.shareSucc(platform);
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors that arrive without a Throwable are dropped and are not forwarded.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
                shareInterface.shareError(platform, t);
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            shareInterface.shareCancel(platform);
        }
    };

    /**
     * Because the target field is static, this replaces the listener for all SharePopUtil
     * instances.
     */
    public void setShareClick(ShareInterface shareClick) {
        shareInterface = shareClick;
    }


    /**
     * Builds purgeable decode options with the given sample size. For example, 2 decodes at half
     * the width and height, a quarter of the pixels. It requests garbage collection first.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

}
