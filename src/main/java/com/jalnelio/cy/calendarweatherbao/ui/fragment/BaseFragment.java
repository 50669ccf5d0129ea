package com.jalnelio.cy.calendarweatherbao.ui.fragment;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jalnelio.cy.calendarweatherbao.utils.StringHelper;

import java.lang.ref.WeakReference;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 统一管理类, the fragments' counterpart of BaseActivity.
 */
public class BaseFragment extends Fragment {
    /**统一的Handler**/
    private final Handler mHandler = new BaseHandler(this);
    /**
     * At most one dialog is kept here, because showLoadingDialog dismisses the old one first, so
     * repeated calls never stack dialogs.
     */
    private ProgressDialog loadingDialog;

    protected void showToast(String message) {
        // A null or "" message, or a call made while the fragment has no context, shows nothing.
        if (!StringHelper.isEmpty(message) && getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    protected void showLoadingDialog(String message) {
        dismissLoadingDialog();
        loadingDialog = ProgressDialog.show(getContext(), null, message);
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second call to dismissLoadingDialog do nothing.
            loadingDialog = null;
        }
    }

    /**
     * Posts the request through xUtils. The reply comes back to todo as message 2 with the body in
     * obj, or as message 1 with the HTTP code (0 without one) in arg1 and the error text in obj.
     */
    protected void httpRequest(RequestParams params) {
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                sendMessageToHandler(2, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An HttpException carries its status, so a 404 reply gives arg1 404; any other
                // Throwable gives 0.
                int code = ex instanceof HttpException ? ((HttpException) ex).getCode() : 0;
                sendMessageToHandler(1, code, ex.getMessage() == null ? ex.toString() : ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**************************************Handler********************************************/

    private static class BaseHandler extends Handler {
        private final WeakReference<BaseFragment> mFragment;

        public BaseHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            BaseFragment fragment = mFragment.get();
            // A reply that arrives after the fragment has left its activity is dropped.
            if (fragment != null && fragment.getContext() != null) {
                fragment.todo(msg);
            }
        }
    }

    /**
     * Runs for every reply, with what set to 2 on success or 1 on failure. This base does nothing,
     * so a subclass may call super or leave it out.
     */
    protected void todo(Message msg) {

    }

    /**处理并发消息**/
    protected void sendMessageToHandler(int what, int arg1, Object object) {
        // arg2 is always 0; only what, arg1 and obj carry data.
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, 0, object));
    }

    /**处理并发消息**/
    protected void sendMessageToHandler(int what, Object object) {
        mHandler.sendMessage(mHandler.obtainMessage(what, object));
    }
}
