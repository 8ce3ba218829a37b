package com.meituan.erp.staffsdk.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.epassport.libcore.modules.modifysubaccount.ModifySubAccountPresenter;
import com.meituan.epassport.libcore.modules.modifysubaccount.ModifySubAccountPresenterImpl;
import com.meituan.epassport.libcore.modules.modifysubaccount.ModifySubAccountView;
import com.meituan.epassport.libcore.modules.registersubaccount.RegisterSubAccountPresenter;
import com.meituan.epassport.libcore.modules.registersubaccount.RegisterSubAccountPresenterImpl;
import com.meituan.epassport.libcore.modules.registersubaccount.RegisterSubAccountView;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.utils.ToastUtils;
import com.meituan.erp.staffsdk.R;
import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.bean.StaffRankTO;
import com.meituan.erp.staffsdk.net.StaffApiManager;
import com.meituan.erp.staffsdk.net.bean.StaffResultBean;
import com.meituan.erp.staffsdk.net.bean.StaffUploadToken;
import com.meituan.erp.staffsdk.net.bean.StaffVenusBean;
import com.meituan.erp.staffsdk.net.bean.StaffVenusResultBean;
import com.meituan.erp.staffsdk.utls.ErrorMessages;
import com.meituan.erp.staffsdk.widget.StaffConfirmDialog;
import com.meituan.erp.widgets.actionsheet.OnItemClickListener;
import com.meituan.erp.widgets.actionsheet.builder.ActionSheets;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 员工页面基类: loading state, requests that end with the screen, the sign-in sub-account
 * presenters, the rank page (its pick comes back as {@link #ACTION_RANK_PICKED}), the avatar
 * (picked from the gallery and uploaded), tips and the quit question.
 */
public abstract class StaffActivity extends AppCompatActivity implements RegisterSubAccountView, ModifySubAccountView {

    /** The rank page's pick: extras {@code id} (int) and {@code name}. */
    public static final String ACTION_RANK_PICKED = "com.meituan.erp.staffsdk.action.RANK_PICKED";
    /**
     * Matched in onActivityResult to tell the gallery pick from other results.
     */
    private static final int REQUEST_AVATAR = 1;

    /**
     * Once unsubscribed in onDestroy, anything added later is unsubscribed at once, so late
     * requests cannot call back into a dead screen.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private RegisterSubAccountPresenter registerPresenter;
    private ModifySubAccountPresenter modifyPresenter;
    private Dialog loadingDialog;

    /**
     * Every staff screen that is still alive gets the pick, so with two of them open both call
     * onStaffRank.
     */
    private final BroadcastReceiver rankReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onStaffRank(new StaffRankTO(intent.getIntExtra("id", 0), intent.getStringExtra("name")));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole life rather than only while visible, so a pick sent while the
        // rank page covers this screen still arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(rankReceiver, new IntentFilter(ACTION_RANK_PICKED));
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes first so no pick lands during teardown. Requests and presenters stop
        // before the dialog is dismissed, and the dialog goes before the window does.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(rankReceiver);
        subscriptions.unsubscribe();
        if (registerPresenter != null) {
            registerPresenter.unsubscribe();
        }
        if (modifyPresenter != null) {
            modifyPresenter.unsubscribe();
        }
        hideLoading();
        super.onDestroy();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        // Built once and reused by every later call.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            // Back cannot close it; only hideLoading does, so every path that shows it must end in
            // hideLoading.
            loadingDialog.setCancelable(false);
            if (loadingDialog.getWindow() != null) {
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Showing a dialog on a finishing screen fails, and the isShowing check keeps repeated
        // calls from stacking.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The screen's data arrived: loading ends. */
    protected void showContentView() {
        hideLoading();
    }

    /** The screen's data could not be loaded: loading ends. */
    protected void showNetworkError() {
        hideLoading();
    }

    /** Keeps the request until the screen ends. */
    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    /** Shows the text in a bubble under the view; a touch elsewhere closes it. */
    protected void showTipView(View anchor, String text) {
        TextView tip = new TextView(this);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(0xCC333333);
        // 8dp in pixels, e.g. 16 at density 2.0.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tip.setPadding(padding, padding, padding, padding);
        // Focusable, so a touch outside closes the popup instead of reaching the screen. The
        // background drawable lets older Android versions dismiss on an outside touch.
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAsDropDown(anchor);
    }

    /** Offers to pick an avatar from the gallery, and to delete the one there is. */
    protected void showAvatarDialog(boolean hasAvatar) {
        // The listener depends on this order: index 0 is always pick and index 1 delete.
        List<Object> items = new ArrayList<>();
        items.add(getString(R.string.staff_avatar_pick));
        if (hasAvatar) {
            items.add(getString(R.string.staff_avatar_delete));
        }
        ActionSheets.create(this).setItems(items).setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Dialog dialog, int index, Object item) {
                // Pick closes the sheet itself. Delete leaves it open for onDelete to close.
                if (index == 0) {
                    dialog.dismiss();
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_AVATAR);
                } else {
                    onDelete(dialog);
                }
            }
        }).build().show();
    }

    /** The avatar is to be deleted; the dialog that asked is still open. */
    public abstract void onDelete(DialogInterface dialog);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no image address, does nothing.
        if (requestCode == REQUEST_AVATAR && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            uploadAvatar(data.getData());
        }
    }

    /** Asks the staff service for leave to upload, then uploads the image there. */
    private void uploadAvatar(final Uri image) {
        // Both the success and error handlers below end the loading.
        showLoading();
        addSubscription(StaffApiManager.getInstance().getUploadToken()
                .flatMap(new Func1<StaffResultBean<StaffUploadToken>, Observable<StaffVenusResultBean<StaffVenusBean>>>() {
                    @Override
                    public Observable<StaffVenusResultBean<StaffVenusBean>> call(StaffResultBean<StaffUploadToken> result) {
                        StaffUploadToken token = result.getData();
                        byte[] bytes;
                        // A read failure becomes an Observable error, so it reaches the same
                        // handler as a network failure.
                        try {
                            bytes = read(image);
                        } catch (IOException e) {
                            return Observable.error(e);
                        }
                        // The file always goes as avatar.jpg with type image/jpeg, whatever format
                        // was picked, next to a plain-text part holding "avatar".
                        return StaffApiManager.getInstance().upload(token.getUploadUrl(), token.getAuthorization(), token.getTime(),
                                RequestBodyBuilder.build("avatar".getBytes(StandardCharsets.UTF_8), "text/plain"),
                                MultipartBody.Part.createFormData("file", "avatar.jpg", RequestBodyBuilder.build(bytes, "image/jpeg")));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StaffVenusResultBean<StaffVenusBean>>() {
                    @Override
                    public void call(StaffVenusResultBean<StaffVenusBean> result) {
                        hideLoading();
                        // Success without data counts as failure.
                        if (result.isSuccess() && result.getData() != null) {
                            onAvatarUploaded(result.getData().getUrl());
                        } else {
                            ToastUtils.show(StaffActivity.this, getString(R.string.staff_avatar_upload_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideLoading();
                        ToastUtils.show(StaffActivity.this, ErrorMessages.getApiErrorMessage(throwable, getString(R.string.staff_avatar_upload_failed)));
                    }
                }));
    }

    /**
     * Holds the whole image in memory: a 5 MB photo becomes a 5 MB array. The stream is closed on
     * every path.
     */
    private byte[] read(Uri image) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(image)) {
            if (in == null) {
                throw new IOException("cannot read " + image);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end, and never 0 with this non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The uploaded avatar's address. */
    protected void onAvatarUploaded(String url) {
    }

    /**
     * Opens the rank page through the host, marking the current rank; its pick comes back as
     * {@link #ACTION_RANK_PICKED}.
     */
    protected void jump2StaffRank(String url, int roleId) {
        // Does nothing when there is no address or the host gave no callback.
        if (url != null && StaffSDK.INSTANCE.getCallback() != null) {
            StaffSDK.INSTANCE.getCallback().a(Uri.parse(url).buildUpon()
                    .appendQueryParameter("roleId", String.valueOf(roleId)).build().toString());
        }
    }

    /** The rank page's pick. */
    public abstract void onStaffRank(StaffRankTO staffRankTO);

    /** Asks whether to leave without saving; yes closes the screen. */
    protected void showQuitDialog() {
        new StaffConfirmDialog.Builder(this)
                .setTitle(getString(R.string.staff_quit_title))
                .setPositiveText(getString(R.string.staff_quit_confirm))
                .setPositiveListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed before finish so the dialog does not outlive the screen.
                        dialog.dismiss();
                        finish();
                    }
                })
                .create().show();
    }

    /**
     * Made on first use. onDestroy unsubscribes only the presenters that were made.
     */
    protected RegisterSubAccountPresenter getEPassportRegisterPresenter() {
        if (registerPresenter == null) {
            registerPresenter = new RegisterSubAccountPresenterImpl(this);
        }
        return registerPresenter;
    }

    protected ModifySubAccountPresenter getEPassportModifyPresenter() {
        if (modifyPresenter == null) {
            modifyPresenter = new ModifySubAccountPresenterImpl(this);
        }
        return modifyPresenter;
    }

    /**
     * Every presenter outcome ends the loading; a subclass that overrides these should call super
     * or hide the loading itself.
     */
    @Override
    public void onRegisterSubAccSuccess(SubAccountBean subAccountBean) {
        hideLoading();
    }

    @Override
    public void onRegisterSubAccFailed(Throwable throwable) {
        hideLoading();
    }

    @Override
    public void onModifySubAccSuccess() {
        hideLoading();
    }

    @Override
    public void onModifySubAccFailed(Throwable throwable) {
        hideLoading();
    }

    @Override
    public void onQuerySubAccInfoSuccess(SubAccountBean.BizAcctInfoTOBean bizAcctInfoTOBean) {
        hideLoading();
    }

    @Override
    public void onQuerySubAccInfoFailed(Throwable throwable) {
        hideLoading();
    }
}
