/*
 * Shows a QR code linking to a share page for one account book, and offers to send the same link
 * to WeChat and QQ targets. The book arrives as a serializable extra. The link is built from the
 * book id and the app id, encoded into a bitmap for the image view, and reused by the share menu.
 * The bottom share menu is created on the first tap and kept for later taps.
 */
package com.welvalor.wwaccount.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.quanerel.loginplugin.common.socialized.ShareQQ;
import com.cn.quanerel.loginplugin.common.socialized.ShareWeChat;
import com.cn.quanerel.view.pop.BottomCtrlPop;
import com.cn.quanerel.view.pop.FilterPop;
import com.cn.quanerel.view.pop.common.CtrlItem;
import com.welvalor.wwaccount.BaseActivity;
import com.welvalor.wwaccount.MyApp;
import com.welvalor.wwaccount.R;
import com.welvalor.wwaccount.bean.AccountBookInfo;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import java.util.ArrayList;
import java.util.List;

public class ShareAccountBookActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Required: onChildViewCreated closes the screen when this extra is missing.
     */
    private AccountBookInfo accountBook;

    private ImageView imgQR;

    private TextView txtShareContent;

    private Bitmap bitmap;
    /**
     * Built once in onChildViewCreated; the QR code and every share target use this same string.
     */
    private String url;

    private BottomCtrlPop bottomCtrlPop;


    @Override
    public int onGetChildView() {
        return R.layout.activity_share_account_book;
    }
    @Override
    public void onReloadData(boolean isRefresh) {

    }

    @Override
    public void onChildViewCreated() {
        showBackImgLeft();

        accountBook = (AccountBookInfo) getSerializableExtra();
        if (accountBook == null) {
            finish();
            return;
        }
        setTxtTitleRight(R.string.txt_share);
        setTitleTxt(accountBook.getBookName());

        // Needs a logged-in user, since the nickname comes from MyApp's user info.
        txtShareContent.setText(getString(R.string.txt_share_account_book_desc,MyApp.getInstance().getUserInfo().getNickname(),accountBook.getBookName()));


        // The book id and app id go in the query string, before the #/BookShare fragment, so the
        // page route in the fragment gets both values.
        url = "https://www.share-host.example/share.html" + "?bookId=" + accountBook.getBookId() + "&applicationId=" + MyApp.getInstance().getSZAppId() + "#/BookShare";
        // The QR image is square, with the image view's current width in pixels used as its side.
        bitmap = QRCodeEncoder.syncEncodeQRCode(url, imgQR.getWidth());
        imgQR.setImageBitmap(bitmap);
    }

    @Override
    public void onBindChildListeners() {
        getTxtTitleRight().setOnClickListener(this);
    }

    @Override
    public void onBindChildViews() {
        imgQR = findViewById(R.id.imgQR);
        txtShareContent = findViewById(R.id.txtShareContent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtUseHint:
                startActivity(HelpActivity.class);
                break;
            case R.id.txtTitleRight:
                    showShare();
                break;
            default:
                break;
        }
    }

    private void showShare(){
        if(bottomCtrlPop == null){
            // Each item's value is the string resource id of its label. onItemChecked parses that
            // value back to an int to pick the share target.
            List<CtrlItem> ctrlItemList = new ArrayList<>();
            ctrlItemList.add(new CtrlItem(getString(R.string.wechat_friend), R.string.wechat_friend));
            ctrlItemList.add(new CtrlItem(getString(R.string.wechat_circle), R.string.wechat_circle));
            ctrlItemList.add(new CtrlItem(getString(R.string.qq_friend), R.string.qq_friend));
            ctrlItemList.add(new CtrlItem(getString(R.string.qqzone), R.string.qqzone));

            // Built together with the menu, so the share text is fixed at the first tap.
            final String desc = getString(R.string.txt_share_account_book_desc,MyApp.getInstance().getUserInfo().getNickname(),accountBook.getBookName());
            bottomCtrlPop = new BottomCtrlPop(ShareAccountBookActivity.this, ctrlItemList, new FilterPop.OnItemClickListener() {
                @Override
                public void onItemChecked(int i, CtrlItem ctrlItem) {
                 switch(Integer.parseInt(ctrlItem.getValue())){
                     case R.string.wechat_friend:
                         // The WeChat targets get the app icon as a thumbnail bitmap, while the QQ
                         // targets get a remote image URL instead.
                         ShareWeChat.getInstance(). shareFriend("账本邀请", desc,url, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app));
                         break;
                     case R.string.wechat_circle:
                         ShareWeChat.getInstance().shareCircle("账本邀请", desc,url, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app));
                         break;
                     case R.string.qq_friend:
                         ShareQQ.getInstance().shareQQ(getActivity(),"账本邀请",desc,url,"https://cdn.share-host.example/upload/20190222/b37b8523f2a93cf6033ba51e8d155f77.jpg");
                         break;
                     case R.string.qqzone:
                         ShareQQ.getInstance().shareQZone(getActivity(),"账本邀请",desc,url,"https://cdn.share-host.example/upload/20190222/b37b8523f2a93cf6033ba51e8d155f77.jpg");
                         break;
                 }
                }
            },getString(R.string.txt_share));




        }
        // On later taps only the showing is repeated.
        bottomCtrlPop.showOnAnchorFromBottom(getBaseView());
    }
}
