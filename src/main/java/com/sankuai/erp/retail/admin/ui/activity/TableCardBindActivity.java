/*
 * Screen that shows a tip text and a QR code drawn from the injected qrcode string, and lets the
 * user scan a new code to bind. onCreate inflates the layout, injects tips and qrcode from the
 * intent, binds the views, then posts QR generation so it runs once the image view has its
 * laid-out size. The bind button opens the scanner for a result; onActivityResult checks the
 * scanned text with the presenter and asks it to bind. Long-pressing the image offers an action
 * sheet to save it to the gallery.
 */
package com.sankuai.erp.retail.admin.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.erp.widgets.actionsheet.builder.ActionSheets;
import com.sankuai.erp.base.service.mvp.base.MvpActivity;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.FileUtils2;
import com.sankuai.erp.base.service.utils.PrintLogger;
import com.sankuai.erp.base.service.utils.UiUtils;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.component.router.api.Router;
import com.sankuai.erp.retail.admin.R;
import com.sankuai.erp.retail.admin.ui.presenter.BindContract;
import com.sankuai.erp.retail.admin.ui.presenter.BindPresenter;

import java.util.ArrayList;

/**
 * description: 绑定手牌ACtivity.
 */
@Route("retailadmin://erp.retail/tablecard")
public class TableCardBindActivity extends MvpActivity<BindContract.View2,
        BindContract.Presenter> implements View.OnClickListener,
        View.OnLongClickListener, BindContract.View2 {
    private static final String TAG = TableCardBindActivity.class.getSimpleName();

    /**
     * Request code for the scanner launch; onActivityResult acts only on results that carry this
     * code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_BIND_QRCODE = 100;

    @InjectParam
    public String tips; //提示语
    @InjectParam
    public String qrcode; //二维码

    private TextView mBindTipTv;
    private ImageView mQrCodeImg;
    private Button mBindBtn;


    public TableCardBindActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_bind_tablecard_activity);
        // Fills tips and qrcode from the intent extras; this has to come before showTipView and
        // the posted QR task, which read those fields.
        Router.injectParams(this);
        initView();
        showTipView();
        // 等布局完成后再按控件尺寸生成二维码
        mQrCodeImg.post(new Runnable() {
            @Override
            public void run() {
                // With a null or empty qrcode the presenter is not called and the image view keeps
                // what the layout gives it.
                if (!TextUtils.isEmpty(qrcode)) {
                    // Runs inside post so getWidth and getHeight return the laid-out size; read
                    // directly in onCreate, before layout, they would be 0.
                    Bitmap qrCodeBitmap = getPresenter().createQrCode(qrcode,
                            mQrCodeImg.getWidth(), mQrCodeImg.getHeight());
                    showQrCode(qrCodeBitmap);
                }
            }

        });
    }

    /**
     * Looks up views from the layout set in onCreate, so it must run after setContentView; both
     * listeners are this activity.
     */
    public void initView() {
        // title
        setTitle(R.string.retail_bind_tablecard_title);
        // tip
        mBindTipTv = (TextView) findViewById(R.id.tv_bind_tip);
        // qrcode
        mQrCodeImg = (ImageView) findViewById(R.id.img_qrcode);
        // bind button
        mBindBtn = (Button) findViewById(R.id.btn_bind);

        mQrCodeImg.setOnLongClickListener(this);
        mBindBtn.setOnClickListener(this);
    }

    public void showTipView() {
        // A null or empty tips leaves the text view showing its layout text.
        if (!TextUtils.isEmpty(tips)) {
            mBindTipTv.setText(tips);
        }
    }

    public void showQrCode(Bitmap qrCodeBitmap) {
        mQrCodeImg.setImageBitmap(qrCodeBitmap);
    }

    @Override
    public void showToast(CharSequence messages, int duration) {
        // Only LENGTH_SHORT and LENGTH_LONG show anything; any other duration is dropped silently.
        if (duration == Toast.LENGTH_SHORT) {
            shortToast(messages);
        } else if (duration == Toast.LENGTH_LONG) {
            longToast(messages);
        }
    }

    @Override
    public BindContract.Presenter createPresenter() {
        return new BindPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the bind button is handled; the scanner opens with the bind-QR type and
        // REQUEST_CODE_BIND_QRCODE, so its reply arrives in onActivityResult.
        if (v == mBindBtn) {
            PrintLogger.info("bind button clicked...");
            Router.build("retailadmin://erp.retail/scan_barcode")
                    .with("type", CodeScannerActivity.SCAN_BARCODE_TYPE_BIND_QRCODE)
                    .requestCode(REQUEST_CODE_BIND_QRCODE)
                    .go(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing the QR image opens a one-item action sheet whose listener is a
        // TableCardBindItemListener holding this activity.
        if (v == mQrCodeImg) {
            ActionSheets.create(this)
                    .setItems(new ArrayList<Object>() {
                        {
                            add(getString(R.string.retail_save_image));
                        }
                    })
                    .setListener(new TableCardBindItemListener(this))
                    .build()
                    .show();
        } else {
            PrintLogger.warn("qrcode not generated, so just do nothing");
        }
        // Returns true for every view, so the long press is consumed and no click is performed
        // after it.
        return true;
    }


    /**
     * Handles a tap in the action sheet; position 0 is the only item, "save image".
     */
    public final void onActionSheetItemClick(Dialog dialog, int position, Object item) {
        if (position == 0) {
            // Captures what the view currently draws, not the generated bitmap; a null capture
            // shows the failure toast and nothing is saved.
            Bitmap imageBitmap = UiUtils.viewToBitmap(mQrCodeImg, Bitmap.Config.ARGB_4444);
            if (imageBitmap == null) {
                shortToast(this.getString(R.string.retail_save_image_fail));
            } else {
                boolean ret = FileUtils2.saveImageToGallery(imageBitmap, "qrcode", "");
                // The captured bitmap is recycled right after saving and must not be used past
                // this line.
                imageBitmap.recycle();
                if (ret) {
                    shortToast(this.getString(R.string.retail_save_image_success));
                } else {
                    shortToast(this.getString(R.string.retail_save_image_fail));
                }
            }
        }
        // Closes the sheet for every item position, whether or not the save succeeded.
        dialog.dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results for other request codes are ignored here once the superclass
        // has handled them.
        if (requestCode == REQUEST_CODE_BIND_QRCODE && resultCode == RESULT_OK) {
            // 处理扫码绑定返回结果
            if (data == null || TextUtils.isEmpty(data.getStringExtra("data"))) {
                PrintLogger.warn("bind qrcode is empty!");
                return;
            }
            // The untrimmed text goes to isRetailCode; only a code that passes is trimmed and sent
            // to bind.
            String newQrCode = data.getStringExtra("data");

            // check qrcode string
            if (getPresenter().isRetailCode(newQrCode)) {
                // qrcode bind
                getPresenter().bind(newQrCode.trim());
            } else { // 校验失败
                // A failed format check logs, shows the bind-failure toast and never calls bind.
                PrintLogger.warn("qrcode format invalid...");
                showToast(AppUtils.getString(R.string.retail_bind_fail), Toast.LENGTH_SHORT);
            }
        }
    }
}
